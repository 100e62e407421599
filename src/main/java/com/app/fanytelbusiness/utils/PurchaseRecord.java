/*
 * Plain mutable holder for one purchase: five String fields, each null until its setter runs, with
 * getters and a toString that prints them all.
 */
package com.app.fanytelbusiness.utils;

/**
 * An in-app purchase that is kept until the server has verified it.
 */
public class PurchaseRecord {
    private String sku;
    private String productName;
    private String purchaseToken;
    /**
     * The amount is kept as text, not a number, so no parsing or rounding happens here.
     */
    private String amount;
    private String username;

    public String getSku() { return sku; }
    public void setSku(String sku) { this.sku = sku; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getPurchaseToken() { return purchaseToken; }
    public void setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    @Override
    public String toString() {
        // Fields never set print as "null" through string concatenation.
        return "PurchaseRecord{sku=" + sku + ", product=" + productName + ", token=" + purchaseToken
                + ", amount=" + amount + ", username=" + username + "}";
    }
}
