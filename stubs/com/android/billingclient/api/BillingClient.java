// Stand-in for com.android.billingclient.api.BillingClient (Play Billing; the Play Store can't be reached
// here). It answers unpaid: setup succeeds (unless a test made billing unavailable), and the store knows no
// purchase unless a test registered one with registerPurchase (also recorded in server.GooglePlay, which the
// stub server's verification asks). Consuming a known purchase uses it up; an unknown token answers ITEM_NOT_OWNED.
// Product details come from Google Play's catalogue (server.GooglePlay). A purchase flow answers OK with a
// purchase only where a test registered one for that product, else USER_CANCELED.
// Answers arrive on the main thread, as from the real client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import server.GooglePlay;

public class BillingClient {
    /** BillingClient.BillingResponseCode values. */
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_NOT_OWNED = 8;

    private static final Set<String> ownedPurchaseTokens = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> paidInNextFlow = new ConcurrentHashMap<>();
    private static volatile boolean billingAvailable = true;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** BillingClient.SkuType values. */
    public @interface SkuType {
        String INAPP = "inapp";
    }

    /** For tests: the store now knows an unconsumed purchase with this token, as if the user had bought it. */
    public static void registerPurchase(String purchaseToken) {
        ownedPurchaseTokens.add(purchaseToken);
        GooglePlay.recordPurchase(purchaseToken);
    }

    /** For tests: the user pays in the next purchase flow for this product; the purchase gets this token. */
    public static void registerPurchase(String productId, String purchaseToken) {
        paidInNextFlow.put(productId, purchaseToken);
    }

    /** For tests: whether the device's Play Store offers billing (without it setup answers BILLING_UNAVAILABLE). */
    public static void setBillingAvailable(boolean available) {
        billingAvailable = available;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        // Setup always answers here and onBillingServiceDisconnected is never called, and the
        // calls below work even before setup; the real client answers SERVICE_DISCONNECTED to
        // calls made before it is ready.
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(billingAvailable ? OK : BILLING_UNAVAILABLE)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult result = new BillingResult(ownedPurchaseTokens.remove(params.purchaseToken) ? OK : ITEM_NOT_OWNED);
        mainHandler.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String productId : params.skusList) {
            String[] product = GooglePlay.product(productId);
            if (product != null) {
                details.add(new SkuDetails(productId, product[0], product[1]));
            }
        }
        mainHandler.post(() -> detailsListener.onSkuDetailsResponse(new BillingResult(OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.skuDetails.getSku();
        String token = paidInNextFlow.remove(productId);
        if (token == null) {
            mainHandler.post(() -> listener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null));
        } else {
            registerPurchase(token);
            mainHandler.post(() -> listener.onPurchasesUpdated(new BillingResult(OK),
                    Collections.singletonList(new Purchase(productId, token))));
        }
        // Returns OK at once for any activity, where the real client shows the purchase screen
        // over that activity and returns an error result when it cannot.
        return new BillingResult(OK);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // Builds even with a null listener or without enablePendingPurchases, where the real
            // build throws IllegalArgumentException in both cases.
            return new BillingClient(listener);
        }
    }
}
