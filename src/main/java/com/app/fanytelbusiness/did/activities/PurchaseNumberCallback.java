/*
 * Handles the purchase response for PurchaseDIDNumberActivity: an HTTP 200 chains a setCallerId
 * request for the bought number, and any other outcome shows an error in the activity's alert
 * dialog. The activity's progress dialog stays up across both requests and is dismissed by
 * whichever branch ends the flow. Once setCallerId answers, the number is saved as the in-call
 * caller id, shared PrefHelper flags are raised, the success screen opens, and the purchase screen
 * finishes with RESULT_OK.
 */
package com.app.fanytelbusiness.did.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.app.fanytelbusiness.activity.HomeScreenActivity;
import com.app.fanytelbusiness.activity.SuccessfulNumberPurchaseActivity;
import com.app.fanytelbusiness.api.ApiClient;
import com.app.fanytelbusiness.api.ApiService;
import com.app.fanytelbusiness.model.DidNumber;
import com.app.fanytelbusiness.utils.AppUtils;
import com.app.fanytelbusiness.utils.PrefHelper;

import com.google.gson.JsonObject;

import sdk.calling.core.SmsDatabase;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PurchaseNumberCallback implements Callback<JsonObject> {
    final PurchaseDIDNumberActivity activity;
    /**
     * The same hashed token sent with the purchase, reused for the caller id request.
     */
    final String token;
    final  DidNumber didData;
    final  ProgressDialog progressDialog;

    PurchaseNumberCallback(PurchaseDIDNumberActivity activity, String token, DidNumber didData, ProgressDialog progressDialog) {
        this.activity = activity;
        this.token = token;
        this.didData = didData;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        progressDialog.dismiss();
        activity.showAlertDialog("Something went wrong please try again later", false);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response != null && response.isSuccessful() && response.code() == 200) {
            // After a successful purchase, register the new number as the caller id
            ApiClient.getClient().create(ApiService.class).setCallerId(SmsDatabase.getUsername(), token, didData.getNumber()).enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A transport failure here only dismisses the dialog, with no message, and the
                    // purchase screen stays open.
                    progressDialog.dismiss();
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Runs on any HTTP response to setCallerId, whatever its status code.
                    progressDialog.dismiss();
                    PrefHelper preferences = new PrefHelper(activity);
                    preferences.putString("IN_CALL_CALLER_ID", didData.getNumber());
                    PrefHelper.refreshCallerIds = true;
                    PrefHelper.didNumberAdded = true;
                    // Only BE and GB numbers get a leading "+" added if missing before
                    // international formatting. Other numbers use formatPhoneNumber.
                    if (didData.getCountry().equalsIgnoreCase("BE")
                            || didData.getCountry().equalsIgnoreCase("GB")) {
                        String callrno = didData.getNumber();
                        if (!callrno.startsWith("+")) {
                            callrno = "+".concat(didData.getNumber());
                        }
                        // Example: a BE number "3212345678" becomes "+3212345678" before
                        // international formatting.
                        activity.binding.numberText.setText(HomeScreenActivity.formatInternationalNumber(callrno));
                    } else {
                        activity.binding.numberText.setText(HomeScreenActivity.formatPhoneNumber(didData.getNumber()));
                    }
                    Intent intent = new Intent(activity.getApplicationContext(), SuccessfulNumberPurchaseActivity.class);
                    intent.putExtra("purchasednumber", didData.getNumber());
                    activity.startActivity(intent);
                    // The result is set before finish so the caller of the purchase screen sees
                    // RESULT_OK while the success screen opens on top.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();

                }
            });
        } else {
            progressDialog.dismiss();
            try {
                // Expects an error body shaped like {"error":{"message":...}}; a null response, a
                // missing body or missing fields throw and fall to the generic message in the
                // catch.
                JSONObject jsonObject = new JSONObject(AppUtils.streamToString(response.errorBody().byteStream()));
                activity.showAlertDialog(jsonObject.getJSONObject("error").getString("message"), false);
            } catch (Exception e) {
                e.printStackTrace();
                activity.showAlertDialog("Something went wrong please try again later", false);
            }
        }
    }
}
