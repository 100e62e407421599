/*
 * Shows the details of one purchased number taken from the launching intent and lets the user
 * manage it. onCreate binds the layout and then calls populateDetails, which fills the views and
 * wires every button. Those buttons lead to asynchronous Retrofit calls for auto-renewal, deletion
 * and do-not-disturb, each signed with a hash of the stored username and password. The two
 * confirmation dialogs share the single dialog field, and the DND handler keeps dndEnabled,
 * dndStatus and the icon in step. A successful delete, a successful auto-renew, or an OK result
 * from the transfer screen closes this screen.
 */
package com.app.fanytelbusiness.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.api.ApiClient;
import com.app.fanytelbusiness.api.ApiService;
import com.app.fanytelbusiness.databinding.NumberItemBindingBase;
import com.app.fanytelbusiness.model.DidNumber;
import com.app.fanytelbusiness.utils.AppUtils;
import com.app.fanytelbusiness.utils.PrefHelper;

import com.google.gson.JsonObject;

import sdk.calling.core.SmsDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchasedDIDNumbersDetailsScreen extends AppCompatActivity {

    /**
     * Mirrors the DND icon, where true shows ic_dnd_on. It is seeded in populateDetails from
     * getDndStatus: a status of 1 means off and any other value means on.
     */
    private boolean dndEnabled = false;
    /**
     * Filled from the number just before each DND request is built.
     */
    private String phoneNumber = "";
    /**
     * Value sent to updateDoNotDisturb, inverted relative to dndEnabled: 0 means DND on and 1
     * means off, matching the status read from the number.
     */
    private int dndStatus = 1;

    private NumberItemBindingBase binding;
    DidNumber purchasedNumber;

    ProgressDialog progressDialog;

    /**
     * Whole days from the start date to the expiry date, not days remaining. It stays 0 if either
     * date fails to parse, which selects the monthly branch.
     */
    float daysLeft;
    /**
     * Holds the yearly or monthly price, chosen by daysLeft in populateDetails.
     */
    Double price;
    /**
     * Shared by the extend and cancel dialogs. While it is non-null, neither method builds a new
     * dialog, and every button handler dismisses it and sets it back to null so the next tap can
     * open one.
     */
    public Dialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before populateDetails runs, because that method writes to its
        // views and attaches the listeners.
        binding = DataBindingUtil.setContentView(PurchasedDIDNumbersDetailsScreen.this, R.layout.purchased_didnumbers_activity);
        populateDetails();
    }

    /**
     * Requests auto-renewal of the subscription for the given number
     */
    private void extendSubscription(DidNumber purchasedNumber) {

        final ProgressDialog pbDialog = new ProgressDialog(PurchasedDIDNumbersDetailsScreen.this);
        pbDialog.setMessage("Please wait..");
        pbDialog.setCancelable(false);

        String did_number = purchasedNumber.getNumber();
        String autorenew = "1";

        // If hashing throws, the error is only logged and the request is still sent with token at
        // its initial value.
        String token = "";
        try {
            String tokenString = SmsDatabase.getUsername() + SmsDatabase.getPassword();
            token = AppUtils.generateHash(tokenString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress dialog is not cancelable, so it blocks the screen until one of the
        // callbacks dismisses it.
        pbDialog.show();
        ApiService api = ApiClient.getClient().create(ApiService.class);
        Call<JsonObject> responseBodyCall = api.setAutoRenew(SmsDatabase.getUsername(), token, did_number, autorenew);
        responseBodyCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                pbDialog.dismiss();
                boolean successful = response != null & response.isSuccessful();
                // Both an HTTP 200 and isSuccessful are needed before the screen closes; any other
                // outcome stays on this screen and shows a toast.
                if (response.code() == 200 & successful) {
                    try {
                        Log.i(response.toString(), "false");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                } else {
                    // Fallback text, replaced only when the error body parses as JSON with an
                    // error object that holds a message string; any parse failure keeps this text.
                    String error = "Oops! Some thing went wrong";
                    try {
                        JSONObject errObj = new JSONObject(response.errorBody().string())
                                .getJSONObject("error");
                        error = errObj.getString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure only removes the spinner and shows the user no message.
                pbDialog.dismiss();
            }
        });
    }

    /**
     * Deletes the number from the account
     */

    private void deleteNumber(DidNumber purchasedNumber) {

        final ProgressDialog pbDialog = new ProgressDialog(PurchasedDIDNumbersDetailsScreen.this);
        pbDialog.setMessage("Please wait deleting number from list");
        pbDialog.setCancelable(false);

        String did_number = purchasedNumber.getNumber();
        // Deletion is requested by sending 1 as the delete flag together with the number.
        Integer delete = 1;

        String token = "";
        try {
            String tokenString = SmsDatabase.getUsername() + SmsDatabase.getPassword();
            token = AppUtils.generateHash(tokenString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pbDialog.show();
        ApiService api = ApiClient.getClient().create(ApiService.class);
        Call<JsonObject> responseBodyCall = api.deleteNumber(SmsDatabase.getUsername(), token, did_number, delete);
        responseBodyCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                pbDialog.dismiss();
                // Only a successful response with code 200 acts; any other response, like a
                // network failure, just removes the spinner and leaves the screen open.
                if (response != null & response.isSuccessful()) {
                    if (response.code() == 200) {
                        // Clears the stored in-call caller ID and raises the static
                        // didNumberRemoved and refreshCallerIds flags on PrefHelper before
                        // closing.
                        new PrefHelper(PurchasedDIDNumbersDetailsScreen.this).putString("IN_CALL_CALLER_ID", "");
                        PrefHelper.didNumberRemoved = true;
                        PrefHelper.refreshCallerIds = true;
                        Toast.makeText(PurchasedDIDNumbersDetailsScreen.this, "Number Successfully Deleted", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                pbDialog.dismiss();
            }

        });
    }

    /**
     * Shows a dialog with the yearly price to confirm extending the subscription
     */


    private void showExtendDialog(String message) {
        // A second tap while a dialog is showing does nothing, because the field is still set.
        if (dialog == null) {
            try {
                dialog = new Dialog(PurchasedDIDNumbersDetailsScreen.this, R.style.Theme_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alertdialog_extend_subscripation);
                dialog.setCancelable(false);
                // The window attributes are copied and widened to MATCH_PARENT here, but they are
                // applied only after show, at the end of the try block.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button btnOk = (Button) dialog.findViewById(R.id.btn_alert_ok);
                Button btnCancel = (Button) dialog.findViewById(R.id.btn_alert_cancel);
                TextView tvNumberPrice = (TextView) dialog.findViewById(R.id.tv_number_price);

                // The message is the yearly price string built by the extendSubscription button
                // listener.
                tvNumberPrice.setText(message);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // extendSubscription shows its own progress dialog, so this confirmation
                        // dialog can be dismissed straight away.
                        extendSubscription(purchasedNumber);
                        dialog.dismiss();
                        dialog = null;
                    }

                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
                if (dialog != null) {
                    dialog.show();
                }

                dialog.getWindow().setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Show Cancel Dialog to confirm the cancel number process by user
     */

    private void showCancelDialog(String message) {
        if (dialog == null) {
            try {
                // Unlike the extend dialog, this one uses the default dialog theme and keeps its
                // default window size.
                dialog = new Dialog(PurchasedDIDNumbersDetailsScreen.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alertdialog_close);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button btnOk = (Button) dialog.findViewById(R.id.btn_alert_ok);
                Button btnCancel = (Button) dialog.findViewById(R.id.btn_alert_cancel);
                TextView tvAlertTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
                TextView tvAlertMessage = (TextView) dialog.findViewById(R.id.tv_alert_message);

                // The title and body use different typefaces from AppUtils; the buttons reuse the
                // regular one.
                Typeface mCustomFontTitle = AppUtils.getTitleTypeface(getApplicationContext());
                Typeface mCustomFont = AppUtils.getRegularTypeface(getApplicationContext());

                tvAlertTitle.setTypeface(mCustomFontTitle);
                tvAlertMessage.setTypeface(mCustomFont);
                tvAlertMessage.setText(message);
                btnOk.setTypeface(mCustomFont);
                btnCancel.setTypeface(mCustomFont);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the delete request and then releases the shared dialog field.
                        deleteNumber(purchasedNumber);
                        dialog.dismiss();
                        dialog = null;
                    }

                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                    }
                });
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Purchasedidnumberdetails", "requestCode==" + requestCode + "resultCode=" + resultCode);
        // Request code 9999 is the one the transfer button uses, so a RESULT_OK from
        // TransferNumberActivity closes this screen too.
        if (requestCode == 9999 && resultCode == RESULT_OK) {

            finish();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the views from the number passed in the intent and sets up the click handlers
     */

    private void populateDetails() {

        // The "purchasednumber" extra must be present, because the code below calls methods on it
        // without a null check.
        purchasedNumber = (DidNumber) getIntent().getParcelableExtra("purchasednumber");

        PrefHelper mPrefHelper = new PrefHelper(PurchasedDIDNumbersDetailsScreen.this.getApplicationContext());

        if (purchasedNumber.getDndStatus() == 1) {

            binding.dndSelectIv.setImageResource(R.drawable.ic_dnd_off);
            dndEnabled = false;
        } else {

            binding.dndSelectIv.setImageResource(R.drawable.ic_dnd_on);
            dndEnabled = true;
        }

        // Both dates arrive as yyyy-MM-dd; only the expiry date is shown again, reformatted as dd
        // MMM yyyy.
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
        String stDate = purchasedNumber.getStartDate();
        String toDate = purchasedNumber.getExpiryDate();

        SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy");

        // If the expiry date fails to parse, expairDate keeps its layout text.
        try {
            String newDate = myFormat.format(fromUser.parse(toDate));
            binding.expairDate.setText("Expires " + newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Any parse failure here leaves daysLeft at its default of 0.
        try {
            Date d1 = fromUser.parse(stDate);
            Date d2 = fromUser.parse(toDate);

            long diff = d2.getTime() - d1.getTime();
            // Long division drops partial days before the value is stored as a float. For example,
            // a 365-day span is 31,536,000,000 ms, and dividing by 86,400,000 gives 365, which is
            // above 31 and selects the yearly plan. A 30-day span gives 30 and selects the monthly
            // plan.
            daysLeft = (diff / (24 * 60 * 60 * 1000));
            System.out.println("Days: " + TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + "days=====" + daysLeft);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // For BE and GB numbers a leading '+' is added when missing, and the number is formatted
        // as international; all other countries use formatPhoneNumber on the raw number.
        if (purchasedNumber.getCountry().equalsIgnoreCase("BE") || purchasedNumber.getCountry().equalsIgnoreCase("GB")) {
            String formattedNum = purchasedNumber.getNumber();
            if (!formattedNum.startsWith("+")) {
                formattedNum = "+" + purchasedNumber.getNumber();
            }
            binding.tvUsnumberPurchased.setText(HomeScreenActivity.formatInternationalNumber(formattedNum));
        } else {
            binding.tvUsnumberPurchased.setText(HomeScreenActivity.formatPhoneNumber(purchasedNumber.getNumber()));
        }

        // Plans longer than 31 days count as yearly and hide the extend button, so only monthly
        // numbers can be moved to a yearly renewal.
        if (daysLeft > 31) {
            binding.extendSubscription.setVisibility(View.GONE);
            binding.tvSubscription.setText("Yearly Subscription");
            price = purchasedNumber.getYearlyPrice();
            binding.tvNumberPrice.setText("$" + price + "/12-month");
        } else {
            binding.extendSubscription.setVisibility(View.VISIBLE);
            binding.tvSubscription.setText("Monthly Subscription");
            price = purchasedNumber.getMonthlyPrice();
            binding.tvNumberPrice.setText("$" + price + "/month");
        }

        /*
         * Opens the buy credits screen
         */

        binding.buyCredit.setOnClickListener(view -> {
            Intent i = new Intent(PurchasedDIDNumbersDetailsScreen.this, BuyCreditsActivity.class);
            startActivity(i);
        });

        /*
         * Opens the verification help page in Chrome, or in any browser if Chrome is missing
         */

        binding.tvDndEnable.setOnClickListener(view -> {
            Intent send = new Intent(Intent.ACTION_VIEW, Uri.parse("https://voiceapp.example/improve-verifications/"));
            send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The intent is first tied to one browser package; if no such activity exists, the
            // package is cleared and the intent is sent again for any app that handles the view
            // action.
            send.setPackage("com.android.chrome");
            try {
                startActivity(send);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "unable to open chrome", Toast.LENGTH_SHORT).show();
                send.setPackage(null);
                // This retry is not inside a try block, so it throws if no app at all can handle
                // the intent.
                startActivity(send);
            }
        });

        /*
         * Toggles do-not-disturb for this number
         */

        binding.dndSelectIv.setOnClickListener(v -> {
            // A new progress dialog is created on every tap and kept in the field so the callbacks
            // can dismiss it.
            progressDialog = new ProgressDialog(PurchasedDIDNumbersDetailsScreen.this);
            progressDialog.setMessage("please wait ...");
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("TAG", "selected==" + dndEnabled);
            // The flag and icon flip before the request is sent; a failed request flips them back.
            if (dndEnabled) {
                dndEnabled = false;
                dndStatus = 1;
                binding.dndSelectIv.setImageResource(R.drawable.ic_dnd_off);
            } else {
                dndEnabled = true;
                dndStatus = 0;
                binding.dndSelectIv.setImageResource(R.drawable.ic_dnd_on);
            }

            phoneNumber = purchasedNumber.getNumber();
            String token = "";
            try {
                String tokenString = SmsDatabase.getUsername() + SmsDatabase.getPassword();
                token = AppUtils.generateHash(tokenString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ApiService api = ApiClient.getClient().create(ApiService.class);
            Call<JsonObject> responseBodyCall = api.updateDoNotDisturb(SmsDatabase.getUsername(), token, phoneNumber, dndStatus);
            responseBodyCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    // A non-successful HTTP response goes through onFailure with a null Throwable,
                    // so both paths share the same rollback.
                    if (!response.isSuccessful()) onFailure(call, null);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    // Flipping dndEnabled again and deriving dndStatus from it restores the state
                    // that held before the tap, and the icon follows.
                    dndEnabled = !dndEnabled;
                    dndStatus = dndEnabled ? 0 : 1;
                    binding.dndSelectIv.setImageResource(dndEnabled ? R.drawable.ic_dnd_on : R.drawable.ic_dnd_off);
                    Toast.makeText(PurchasedDIDNumbersDetailsScreen.this, "Fail", Toast.LENGTH_SHORT).show();
                }
            });
        });


        /*
         * Closes this screen
         */

        binding.backImg.setOnClickListener(v -> finish());

        /*
         * Asks for confirmation before deleting the number
         */
        binding.cancel.setOnClickListener(v -> showCancelDialog("Are you sure want to cancel this number?"));

        /*
         * Transfer the number to another user
         */
        binding.transferNumberBtn.setOnClickListener(v -> {
            Intent i = new Intent(getApplicationContext(), TransferNumberActivity.class);
            i.putExtra("transferDIDNumber", purchasedNumber.getNumber());
            // The number is passed as the "transferDIDNumber" extra, and the result comes back to
            // onActivityResult under code 9999.
            startActivityForResult(i, 9999);
        });

        binding.extendSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always shows the yearly price, whatever plan the number has now.
                showExtendDialog("$" + (purchasedNumber.getYearlyPrice().toString()));
            }
        });

        String resourceCountryName;
        // Canada, matched without regard to case, uses the fixed suffix "1587" instead of the
        // number's dial code when the flag resource name is built.
        if (purchasedNumber.getCountry().equalsIgnoreCase("Ca")) {
            resourceCountryName = getString(R.string.dialpad_flow_message) + "1587";
        } else {
            resourceCountryName = getString(R.string.dialpad_flow_message) + purchasedNumber.getDialCode();
        }

        // The resource name is the prefix string plus the code, and its type comes from another
        // string resource; getIdentifier returns 0 when no resource has that name.
        int resId = getResources().getIdentifier(resourceCountryName, getString(R.string.dialpad_drawable_message), getPackageName());

        binding.ivFlag.setImageResource(resId);
    }
}
