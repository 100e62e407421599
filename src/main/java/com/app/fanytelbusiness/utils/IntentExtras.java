/*
 * Shared constants and mutable static strings: two fixed values for the "uiaction" extra, and
 * account web URLs held in plain static fields that any code may overwrite.
 */
package com.app.fanytelbusiness.utils;

/**
 * Values passed as the "uiaction" extra, and the account's web URLs that home loads from the SDK's URL list.
 */
public class IntentExtras {
    public static final String UIACTION_NEW_SMS = "new_sms";
    public static final String UIACTION_FORWARD_SMS = "forward_sms";

    /**
     * Each URL starts as "" rather than null, so code that reads one before it is assigned gets an
     * empty string.
     */
    public static String balanceUrl = "";
    public static String voucherRechargeUrl = "";
    public static String transactionHistoryUrl = "";
    public static String subscribePackageUrl = "";
    public static String myPackagesUrl = "";
    public static String callRatesUrl = "";
    public static String balanceTransferUrl = "";
    public static String packagesUrl = "";
    public static String paypalClientIdUrl = "";
    public static String paypalVerifyPaymentUrl = "";
    public static String stripeKeyUrl = "";
    public static String stripePaymentUrl = "";
    public static String stripePaymentIntentUrl = "";
    public static String dtOneUrl = "";
}
