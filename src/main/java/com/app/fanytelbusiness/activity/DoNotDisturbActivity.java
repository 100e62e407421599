/*
 * Shows the do-not-disturb numbers held on the server, lets the user delete one after a
 * confirmation dialog, and opens another screen to add numbers. onCreate binds the layout and
 * calls setupViews, which wires the buttons and makes the first loadDidNumbers request. Each load
 * replaces the shared didNumbers list and builds a new adapter over that same list object, so a
 * later deletion can remove an entry in place and refresh the adapter. The list is reloaded when
 * the add screen returns RESULT_OK for request code 5, and in onResume when one of two static
 * PrefHelper flags is set.
 */
package com.app.fanytelbusiness.activity;

import android.app.Activity;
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
import com.app.fanytelbusiness.adapter.DoNotDisturbAdapter;
import com.app.fanytelbusiness.api.ApiClient;
import com.app.fanytelbusiness.api.ApiService;
import com.app.fanytelbusiness.databinding.ActivityDoNotDisturbBinding;
import com.app.fanytelbusiness.did.activities.DIDNumbersLISTActivity;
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

public class DoNotDisturbActivity extends AppCompatActivity implements NumberActionListener {

    PrefHelper prefs;
    private DoNotDisturbAdapter adapter;
    /**
     * Replaced wholesale on every successful load; the current adapter holds this same list
     * object, which is what lets deleteDidNumber edit it directly.
     */
    private List<DidNumber> didNumbers = new ArrayList<>();
    private ActivityDoNotDisturbBinding binding;


    /**
     * Sends a delete request for the number's id and changes the list only when the server answers
     * with code 200. On failure it just dismisses the dialog, so the row stays.
     */
    private void deleteDidNumber(final DidNumber didNumber, int position) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait deleting number from list");
        progressDialog.setCancelable(false);

        String data = "";

