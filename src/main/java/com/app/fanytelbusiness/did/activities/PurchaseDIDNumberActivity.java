/*
 * Lets the user pick a monthly or yearly plan for the DID number passed in the launching intent,
 * shows the total including the setup fee, and sends the purchase request with a hashed credential
 * token. PurchaseNumberCallback handles the purchase result and reaches back into this activity
 * through its binding and showAlertDialog. The cancel button either closes the screen or, when its
 * label is not "cancel", deletes the number through the API. The fields amount and
 * subscriptionType are shared by the four plan listeners and the purchase button, and amount stays
 * null until a plan is picked by a click or a check.
 */
package com.app.fanytelbusiness.did.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.api.ApiClient;
import com.app.fanytelbusiness.api.ApiService;
import com.app.fanytelbusiness.databinding.ActivityPurchaseDidnumberBinding;
import com.app.fanytelbusiness.model.DidNumber;
import com.app.fanytelbusiness.utils.AppUtils;
import com.app.fanytelbusiness.utils.PrefHelper;

import com.google.gson.JsonObject;

import sdk.calling.core.SmsDatabase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseDIDNumberActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate before setupViews runs; PurchaseNumberCallback also writes numberText
     * through it.
     */
    ActivityPurchaseDidnumberBinding binding;
    /**
     * Price of the chosen plan without the setup fee; null means no plan has been chosen, which
     * the purchase button checks before sending anything.
     */
    Double amount;
    /**
     * "0" for monthly, "1" for yearly, passed unchanged to purchaseNumber.
     */
    String subscriptionType = null;

    /**
     * Calls the deleteNumber API with the username, hashed token, the number and a fixed 1; only a
     * successful 200 response clears the stored caller id and closes the screen, while a failure
     * or any other status just dismisses the dialog and leaves the screen open.
     */
    private void deleteNumber(DidNumber didNumber) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait deleting number from list");
        progressDialog.setCancelable(false);
        String token;
        try {
            // The token is a hash of username followed by password, the same scheme the purchase
            // uses; if hashing throws, the request still goes out with the fallback token.
            token = AppUtils.generateHash(SmsDatabase.getUsername() + SmsDatabase.getPassword());
        } catch (Exception e1) {
            e1.printStackTrace();
            token = "";
        }
        // The dialog was made non-cancelable, so showing it before enqueueing blocks the screen
        // until a callback dismisses it.
        progressDialog.show();
        ApiClient.getClient().create(ApiService.class).deleteNumber(SmsDatabase.getUsername(), token, didNumber.getNumber(), 1).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                boolean successful = !(response == null) & response.isSuccessful();
                if ((response.code() == 200) & successful) {
                    PrefHelper preferences = new PrefHelper(PurchaseDIDNumberActivity.this);
                    // Clears the stored in-call caller id, which the purchase flow sets to the
                    // bought number.
                    preferences.putString("IN_CALL_CALLER_ID", "");
                    Toast.makeText(PurchaseDIDNumberActivity.this, "Number Successfully Deleted", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    private void setupViews() {
        // The "DIDData" extra is required. Every listener below captures e, and e.getDialCode()
        // further down is called on it before any listener can run.
        final DidNumber e = getIntent().getParcelableExtra("DIDData");
        binding.setDidData(e);
        binding.backButton.setOnClickListener(view -> finish());
        binding.cancelButton.setOnClickListener(view -> {
            String label = binding.cancelButton.getText().toString();
            // The comparison ignores case, so "Cancel" or "CANCEL" just closes; any other label,
            // for example when the screen shows an owned number, deletes it.
            if (label.toLowerCase().equalsIgnoreCase("cancel")) {
                finish();
            } else {
                deleteNumber(e);
            }
        });
        // The flag drawable is looked up by name: the prefix string plus the dial code, in the
        // resource type named by the second string. getIdentifier returns 0 if no such resource
        // exists.
        int drawableResourceId = getResources().getIdentifier(getString(R.string.dialpad_flow_message)
                + e.getDialCode(), getString(R.string.dialpad_drawable_message), getPackageName());
        binding.flagImage.setImageResource(drawableResourceId);
        // Unchecks the yearly box first, whose listener ignores the unchecked state, then checks
        // monthly, which fires the monthly listener and repeats the same update if it was not
        // already checked.
        binding.monthlyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.yearlyCheckBox.isChecked()) {
                    binding.yearlyCheckBox.setChecked(false);
                }
                binding.monthlyCheckBox.setChecked(true);
                subscriptionType = "0";
                binding.monthlyCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_checkmark_on));
                binding.yearlyCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_checkmark_off));
                amount = e.getMonthlyPrice();
                binding.totalLayout.setVisibility(View.VISIBLE);
                // Example: monthly price 5.0 and setup fee 1.5 give "$ 6.5", since the Double is
                // appended with its default string form.
                Double totalamount = amount + e.getSetupFee();
                binding.totalAmountText.setText("$ "+totalamount);
            }
        });
        // Mirror of the monthly row: yearly becomes the only checked box, subscriptionType is "1"
        // and amount takes the yearly price.
        binding.yearlyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.monthlyCheckBox.isChecked()) {
                    binding.monthlyCheckBox.setChecked(false);
                }
                binding.yearlyCheckBox.setChecked(true);
                subscriptionType = "1";
                binding.yearlyCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_checkmark_on));
                binding.monthlyCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_checkmark_off));
                amount = e.getYearlyPrice();
                binding.totalLayout.setVisibility(View.VISIBLE);
                Double totalamount = amount + e.getSetupFee();
                binding.totalAmountText.setText("$ "+totalamount);

            }
        });
        // Only the checked event does work; the unchecked event that follows when yearly takes
        // over is ignored because yearly's own listener sets the shared state.
        binding.monthlyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isChecked()) {
                    if (binding.yearlyCheckBox.isChecked()) {
                        binding.yearlyCheckBox.setChecked(false);
                    }
                    subscriptionType = "0";
                    binding.yearlyCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_checkmark_off));
                    binding.monthlyCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_checkmark_on));
                    amount = e.getMonthlyPrice();
                    binding.totalLayout.setVisibility(View.VISIBLE);
                    Double totalamount = amount + e.getSetupFee();
                    binding.totalAmountText.setText("$ "+totalamount);
                    System.out.println("amount=month"+ amount);
                }
            }
        });
        // Same as the monthly listener, keeping the two boxes mutually exclusive by unchecking
        // monthly when yearly is checked.
        binding.yearlyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isChecked()) {
                    if (binding.monthlyCheckBox.isChecked()) {
                        binding.monthlyCheckBox.setChecked(false);
                    }
                    subscriptionType = "1";
                    binding.yearlyCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_checkmark_on));
                    binding.monthlyCheckBox.setBackground(getResources().getDrawable(R.drawable.ic_checkmark_off));
                    amount = e.getYearlyPrice();
                    binding.totalLayout.setVisibility(View.VISIBLE);
                    Double totalamount = amount + e.getSetupFee();
                    binding.totalAmountText.setText("$ "+totalamount);
                    System.out.println("amount==="+ amount);
                }
            }
        });
        // Runs after the listeners are attached and syncs subscriptionType with a box the layout
        // may have pre-checked, but leaves amount null, so the purchase button still asks for a
        // selection until the user clicks or checks a plan.
        if (binding.monthlyCheckBox.isChecked()) {
            binding.yearlyCheckBox.setChecked(false);
            subscriptionType = "0";
        } else if (binding.yearlyCheckBox.isChecked()) {
            binding.monthlyCheckBox.setChecked(false);
            subscriptionType = "1";
        }
        // Sends the number and subscriptionType; the dialog and token are handed to
        // PurchaseNumberCallback, which dismisses the dialog and reuses the token for the caller
        // id request.
        binding.purchaseButton.setOnClickListener(view -> {
            DidNumber savingspackage = e;
            if (savingspackage != null) {
                if (amount != null) {
                    ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("Please wait purchasing number.. ");
                    progressDialog.setCancelable(false);
                    String token = "";
                    try {
                        // If hashing throws, token keeps its initial value and the request is
                        // still sent.
                        token = AppUtils.generateHash(SmsDatabase.getUsername() + SmsDatabase.getPassword());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    progressDialog.show();
                    ApiClient.getClient().create(ApiService.class).purchaseNumber(SmsDatabase.getUsername(), token, e.getNumber(), subscriptionType)
                            .enqueue(new PurchaseNumberCallback(PurchaseDIDNumberActivity.this, token, e, progressDialog));
                } else {
                    Toast.makeText(this, "Please select any one subscription", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows a non-cancelable message dialog from the alertinfo layout and returns true once it is
     * shown, or false if any step throws; when shouldCloseActivity is set, its button also
     * finishes this screen with RESULT_OK.
     */
    public boolean showAlertDialog(String bodyMessage, final boolean shouldCloseActivity) {
        try {
            LayoutInflater inflater = getLayoutInflater();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            View alertLayout = inflater.inflate(R.layout.alertinfo, null);
            alertDialog.setView(alertLayout);
            Button button = (Button) alertLayout.findViewById(R.id.button6);
            TextView body = (TextView) alertLayout.findViewById(R.id.editText2);
            body.setText(bodyMessage);
            final AlertDialog dialog = alertDialog.create();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        if (shouldCloseActivity) {
                            // The result is set before finish so the calling screen receives
                            // RESULT_OK.
                            setResult(Activity.RESULT_OK, new Intent());
                            finish();
                        }
                        dialog.cancel();
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.show();
            // A transparent window background lets only the inflated layout's own drawing show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return true;
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupViews, which reads and wires every view through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_purchase_didnumber);
        setupViews();
    }
}
