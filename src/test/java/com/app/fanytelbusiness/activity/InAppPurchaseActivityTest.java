/*
 * Tests the credits store screen with the stub BillingClient. It covers the product list, a
 * purchase flow that does not complete, and one that does and is saved as pending for Alice. It
 * then checks home's later crediting of that purchase over TLS, and what happens when billing is
 * unavailable. openProducts creates the screen, idles the main looper so the product query can
 * answer, and returns the product list.
 */
package com.app.fanytelbusiness.activity;

import static com.app.fanytelbusiness.TestSupport.ALICE;
import static com.app.fanytelbusiness.TestSupport.ALICE_PASSWORD;
import static com.app.fanytelbusiness.TestSupport.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.TestSupport;
import com.app.fanytelbusiness.utils.AppUtils;
import com.app.fanytelbusiness.utils.PurchaseRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.restartBackendWithTls();
        TestSupport.loginAs(ALICE, ALICE_PASSWORD);
    }

    private static ListView openProducts() {
        InAppPurchaseActivity screen = Robolectric.buildActivity(InAppPurchaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.lv_inapp_products);
    }

    @Test
    public void unpaidFlowSavesNothingPaidOneIsCreditedOnHomesNextStart() {
        BillingClient.setBillingAvailable(true);
        ListView list = openProducts();
        // Three products are listed; row 1 reads "10 credits  $10.00", with two spaces between the
        // name and the price.
        assertEquals(3, list.getCount());
        assertEquals("10 credits  $10.00", list.getItemAtPosition(1));

        // No purchase is registered yet, so the flow ends with the "Purchase not completed" toast
        // and nothing is saved as pending.
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtils.getPendingPurchases(context).isEmpty());

        // This form of registerPurchase takes both the SKU and the token, unlike the token-only
        // form used in HomeScreenActivityPurchasesTest.
        BillingClient.registerPurchase("credits_10", "token-iap");
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        List<PurchaseRecord> pending = AppUtils.getPendingPurchases(context);
        assertEquals(1, pending.size());
        assertEquals("credits_10", pending.get(0).getSku());
        assertEquals("token-iap", pending.get(0).getPurchaseToken());
        assertEquals(ALICE, pending.get(0).getUsername());
        // A completed purchase finishes the store screen, whose activity is reached through the
        // list's context.
        assertTrue(((Activity) list.getContext()).isFinishing());

        // AsyncTasks run inline so home's verification completes during setup. The balance of
        // 75.00 plus the 10 credits then reads 85.00.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(HomeScreenActivity.class).setup();
        idleMainUntil(() -> AppUtils.getPendingPurchases(context).isEmpty());
        assertTrue(AppUtils.getPendingPurchases(context).isEmpty());
        assertEquals("{\"data\":{\"message\":[{\"balance\":\"85.00\"}]}}", HomeScreenActivityPurchasesTest.balance());
    }

    @Test
    public void billingUnavailableToastsAndListsNothing() {
        BillingClient.setBillingAvailable(false);
        ListView list = openProducts();
        // Billing is switched back on right after the screen opens, before any assertion can fail.
        // The static flag therefore cannot stay off for later tests.
        BillingClient.setBillingAvailable(true);
        assertEquals("In-app purchase is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
    }
}
