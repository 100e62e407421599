/*
 * Verifies that the home screen settles purchases saved as pending. Each record whose token the
 * billing stub knows is posted over TLS, credited to Alice and removed from the pending list; the
 * others stay. startHomeWithPending builds credits_10 records, saves them, makes AsyncTasks run
 * inline, starts home and returns what is still pending. balance reads Alice's balance straight
 * from the stub server, and InAppPurchaseActivityTest reuses it.
 */
package com.app.fanytelbusiness.activity;

import static com.app.fanytelbusiness.TestSupport.ALICE;
import static com.app.fanytelbusiness.TestSupport.ALICE_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.utils.AppUtils;
import com.app.fanytelbusiness.utils.HttpHelper;
import com.app.fanytelbusiness.utils.PurchaseRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityPurchasesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.restartBackendWithTls();
        TestSupport.loginAs(ALICE, ALICE_PASSWORD);
    }

    /** Saves pending purchases of credits_10 by Alice with these tokens, starts home; its tasks run at once. */
    private ArrayList<PurchaseRecord> startHomeWithPending(String... tokens) {
        ArrayList<PurchaseRecord> pending = new ArrayList<>();
        for (String token : tokens) {
            PurchaseRecord purchase = new PurchaseRecord();
            purchase.setSku("credits_10");
            purchase.setPurchaseToken(token);
            purchase.setAmount("10");
            purchase.setUsername(ALICE);
            pending.add(purchase);
        }
        AppUtils.savePendingPurchases(context, pending);
        // Running AsyncTask work on the calling thread lets home's verification finish within
        // setup(). The idle that follows and the final read of pending purchases then see its
        // result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(HomeScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return AppUtils.getPendingPurchases(context);
    }

    static String balance() {
        // The query carries generateHash of the username joined to the password rather than the
        // password itself; the + in the username is sent as %2B.
        return HttpHelper.sendGet(StubServer.baseUrl() + "/api/balance/" + ALICE.replace("+", "%2B")
                + "?password=" + AppUtils.generateHash(ALICE + ALICE_PASSWORD), false);
    }

    @Test
    public void paidPendingPurchaseIsVerifiedOverTlsCreditedAndRemovedUnpaidStays() {
        BillingClient.setBillingAvailable(true);
        BillingClient.registerPurchase("token-paid");

        // Only token-paid was registered with BillingClient, so only that record should be
        // credited.
        ArrayList<PurchaseRecord> left = startHomeWithPending("token-paid", "token-unpaid");

        assertEquals(1, left.size());
        assertEquals("token-unpaid", left.get(0).getPurchaseToken());
        // Alice's seeded 75.00 plus the 10 from credits_10 gives 85.00; the unpaid record adds
        // nothing.
        assertEquals("{\"data\":{\"message\":[{\"balance\":\"85.00\"}]}}", balance());
    }

    @Test
    public void withBillingUnavailableNothingIsPosted() {
        BillingClient.setBillingAvailable(false);
        BillingClient.registerPurchase("token-paid");

        // With billing unavailable the paid record stays pending, and the balance remains at the
        // seeded 75.00.
        assertEquals(1, startHomeWithPending("token-paid").size());
        assertEquals("{\"data\":{\"message\":[{\"balance\":\"75.00\"}]}}", balance());
        // setBillingAvailable is static state, so it is switched back on so that later tests start
        // with billing available.
        BillingClient.setBillingAvailable(true);
    }
}
