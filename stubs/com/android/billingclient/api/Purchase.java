// Stand-in for com.android.billingclient.api.Purchase (Play Billing, not in the build). The app only names
// the type (in PurchasesUpdatedListener); no purchase flow runs here, so none is ever made.
package com.android.billingclient.api;

public class Purchase {
    private Purchase() {
    }
}
