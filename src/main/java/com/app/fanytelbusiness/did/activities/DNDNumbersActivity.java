/*
 * Shows the numbers the user already owns, lets the user delete one after confirming, and opens
 * DIDNumbersLISTActivity to buy another. loadNumbers fetches the list with getMyNumbers, replaces
 * numbersList and gives it to a new PurchasedNumbersAdapter. It runs from setupViews in onCreate,
 * from every onResume and after a purchase returns RESULT_OK for request 5. deleteNumber removes
 * an item from numbersList after the server confirms and then refreshes the adapter or shows the
 * empty view.
 */
package com.app.fanytelbusiness.did.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.adapter.PurchasedNumbersAdapter;
import com.app.fanytelbusiness.api.ApiClient;
import com.app.fanytelbusiness.api.ApiService;
import com.app.fanytelbusiness.databinding.DNDNumbersBinding;
import com.app.fanytelbusiness.listener.NumberActionListener;
import com.app.fanytelbusiness.model.DidNumber;
import com.app.fanytelbusiness.utils.AppUtils;
import com.app.fanytelbusiness.utils.PrefHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import sdk.calling.core.SmsDatabase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DNDNumbersActivity extends AppCompatActivity implements NumberActionListener {
    private DNDNumbersBinding binding;
    private PurchasedNumbersAdapter numbersAdapter;
    /**
     * Replaced on each load; deleteNumber removes items from it in place.
     */
    private List<DidNumber> numbersList = new ArrayList();

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume in DNDNumbersActivity");
        new PrefHelper(this);

        loadNumbers();
        if (PrefHelper.resumedFromOtherScreen) {
            PrefHelper.resumedFromOtherScreen = false;
            System.out.println("onResume in DNDNumbersActivity2");
        }
        if (PrefHelper.firstLaunch) {
            PrefHelper.firstLaunch = false;
            System.out.println("onResume first time in DNDNumbersActivity2");
        }
    }

    /**
     * Sends the number string and 1 to the deleteNumber API using the hashed username plus
     * password as token. Only a 200 response changes local state.
     */
    private void deleteNumber(DidNumber number,int position) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait deleting number from list");
        progressDialog.setCancelable(false);
        String token = "";
        try {
            token = AppUtils.generateHash(SmsDatabase.getUsername() + SmsDatabase.getPassword());
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog.show();
        ApiClient.getClient().create(ApiService.class).deleteNumber(SmsDatabase.getUsername(), token,number.getNumber(),1).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed call only closes the dialog; the list stays as it was.
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                if (response != null & response.isSuccessful() & response.code() == 200) {
                    // Removes the same DidNumber object the adapter passed to onDeleteClicked.
                    numbersList.remove(number);
                    PrefHelper p_helper = new PrefHelper(DNDNumbersActivity.this);
                    // The stored caller ID is set to an empty string after every successful
                    // delete.
                    p_helper.putString( "IN_CALL_CALLER_ID","");
                    // When the last number is removed, the empty view replaces the list instead of
                    // an adapter refresh.
                    if (numbersList.size()>0){
                        numbersAdapter.notifyDataSetChanged();
                    }else {
                        binding.tvNoData.setVisibility(View.VISIBLE);
                        binding.rvNumbers.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Also triggers the first load, so on first open loadNumbers runs here and again in onResume.
     */
    private void setupViews() {
        this.binding.ivBack.setOnClickListener(view -> DNDNumbersActivity.this.finish());
        this.binding.btnAddNumber.setOnClickListener(view -> {
            Log.i("DNDNumbersActivity", "didNumbersList.size()=" + numbersList.size());
            // Request code 5. RESULT_OK triggers a reload in onActivityResult.
            DNDNumbersActivity.this.startActivityForResult(new Intent(DNDNumbersActivity.this, DIDNumbersLISTActivity.class), 5);
        });
        this.binding.rvNumbers.setLayoutManager(new LinearLayoutManager(this));
        loadNumbers();
    }

    /**
     * Hashes username plus password for the token, requests the user's numbers and parses
     * data.message as a DidNumber list. A null or empty result, a failure and a non-200 response
     * all show tvNoData. Otherwise a new adapter with the flag false and this activity as listener
     * replaces the old one.
     */
    public void loadNumbers() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait getting results");
        progressDialog.setCancelable(false);
        String token = "";
        try {
            token = AppUtils.generateHash(SmsDatabase.getUsername() + SmsDatabase.getPassword());
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.show();
        ApiClient.getClient().create(ApiService.class).getMyNumbers(SmsDatabase.getUsername(), token).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> arg0, Throwable arg1) {
                progressDialog.dismiss();
                DNDNumbersActivity.this.binding.tvNoData.setVisibility(View.VISIBLE);
                DNDNumbersActivity.this.binding.rvNumbers.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<JsonObject> arg0, Response<JsonObject> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.code() == 200) {

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<DidNumber>>() {}.getType();
                        DNDNumbersActivity.this.numbersList = gson.fromJson(response.body().get("data").getAsJsonObject().get("message"), type);
                        if (DNDNumbersActivity.this.numbersList == null || DNDNumbersActivity.this.numbersList.size() <= 0) {
                            DNDNumbersActivity.this.binding.tvNoData.setVisibility(View.VISIBLE);
                            DNDNumbersActivity.this.binding.rvNumbers.setVisibility(View.GONE);
                            return;
                        }
                        // loadNumbers runs many times, and this guard keeps dividers from stacking
                        // up on each reload.
                        if (DNDNumbersActivity.this.binding.rvNumbers.getItemDecorationCount() == 0)
                        DNDNumbersActivity.this.binding.rvNumbers.addItemDecoration(new DividerItemDecoration(DNDNumbersActivity.this, DividerItemDecoration.VERTICAL));
                        // numbersAdapter is kept so deleteNumber can notify it after removing an
                        // item.
                        DNDNumbersActivity.this.binding.rvNumbers.setAdapter(DNDNumbersActivity.this.numbersAdapter = new PurchasedNumbersAdapter(DNDNumbersActivity.this, DNDNumbersActivity.this.numbersList, false, DNDNumbersActivity.this));
                        DNDNumbersActivity.this.binding.rvNumbers.setVisibility(View.VISIBLE);
                        DNDNumbersActivity.this.binding.tvNoData.setVisibility(View.GONE);
                        return;
                }
                DNDNumbersActivity.this.binding.tvNoData.setVisibility(View.VISIBLE);
                DNDNumbersActivity.this.binding.rvNumbers.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult");
        // RESULT_OK arrives when a purchase finished in DIDNumbersLISTActivity.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            loadNumbers();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_dndnumbers);
        setupViews();
    }

    /**
     * Shows a confirmation dialog that cannot be dismissed by touching outside. OK sets
     * PrefHelper.didNumberRemoved before the delete request, so the flag is set even if the
     * request later fails. Cancel only closes the dialog.
     */
    @Override
    public void onDeleteClicked(DidNumber number, int position) {
        try {
            Dialog buydialog = new Dialog(this);
            buydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            buydialog.setContentView(R.layout.alertdialog_close);
            buydialog.setCancelable(false);
            buydialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView message = (TextView) buydialog.findViewById(R.id.tv_alert_message);
            message.setText("Are you sure want to delete this number?");
            Button btnOk = (Button) buydialog.findViewById(R.id.btn_alert_ok);
            Button btnCancel = (Button) buydialog.findViewById(R.id.btn_alert_cancel);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buydialog.dismiss();

                    new PrefHelper(DNDNumbersActivity.this);
                    PrefHelper.didNumberRemoved = true;
                    // position is passed on but deleteNumber removes the item by object.
                    deleteNumber(number, position);
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buydialog.dismiss();
                }
            });
            buydialog.show();

        } catch (Exception e) {
            // Any error while building the dialog is only logged, and no delete is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onNumberSelected(DidNumber number) {
    }
}
