// Stand-in for com.android.billingclient.api.BillingFlowParams (Play Billing, not in the build).
package com.android.billingclient.api;

public class BillingFlowParams {
    final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails skuDetails;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            // Builds even with no SkuDetails set; the real builder throws IllegalArgumentException
            // then.
            return new BillingFlowParams(skuDetails);
        }
    }
}
