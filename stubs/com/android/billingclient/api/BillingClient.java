// Stand-in for com.android.billingclient.api.BillingClient (Play Billing; the Play Store can't be reached
// here). It answers unpaid: setup succeeds (unless a test made billing unavailable), and the store knows no
// purchase unless a test registered one with registerPurchase (also recorded in server.GooglePlay, which the
// stub server's verification asks). Consuming a known purchase uses it up; an unknown token answers ITEM_NOT_OWNED.
// Answers arrive on the main thread, as from the real client.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import server.GooglePlay;

public class BillingClient {
    /** BillingClient.BillingResponseCode values. */
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_NOT_OWNED = 8;

    private static final Set<String> ownedPurchaseTokens = ConcurrentHashMap.newKeySet();
    private static volatile boolean billingAvailable = true;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient() {
    }

    /** For tests: the store now knows an unconsumed purchase with this token, as if the user had bought it. */
    public static void registerPurchase(String purchaseToken) {
        ownedPurchaseTokens.add(purchaseToken);
        GooglePlay.recordPurchase(purchaseToken);
    }

    /** For tests: whether the device's Play Store offers billing (without it setup answers BILLING_UNAVAILABLE). */
    public static void setBillingAvailable(boolean available) {
        billingAvailable = available;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(billingAvailable ? OK : BILLING_UNAVAILABLE)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult result = new BillingResult(ownedPurchaseTokens.remove(params.purchaseToken) ? OK : ITEM_NOT_OWNED);
        mainHandler.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    public static final class Builder {
        private Builder() {
        }

        /** No purchase flow is ever started here, so the listener never hears of an update. */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