        try {
            // If hashing throws, the exception is printed and the request is still sent with data
            // at its initial value.
            data = AppUtils.generateHash(SmsDatabase.getUsername() + SmsDatabase.getPassword());
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog.show();
        Call<JsonObject> call = ApiClient.getClient().create(ApiService.class)
                .deleteDoNotDisturbNumber(SmsDatabase.getUsername(), data, didNumber.getId(), 1);
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                boolean isSuccess = ((response != null) & response.isSuccessful());
                if ((response.code() == 200) & isSuccess) {
                    // List.remove(Object) drops the first element equal to didNumber. Because the
                    // adapter wraps this same list, notifying it below is enough to update the
                    // rows.
                    didNumbers.remove(didNumber);
                    new PrefHelper(DoNotDisturbActivity.this).putString("IN_CALL_CALLER_ID", "");
                    // When the last row is deleted, the empty state is shown instead of notifying
                    // the adapter; tvListHeader keeps its current visibility.
                    if (didNumbers.size() > 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        binding.tvNoData.setVisibility(View.VISIBLE);
                        binding.rvDoNotDisturb.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Fetches the list, parses the array under data.message into DidNumber objects, and switches
     * between the list view and the empty-state text.
     */
    private void loadDidNumbers() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait getting results");
        progressDialog.setCancelable(false);

        String data = "";

        try {
            data = AppUtils.generateHash(SmsDatabase.getUsername() + SmsDatabase.getPassword());
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog.show();

        Log.e("getloginid", "loginid---" + SmsDatabase.getUsername());
        Call<JsonObject> call = ApiClient.getClient().create(ApiService.class)
                .getDoNotDisturbNumbers(SmsDatabase.getUsername().trim(), data.trim());
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();

                binding.tvNoData.setVisibility(View.VISIBLE);
                binding.rvDoNotDisturb.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("response", "response---" + response);
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.code() == 200) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<DidNumber>>() {
                    }.getType();
                    // The whole list is replaced by the array under data.message; Gson can yield
                    // null here, which is kept as an empty list.
                    didNumbers = gson.fromJson(response.body().get("data").getAsJsonObject().get("message"), type);
                    if (didNumbers == null) didNumbers = new ArrayList<>();

                    // After the null replacement above, only the size decides the branch. For
                    // example, an empty array hides both the list and the header.
                    if (didNumbers != null && didNumbers.size() > 0) {

                        binding.tvListHeader.setVisibility(View.VISIBLE);

                        // Loads can run several times (after adding, or in onResume), so the
                        // divider is added only once to avoid stacked dividers.
                        if (binding.rvDoNotDisturb.getItemDecorationCount() == 0)
                        binding.rvDoNotDisturb.addItemDecoration(new DividerItemDecoration(DoNotDisturbActivity.this,
                                LinearLayoutManager.VERTICAL));
                        // The activity is passed both as context and as the NumberActionListener,
                        // so row deletions call back into onDeleteClicked.
                        adapter = new DoNotDisturbAdapter(DoNotDisturbActivity.this, didNumbers, false, DoNotDisturbActivity.this);
                        binding.rvDoNotDisturb.setAdapter(adapter);
                        binding.rvDoNotDisturb.setVisibility(View.VISIBLE);
                        binding.tvNoData.setVisibility(View.GONE);
                    } else {
                        binding.tvNoData.setVisibility(View.VISIBLE);
                        binding.rvDoNotDisturb.setVisibility(View.GONE);
                        binding.tvListHeader.setVisibility(View.GONE);
                    }
                } else {
                    binding.tvNoData.setVisibility(View.VISIBLE);
                    binding.rvDoNotDisturb.setVisibility(View.GONE);
                    binding.tvListHeader.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupViews() {
        // Sets the static flag on every creation of this screen, before the first load is started.
        PrefHelper.dndActiveChanged = true;

        binding.ivBack.setOnClickListener(view -> finish());

        binding.btnAdd.setOnClickListener(view -> {
            Log.i("DoNotDisturbActivity", "didNumbersList.size()=" + didNumbers.size());
            // Request code 5 must match the check in onActivityResult for the list to reload after
            // adding.
            startActivityForResult(new Intent(this, DIDNumbersLISTActivity.class), 5);
        });

        binding.rvDoNotDisturb.setLayoutManager(new LinearLayoutManager(this));
        loadDidNumbers();
    }

    @Override
    public void onDeleteClicked(final DidNumber didNumber, final int position) {
        try {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.alertdialog_close);
            dialog.setCancelable(false);
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final TextView msg = (TextView) dialog.findViewById(R.id.tv_alert_message);
            msg.setText("Are you sure want to delete this number?");

            Button ok = (Button) dialog.findViewById(R.id.btn_alert_ok);
            Button cancel = (Button) dialog.findViewById(R.id.btn_alert_cancel);

            ok.setOnClickListener(view -> {
                dialog.dismiss();
                new PrefHelper(DoNotDisturbActivity.this);
                // Set as soon as OK is tapped, before the request is sent, so it is true even if
                // the deletion later fails.
                PrefHelper.didNumberRemoved = true;
                deleteDidNumber(didNumber, position);
            });

            cancel.setOnClickListener(view -> dialog.dismiss());

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNumberSelected(DidNumber didNumber) {
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        System.out.println("onActivityResult");

        // Only a RESULT_OK return from the add screen reloads; other results leave the shown list
        // as it is.
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                loadDidNumbers();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_donotdisturb);
        prefs = new PrefHelper(this);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume in DoNotDisturbActivity");

        // The two flags are checked independently, so if both are set a single resume runs
        // loadDidNumbers twice. Each flag is cleared before its load so the next resume does not
        // repeat it.
        if (PrefHelper.refreshRequired) {
            PrefHelper.refreshRequired = false;
            System.out.println("onResume in DoNotDisturbActivity");
            loadDidNumbers();
        }

        if (PrefHelper.firstTimeResume) {
            PrefHelper.firstTimeResume = false;
            System.out.println("onResume first time in DoNotDisturbActivity");
            loadDidNumbers();
        }
    }
}
