/*
 * Tests the help and sign-up screen: the intro pager and its dots, the skip and register links
 * that only the "more" extra reveals, the policy checkbox every sign-in button needs, and Google
 * sign-up end to end against the stub server, including a cancelled sign-in and each failure
 * message. A test ContentProvider serves the device address book, and AppLogger's static login
 * state is cleared before each test so one test's session cannot leak into another.
 */
package com.app.fanytelbusiness.activity;

import static com.app.fanytelbusiness.TestSupport.ALICE;
import static com.app.fanytelbusiness.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.fanytelbusiness.LandingScreenActivity;
import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.utils.AppLogger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdk.calling.core.ContactManager;
import sdk.calling.core.SmsDatabase;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HelpScreenActivityTest {

    /** The device's address book: one contact with a number in national form. */
    public static class DeviceContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * query ignores the URI, selection and order and always returns the same single row.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection, so the three-value row
            // fits only a three-column request.
            MatrixCursor c = new MatrixCursor(projection);
            // The number is in national form; with network country gb the app stores it as
            // +442079460555, as the Google test checks.
            c.addRow(new Object[]{"7", "Carol", "020 7946 0555"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        TestSupport.restartBackend();
        // AppLogger's static login fields survive between tests, so each test starts with them
        // cleared.
        AppLogger.loginUsername = null;
        AppLogger.loginPassword = null;
        AppLogger.generatedUsername = null;
        AppLogger.guestSignupKey = "";
    }

    private static HelpScreenActivity start(Intent intent) {
        return Robolectric.buildActivity(HelpScreenActivity.class, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // null when nothing was started; each call consumes one recorded start.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static int dotColor(Activity activity, int id) {
        // The page dots are TextViews whose text colour marks the current page.
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void pagerShowsPagesDotsFollowSkipPagesThenLeaves() {
        // Without the "more" extra the register and skip links stay hidden.
        HelpScreenActivity plain = start(new Intent());
        assertEquals(View.GONE, plain.findViewById(R.id.tv_register).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.tv_skip).getVisibility());

        HelpScreenActivity help = start(new Intent().putExtra("more", "1"));
        ViewPager pager = help.findViewById(R.id.imageviewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("US Virtual Numbers", ((TextView) pager.findViewById(R.id.tv_text_new)).getText().toString());
        // bubble_color marks the current page's dot and promotional_read the others.
        int on = help.getColor(R.color.bubble_color), off = help.getColor(R.color.promotional_read);
        assertEquals(on, dotColor(help, R.id.btn1));
        assertEquals(off, dotColor(help, R.id.btn2));

        // Before the last page, skip only moves one page forward and starts nothing.
        click(help, R.id.tv_skip);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(off, dotColor(help, R.id.btn1));
        assertEquals(on, dotColor(help, R.id.btn2));
        assertNull(nextStarted(help));
        pager.setCurrentItem(2);
        assertEquals(on, dotColor(help, R.id.btn3));
        // On the last page skip opens the landing screen and finishes this one.
        click(help, R.id.tv_skip);
        assertEquals(LandingScreenActivity.class.getName(), nextStarted(help));
        assertTrue(help.isFinishing());
    }

    @Test
    public void buttonsNeedThePolicyTickedAndOpenTheirScreens() {
        HelpScreenActivity help = start(new Intent().putExtra("more", "1"));
        // Opening more login options makes the sign-up row visible.
        click(help, R.id.ll_morelogin_options);
        assertEquals(View.VISIBLE, help.findViewById(R.id.ll_signup).getVisibility());
        for (int id : new int[]{R.id.ll_sigin, R.id.ll_signup, R.id.ll_google_signup}) {
            // Reset so each button's toast is checked on its own.
            ShadowToast.reset();
            click(help, id);
            assertEquals("Please accept the policy", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(help));
            assertNull(shadowOf(help).getNextStartedActivityForResult());
        }

        // With the policy ticked each button opens its screen.
        click(help, R.id.checkbox);
        click(help, R.id.ll_sigin);
        assertEquals(LoginActivity.class.getName(), nextStarted(help));
        click(help, R.id.ll_signup);
        assertEquals(SignupActivity.class.getName(), nextStarted(help));
        click(help, R.id.agreement);
        assertEquals(TermsConditionsActivity.class.getName(), nextStarted(help));
        click(help, R.id.tv_register);
        assertEquals(LandingScreenActivity.class.getName(), nextStarted(help));
    }

    /** Ticks the policy, starts Google sign-up in the network's country and waits for the Google sign-in screen to be asked for. */
    private static Intent googleSignUp(HelpScreenActivity help, String countryIso) {
        // Sets the country the telephony service reports for the network; null and unknown codes
        // are tried in a separate test.
        shadowOf(help.getSystemService(TelephonyManager.class)).setNetworkCountryIso(countryIso);
        click(help, R.id.checkbox);
        click(help, R.id.ll_google_signup);
        ShadowActivity shadow = shadowOf(help);
        // The sign-in request may come after queued work, so the helper idles until one is
        // recorded.
        idleMainUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(HelpScreenActivity.GOOGLE_REQUEST_CODE, signIn.requestCode);
        // The for-result start is also in the plain started list; draining it keeps later
        // nextStarted calls from seeing it.
        assertEquals(signIn.intent, shadow.getNextStartedActivity());
        return signIn.intent;
    }

    @Test
    public void googleSignUpFindsTheAccountLogsInAndOpensHomeLoggedIn() {
        // Registers DeviceContacts under the contacts authority, so the app's address-book queries
        // reach it.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        HelpScreenActivity help = start(new Intent());

        Intent signIn = googleSignUp(help, "gb");
        // Before sign-in completes, the address book is synced into the SDK with the national
        // number in international form.
        idleMainUntil(() -> count(SmsDatabase.getContactByNumber("+442079460555")) == 1);
        assertEquals(1, count(SmsDatabase.getContactByNumber("+442079460555")));
        // A generated username and password exist by now: a percent-encoded plus sign followed by
        // ten digits, and at least eleven digits.
        assertTrue(AppLogger.generatedUsername.matches("%2B\\d{10}") && AppLogger.loginPassword.matches("\\d{11,}"));
        // The Google result carries an id, email and display name; the name reappears on the
        // Firebase user.
        shadowOf(help).receiveResult(signIn, Activity.RESULT_OK,
                GoogleSignIn.signInResultData("g-alice", "alice+biz@example.com", "Alice"));
        idleMainUntil(help::isFinishing);

        assertTrue(help.isFinishing());
        assertEquals("Alice", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        // The SDK session ends up on the seed account ALICE, whose balance home then shows.
        assertEquals(ALICE, SmsDatabase.getUsername());
        Intent home = shadowOf(help).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        HomeScreenActivity screen = Robolectric.buildActivity(HomeScreenActivity.class, home).setup().get();
        TextView balance = screen.findViewById(R.id.tv_common_balance);
        // The balance arrives asynchronously, so the test waits for the seed value $75.00.
        idleMainUntil(() -> balance.getText().toString().equals("$75.00"));
        assertEquals("$75.00", balance.getText().toString());
        // The registration badge is visible for this account.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_registration).getVisibility());
    }

    @Test
    public void googleSignUpGoesOnWithoutAKnownCountry() {
        // Neither a missing nor an unknown country code stops the sign-in screen from being
        // requested; googleSignUp's own assertions are the check.
        for (String iso : new String[]{null, "zz"}) {
            googleSignUp(start(new Intent()), iso);
        }
    }

    private static int count(Cursor cursor) {
        // Closes the cursor even if getCount throws.
        try (Cursor c = cursor) {
            return c.getCount();
        }
    }

    @Test
    public void cancelledSignInKeepsTheScreenAndFailuresShowTheirTexts() {
        HelpScreenActivity help = start(new Intent());
        Intent signIn = googleSignUp(help, "gb");
        // A cancelled Google result shows no dialog, starts nothing and keeps the screen open.
        shadowOf(help).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted(help));
        assertFalse(help.isFinishing());

        // A failed SDK login with a wrong password produces the request_timeout toast.
        new ContactManager().login(ALICE, "wrong");
        idleMainUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(help.getString(R.string.request_timeout), ShadowToast.getTextOfLatestToast());

        // A wrong guest signup key makes the next sign-up toast initialisation_failed.
        AppLogger.guestSignupKey = "wrong";
        ShadowToast.reset();
        click(help, R.id.ll_google_signup);
        idleMainUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(help.getString(R.string.initialisation_failed), ShadowToast.getTextOfLatestToast());

        // With the server down sign-up toasts internet_error and never asks for Google sign-in.
        StubServer.stop();
        ShadowToast.reset();
        click(help, R.id.ll_google_signup);
        idleMainUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(help.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(help).getNextStartedActivityForResult());
    }
}
