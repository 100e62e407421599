/*
 * Covers the home screen's start-up and navigation against a restarted stub backend. It checks
 * registration and balance for a stored account, the tab bar, dial links, and forced logout when a
 * login is refused. It also checks the IM unread badge, double back to exit, recovery when the
 * server returns, and that every screen can be created with the extras its callers pass. Tests
 * that need a stored session call loginAs. Others set the static AppLogger login fields before
 * starting home, and setUp clears those fields between tests.
 */
package com.app.fanytelbusiness.activity;

import static com.app.fanytelbusiness.TestSupport.ALICE;
import static com.app.fanytelbusiness.TestSupport.ALICE_PASSWORD;
import static com.app.fanytelbusiness.TestSupport.BOB;
import static com.app.fanytelbusiness.TestSupport.BOB_PASSWORD;
import static com.app.fanytelbusiness.TestSupport.count;
import static com.app.fanytelbusiness.TestSupport.idleMainUntil;
import static com.app.fanytelbusiness.TestSupport.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.model.DidNumber;
import com.app.fanytelbusiness.utils.AppLogger;
import com.app.fanytelbusiness.utils.PermissionUtils;
import com.app.fanytelbusiness.utils.PrefHelper;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import sdk.calling.core.ContactManager;
import sdk.calling.core.SmsDatabase;
import sdk.core.data.MessageSender;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    @Before
    public void setUp() {
        TestSupport.restartBackend();
        // These static fields outlive a test, so they are cleared to keep one test's credentials
        // and attempt count out of the next.
        AppLogger.loginUsername = null;
        AppLogger.loginPassword = null;
        AppLogger.registerAttempts = 0;
    }

    private static HomeScreenActivity startHome() {
        return Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
    }

    private static boolean isVisible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void storedAccountIsRegisteredWithItsBalanceAndFiveTabs() {
        loginAs(ALICE, ALICE_PASSWORD);
        HomeScreenActivity home = startHome();
        // The balance is filled in asynchronously; "$75.00" is Alice's seeded 75.00 with a dollar
        // sign and two decimals.
        idleMainUntil(() -> text(home, R.id.tv_common_balance).equals("$75.00"));

        assertEquals("$75.00", text(home, R.id.tv_common_balance));
        assertTrue(isVisible(home, R.id.iv_registration));
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Each tab carries a custom view whose tabTitleText holds the title, and position 2
        // (Keypad) is selected at start.
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"IM", "Call Logs", "Keypad", "Contacts", "More"};
        for (int i = 0; i < titles.length; i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            assertNotNull(custom);
            assertEquals(titles[i], ((TextView) custom.findViewById(R.id.tabTitleText)).getText().toString());
        }
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    @Test
    public void dialLinkFromAnotherAppOpensTheKeypadTab() {
        loginAs(ALICE, ALICE_PASSWORD);
        // Granting every permission in PermissionUtils.PERMISSIONS avoids a permission prompt.
        // checkActivities(true) makes Robolectric throw if home starts an intent that no declared
        // activity can handle.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class,
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+15551234567"))).setup().get();
        // The dial link lands on page 2, the keypad, and home stays open.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        assertFalse(home.isFinishing());
    }

    @Test
    public void refusedLoginShowsAutoLogoutDialogWhoseOkLeadsToOnboarding() {
        AppLogger.loginUsername = ALICE;
        // A wrong password makes the login fail on the server, which is what brings up the
        // auto-logout dialog.
        AppLogger.loginPassword = "wrong";
        HomeScreenActivity home = startHome();
        // A caller id is stored first so the test can show that confirming the dialog clears it.
        new PrefHelper(home).putString("IN_CALL_CALLER_ID", "12025550143");
        idleMainUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.auto_logout_ok_btn).performClick();
        // After OK, the caller id preference is emptied and SmsDatabase is logged out.
        // HelpScreenActivity is started and home finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", new PrefHelper(home).getString("IN_CALL_CALLER_ID"));
        assertFalse(SmsDatabase.isLoggedIn());
        assertEquals(HelpScreenActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void imBadgeCountsUnreadReceivedMessagesAcrossTabSwitchesAndHidesAtZero() {
        loginAs(BOB, BOB_PASSWORD);
        MessageSender sender = new MessageSender();
        // Bob sends two messages and waits until his database holds two rows with sms_status "1".
        // He then logs out, and Alice logs in and waits until both show as unread.
        sender.sendSms(ALICE, "", "Hello", "");
        sender.sendSms(ALICE, "", "Are you there?", "");
        idleMainUntil(() -> count(SmsDatabase.getSms("sms_status", "1")) == 2);
        new ContactManager().logout();
        loginAs(ALICE, ALICE_PASSWORD);
        idleMainUntil(() -> count(SmsDatabase.getUnreadMessages()) == 2);

        HomeScreenActivity home = startHome();
        TabLayout tabs = home.findViewById(R.id.tabs);
        TextView badge = tabs.getTabAt(0).getCustomView().findViewById(R.id.count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        // The badge view is looked up again on each pass. The count of 2 must survive a switch to
        // tab 1 and back to tab 0; "hidden" stands in for an invisible badge so a failure shows
        // that case.
        for (int tab : new int[]{1, 0}) {
            HomeScreenActivity.viewPager.setCurrentItem(tab);
            shadowOf(Looper.getMainLooper()).idle();
            badge = tabs.getTabAt(0).getCustomView().findViewById(R.id.count);
            assertEquals("2", badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "hidden");
        }

        // A read receipt is sent for every unread message; try-with-resources closes the cursor.
        try (Cursor unread = SmsDatabase.getUnreadMessages()) {
            while (unread.moveToNext()) {
                sender.sendReadReceipt(unread.getString(unread.getColumnIndexOrThrow("sms_id")));
            }
        }
        // The static refresh is called directly; with no unread messages left, the badge becomes
        // GONE rather than showing 0.
        HomeScreenActivity.updateMissedCountBadge();
        assertEquals(View.GONE, badge.getVisibility());
    }


    @Test
    public void backOnceWarnsAndBackAgainFinishes() {
        HomeScreenActivity home = startHome();
        // The first back press only shows the toast. Because no time passes before the second
        // press, that press finishes the screen.
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void unreachableServerShowsNotRegisteredAndLogsInAgainLater() {
        // The server is stopped before home starts, so the login cannot reach it. Home then shows
        // the not-registered message and hides the balance and the registration icon.
        StubServer.stop();
        AppLogger.loginUsername = ALICE;
        AppLogger.loginPassword = ALICE_PASSWORD;
        HomeScreenActivity home = startHome();
        idleMainUntil(() -> isVisible(home, R.id.tv_home_reg_status));

        assertEquals(home.getString(R.string.home_activity_not_registered_message), text(home, R.id.tv_home_reg_status));
        assertFalse(isVisible(home, R.id.tv_common_balance));
        assertFalse(isVisible(home, R.id.iv_registration));

        // The stub restarts on the port from the stub.port system property. Advancing the main
        // looper clock by one second lets delayed work posted by home run, and the wait then ends
        // once registration succeeds.
        StubServer.start(Integer.getInteger("stub.port"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleMainUntil(() -> isVisible(home, R.id.iv_registration));
        assertTrue(isVisible(home, R.id.iv_registration));
        assertTrue(SmsDatabase.isLoggedIn());
    }

    @Test
    public void everyScreenOpensWithTheExtrasItsCallersGive() throws Exception {
        loginAs(ALICE, ALICE_PASSWORD);
        // One sample number parsed with Gson serves as the DIDData and purchasednumber extras of
        // the DID screens.
        DidNumber number = new Gson().fromJson("{\"id\":1,\"number\":\"12025550143\",\"country\":\"US\",\"dialCode\":\"1\","
                + "\"status\":1,\"activeStatus\":1,\"subscriptionType\":1,\"startDate\":\"2026-01-01\",\"expiryDate\":\"2027-01-01\","
                + "\"monthlyPrice\":4.99,\"yearlyPrice\":49.99,\"setupFee\":1.0}", DidNumber.class);
        // LinkedHashMap keeps insertion order, so screens are created in the listed order.
        Map<String, Intent> screens = new LinkedHashMap<>();
        String[] plain = {"HomeScreenActivity", "BinanceUSDTActivity", "BuyCreditsActivity", "DoNotDisturbActivity",
                "HelpScreenActivity", "AddContactActivity", "ShowAllContactsFavMultiSelectActivity", "ShowAllContactsActivity",
                "ShowAllContactsMultiSelectActivity", "GroupChatAdvancedActivity", "LoginActivity", "SignupActivity",
                "TermsConditionsActivity", "MoreActivity", "InAppPurchaseActivity", "ViewMyPromotionsActivity", "ZoneSelectActivity"};
        // These screens need no extras, so each gets an empty intent.
        for (String name : plain) {
            screens.put("com.app.fanytelbusiness.activity." + name, new Intent());
        }
        screens.put("com.app.fanytelbusiness.LandingScreenActivity", new Intent());
        screens.put("com.app.fanytelbusiness.did.activities.DIDNumbersLISTActivity", new Intent());
        screens.put("com.app.fanytelbusiness.did.activities.DNDNumbersActivity", new Intent());
        screens.put("com.app.fanytelbusiness.did.activities.PurchaseDIDNumberActivity", new Intent().putExtra("DIDData", number));
        screens.put("com.app.fanytelbusiness.activity.PurchasedDIDNumbersDetailsScreen", new Intent().putExtra("purchasednumber", number));
        screens.put("com.app.fanytelbusiness.activity.SmsAdvancedActivity", new Intent().putExtra("Sender", BOB).putExtra("IS_GROUP", false));
        screens.put("com.app.fanytelbusiness.activity.NewSMSActivity", new Intent().putExtra("Sender", "").putExtra("IS_GROUP", false));
        screens.put("com.app.fanytelbusiness.activity.ContactDetailsActivity", new Intent().putExtra("contactName", "Bob").putExtra("number", BOB));
        screens.put("com.app.fanytelbusiness.activity.TransferNumberActivity", new Intent().putExtra("transferDIDNumber", "12025550143"));
        // The same key purchasednumber carries a DidNumber for the details screen but a plain
        // string here.
        screens.put("com.app.fanytelbusiness.activity.SuccessfulNumberPurchaseActivity", new Intent().putExtra("purchasednumber", "12025550143"));

        for (Map.Entry<String, Intent> screen : screens.entrySet()) {
            // asSubclass throws ClassCastException if a listed name is not an Activity, and
            // Class.forName throws if the class does not exist.
            Class<? extends Activity> type = Class.forName(screen.getKey()).asSubclass(Activity.class);
            Intent intent = screen.getValue().setClassName(RuntimeEnvironment.getApplication(), screen.getKey());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The class name is the failure message, so a screen that fails to build its content
            // frame is named.
            assertNotNull(screen.getKey(), activity.getWindow().getDecorView().findViewById(android.R.id.content));
        }
    }
}
