/*
 * Tests the purchased-number details screen against the stub backend, with ALICE logged in. Each
 * test opens the screen with a DidNumber parsed from the server's own getMyNumbers list, so the
 * screen and the server start from the same record. After each action, serverNumber reads that
 * record back to check what the server stored. Confirmation dialogs are answered through confirm.
 * Asynchronous calls are awaited until the progress dialog is gone or the activity is finishing.
 */
package com.app.fanytelbusiness.activity;

import static com.app.fanytelbusiness.TestSupport.ALICE;
import static com.app.fanytelbusiness.TestSupport.ALICE_PASSWORD;
import static com.app.fanytelbusiness.TestSupport.api;
import static com.app.fanytelbusiness.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.api.ApiService;
import com.app.fanytelbusiness.model.DidNumber;
import com.app.fanytelbusiness.utils.PrefHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PurchasedDIDNumbersDetailsScreenTest {

    @Before
    public void setUp() {
        // The tests change DND state, subscriptions and the number list on the server, so each one
        // restarts the backend before logging in.
        TestSupport.restartBackend();
        TestSupport.loginAs(ALICE, ALICE_PASSWORD);
    }

    /**
     * Fetches the whole list on every call, so an index means server order and the values are
     * always the server's current state.
     */
    private static JsonObject serverNumber(int index) throws Exception {
        return api(ALICE, ALICE_PASSWORD, ApiService::getMyNumbers).getAsJsonArray().get(index).getAsJsonObject();
    }

    private static PurchasedDIDNumbersDetailsScreen open(int index) throws Exception {
        // Gson turns the server's JSON into the model object the screen expects in its
        // purchasednumber extra.
        DidNumber number = new Gson().fromJson(serverNumber(index), DidNumber.class);
        return Robolectric.buildActivity(PurchasedDIDNumbersDetailsScreen.class,
                new Intent().putExtra("purchasednumber", number)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity, int id) {
        // getCreatedFromResId gives the drawable resource the image was set from, so icons can be
        // compared with R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The price dialog shows its amount in tv_number_price, and other alerts use
        // tv_alert_message; a message starting with "$" selects the price field.
        assertEquals(message, ((TextView) dialog.findViewById(message.startsWith("$") ? R.id.tv_number_price : R.id.tv_alert_message)).getText().toString());
        dialog.findViewById(R.id.btn_alert_ok).performClick();
    }

    @Test
    public void showsYearlyNumberTogglesDndAndOpensLinks() throws Exception {
        // Read before the screen opens; the screen must show this date as "Expires" plus dd MMM
        // yyyy in the default locale.
        String expiry = serverNumber(0).get("expiryDate").getAsString();
        PurchasedDIDNumbersDetailsScreen screen = open(0);
        assertEquals("+1 (202) 555-0143", text(screen, R.id.tv_usnumber_purchased));
        assertEquals("Expires " + LocalDate.parse(expiry).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault())),
                text(screen, R.id.expair_date));
        assertEquals("Yearly Subscription", text(screen, R.id.tv_subscription));
        assertEquals("$49.99/12-month", text(screen, R.id.tv_number_price));
        // For a yearly number the extend button is hidden; the monthly number in the last test
        // shows and uses it.
        assertEquals(View.GONE, screen.findViewById(R.id.extend_subscription).getVisibility());
        assertEquals(R.drawable.flag_1, icon(screen, R.id.iv_flag));

        // The icon and the server value run opposite ways: after the first click the icon shows on
        // while the server stores dndStatus 0, and a second click restores 1.
        assertEquals(R.drawable.ic_dnd_off, icon(screen, R.id.dnd_select_iv));
        screen.findViewById(R.id.dnd_select_iv).performClick();
        idleMainUntil(() -> !screen.progressDialog.isShowing());
        assertEquals(R.drawable.ic_dnd_on, icon(screen, R.id.dnd_select_iv));
        assertEquals(0, serverNumber(0).get("dndStatus").getAsInt());
        screen.findViewById(R.id.dnd_select_iv).performClick();
        idleMainUntil(() -> !screen.progressDialog.isShowing());
        assertEquals(1, serverNumber(0).get("dndStatus").getAsInt());

        // Both links start activities at once, with no dialog or server call in between.
        screen.findViewById(R.id.buy_credit).performClick();
        assertEquals(BuyCreditsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.tv_dnd_enable).performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://voiceapp.example/improve-verifications/", browser.getDataString());

        screen.findViewById(R.id.transfer_number_btn).performClick();
        ShadowActivity.IntentForResult transfer = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TransferNumberActivity.class.getName(), transfer.intent.getComponent().getClassName());
        // The transfer screen receives the number as bare digits, without the plus sign or the
        // display formatting.
        assertEquals("12025550143", transfer.intent.getStringExtra("transferDIDNumber"));
        // A RESULT_OK from the transfer screen closes the details screen.
        shadowOf(screen).receiveResult(transfer.intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedOrFailedDndUpdateKeepsTheIconAndSaysSo() throws Exception {
        PurchasedDIDNumbersDetailsScreen screen = open(0);
        // The number is deleted on the server behind the screen's back, so the first DND update is
        // refused by the server.
        api(ALICE, ALICE_PASSWORD, (api, user, hash) -> api.deleteNumber(user, hash, "12025550143", 1));
        for (int attempt = 0; attempt < 2; attempt++) {
            // Cleared on each pass so a toast left from the first attempt cannot satisfy the
            // second assertion.
            ShadowToast.reset();
            screen.findViewById(R.id.dnd_select_iv).performClick();
            idleMainUntil(() -> !screen.progressDialog.isShowing());
            assertEquals(R.drawable.ic_dnd_off, icon(screen, R.id.dnd_select_iv));
            assertEquals("Fail", ShadowToast.getTextOfLatestToast());
            // Stopping the server after the first pass makes the second attempt fail with no
            // server at all; both outcomes must keep the off icon and show the same toast.
            StubServer.stop();
        }
    }

    @Test
    public void extendMonthlyAndCancelNumberThenClose() throws Exception {
        // Index 1 is a monthly number, the one case where the extend button is shown.
        PurchasedDIDNumbersDetailsScreen monthly = open(1);
        assertEquals("Monthly Subscription", text(monthly, R.id.tv_subscription));
        assertEquals("$4.99/month", text(monthly, R.id.tv_number_price));
        monthly.findViewById(R.id.extend_subscription).performClick();
        // Extending asks the user to confirm the yearly price, $49.99, shown earlier as the yearly
        // rate.
        confirm("$49.99");
        idleMainUntil(monthly::isFinishing);
        assertTrue(monthly.isFinishing());
        // The server now records subscriptionType 1 and autoRenew 1 for the extended number.
        assertEquals(1, serverNumber(1).get("subscriptionType").getAsInt());
        assertEquals(1, serverNumber(1).get("autoRenew").getAsInt());

        // These flags are static and outlive earlier tests, so they are cleared here to show that
        // the cancel itself sets them.
        PrefHelper.didNumberRemoved = false;
        PrefHelper.refreshCallerIds = false;
        PurchasedDIDNumbersDetailsScreen expired = open(2);
        expired.findViewById(R.id.cancel).performClick();
        confirm("Are you sure want to cancel this number?");
        idleMainUntil(expired::isFinishing);
        assertTrue(expired.isFinishing());
        JsonArray left = api(ALICE, ALICE_PASSWORD, ApiService::getMyNumbers).getAsJsonArray();
        // Cancelling removes one of the three numbers, leaving two on the server.
        assertEquals(2, left.size());
        assertTrue(PrefHelper.didNumberRemoved && PrefHelper.refreshCallerIds);
    }
}
