// Stand-in for com.android.billingclient.api.SkuDetailsResponseListener (Play Billing, not in the build).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
