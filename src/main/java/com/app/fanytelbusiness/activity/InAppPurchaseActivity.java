/*
 * Sells the credit products through the Play Billing library in three steps. onCreate connects a
 * BillingClient; on setup it queries the product ids from R.array.inapp_products and fills the
 * list and the products field in step. A tap launches the billing flow for that product and
 * remembers it in selectedProduct. onPurchasesUpdated then adds a PurchaseRecord per purchase to
 * the stored pending list and closes the screen.
 */
package com.app.fanytelbusiness.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.utils.AppUtils;
import com.app.fanytelbusiness.utils.PurchaseRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdk.calling.core.SmsDatabase;

/**
 * The credit products (R.array.inapp_products) with the title and price Google Play gives; a tap
 * buys one. A purchase answered OK is kept with AppUtils.savePendingPurchases until home's
 * verifyPurchases has the server credit it.
 */
public class InAppPurchaseActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Built in onCreate; the click listener and the purchase callback both use it.
     */
    private BillingClient billingClient;
    /**
     * Holds the same products, in the same order, as the list adapter's rows, so a row position
     * indexes straight into this list.
     */
    private final List<SkuDetails> products = new ArrayList<>();
    /**
     * Set on each tap; onPurchasesUpdated takes the product name and amount from it, not from the
     * Purchase.
     */
    private SkuDetails selectedProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inapp_purchase);

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView productList = (ListView) findViewById(R.id.lv_inapp_products);
        productList.setAdapter(adapter);
        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // products.get(position) works only because rows and products are appended
                // together in one loop.
                selectedProduct = products.get(position);
                billingClient.launchBillingFlow(InAppPurchaseActivity.this,
                        BillingFlowParams.newBuilder().setSkuDetails(selectedProduct).build());
            }
        });

        // The activity is the purchases listener, so onPurchasesUpdated receives the flow's
        // result.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // 0 is the billing OK code. On any other setup result the list stays empty and
                // only a toast appears.
                if (billingResult.getResponseCode() != 0) {
                    Toast.makeText(InAppPurchaseActivity.this, "In-app purchase is not available", Toast.LENGTH_LONG).show();
                    return;
                }
                // Product ids come from the resource array and are queried as one-time (INAPP)
                // products.
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Arrays.asList(getResources().getStringArray(R.array.inapp_products)))
                        .setType(BillingClient.SkuType.INAPP).build();
                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
                        // On a failed or null query the list is left empty with no message.
                        if (result.getResponseCode() != 0 || details == null) {
                            return;
                        }
                        for (SkuDetails product : details) {
                            // Both appends happen in the same iteration, which keeps the positions
                            // of products and adapter rows equal.
                            products.add(product);
                            adapter.add(product.getTitle() + "  " + product.getPrice());
                        }
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Every non-OK code, including a cancelled purchase, gives the same toast and keeps the
        // screen open.
        if (billingResult.getResponseCode() != 0 || purchases == null) {
            Toast.makeText(this, "Purchase not completed", Toast.LENGTH_LONG).show();
            return;
        }
        // Reads the whole stored list, appends to it and saves it back, so records already pending
        // are kept.
        ArrayList<PurchaseRecord> pending = AppUtils.getPendingPurchases(this);
        for (Purchase purchase : purchases) {
            PurchaseRecord record = new PurchaseRecord();
            // Only the first product id of each purchase is recorded.
            record.setSku(purchase.getSkus().get(0));
            // Every purchase in one callback gets the name and price of the last product tapped.
            record.setProductName(selectedProduct.getTitle());
            record.setPurchaseToken(purchase.getPurchaseToken());
            record.setAmount(selectedProduct.getPrice());
            record.setUsername(SmsDatabase.getUsername());
            pending.add(record);
        }
        AppUtils.savePendingPurchases(this, pending);
        // Closes only after saving, so the pending records are stored before the screen goes.
        finish();
    }
}
