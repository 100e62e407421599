/*
 * Tests the purchase screen opened with the first New York number from the backend, as the
 * shopping screen passes it. With the first account, a plan must be chosen before buying, and the
 * monthly and yearly totals show. The purchase then stores the number with its subscription type
 * and makes it the caller id on the server and in preferences. It also raises the added flag,
 * opens the success screen and returns OK. With the second account, the server refuses, its
 * message shows in a dialog, and the screen stays open.
 */
package com.app.fanytelbusiness.did.activities;

import static com.app.fanytelbusiness.TestSupport.ALICE;
import static com.app.fanytelbusiness.TestSupport.ALICE_PASSWORD;
import static com.app.fanytelbusiness.TestSupport.BOB;
import static com.app.fanytelbusiness.TestSupport.BOB_PASSWORD;
import static com.app.fanytelbusiness.TestSupport.api;
import static com.app.fanytelbusiness.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.activity.SuccessfulNumberPurchaseActivity;
import com.app.fanytelbusiness.api.ApiService;
import com.app.fanytelbusiness.model.DidNumber;
import com.app.fanytelbusiness.utils.PrefHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseDIDNumberActivityTest {

    @Before
    public void setUp() {
        // Each test starts from a fresh backend, so the bought number lands at a known index.
        TestSupport.restartBackend();
    }

    /** The purchase screen for the first number on sale in New York, as the list screen opens it. */
    private static PurchaseDIDNumberActivity open(String user, String password) throws Exception {
        TestSupport.loginAs(user, password);
        // The first available entry is parsed into a DidNumber and sent as the DIDData extra.
        DidNumber number = new Gson().fromJson(api(user, password, (s, u, h) -> s.getAvailableNumbers(u, h, "US", "New York"))
                .getAsJsonArray().get(0), DidNumber.class);
        return Robolectric.buildActivity(PurchaseDIDNumberActivity.class, new Intent().putExtra("DIDData", number)).setup().get();
    }

    @Test
    public void planShowsTotalAndPurchaseBuysSetsCallerIdAndOpensSuccess() throws Exception {
        PurchaseDIDNumberActivity screen = open(ALICE, ALICE_PASSWORD);
        screen.binding.purchaseButton.performClick();
        // Pressing purchase with no plan chosen only shows a toast.
        assertEquals("Please select any one subscription", ShadowToast.getTextOfLatestToast());
        screen.binding.monthlyLayout.performClick();
        assertEquals("$ 5.99", screen.binding.totalAmountText.getText().toString());
        screen.binding.yearlyLayout.performClick();
        assertEquals("$ 50.99", screen.binding.totalAmountText.getText().toString());

        // Cleared first, so the later assertion shows that this purchase set it.
        PrefHelper.didNumberAdded = false;
        screen.binding.purchaseButton.performClick();
        // The screen finishes only after the purchase call completes, so waiting on isFinishing
        // covers the network round trip.
        idleMainUntil(screen::isFinishing);
        // Index 3 comes right after the three numbers the account already owns.
        JsonObject bought = api(ALICE, ALICE_PASSWORD, ApiService::getMyNumbers).getAsJsonArray().get(3).getAsJsonObject();
        assertEquals("12125550101", bought.get("number").getAsString());
        // The yearly plan, picked last, is sent as subscription type 1.
        assertEquals(1, bought.get("subscriptionType").getAsInt());
        assertEquals("12125550101", bought.get("callerId").getAsString());
        assertEquals("12125550101", new PrefHelper(screen).getString("IN_CALL_CALLER_ID"));
        assertTrue(PrefHelper.didNumberAdded);
        Intent success = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuccessfulNumberPurchaseActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        PurchaseDIDNumberActivity screen = open(BOB, BOB_PASSWORD);
        screen.binding.monthlyLayout.performClick();
        screen.binding.purchaseButton.performClick();
        // Waits for the dialog that holds the message view, not for any earlier dialog.
        idleMainUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.editText2) != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Insufficient balance: $5.99 needed, $3.50 available",
                ((TextView) alert.findViewById(R.id.editText2)).getText().toString());
        // Dismissing the alert must leave the screen open for another try.
        alert.findViewById(R.id.button6).performClick();
        assertTrue(!screen.isFinishing());
    }
}
