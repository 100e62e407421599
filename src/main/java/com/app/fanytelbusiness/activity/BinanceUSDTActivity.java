/*
 * Lets the user pick a deposit amount and keeps the choice in selectedAmount, either from one of
 * four preset tiles or from a value typed into a dialog. The tile listeners store fixed strings
 * directly. The deposit tile opens showAmountDialog, whose OK handler copies the typed text into
 * depositAmountText and then into selectedAmount. The dialog reference is shared between the
 * builder and its button handlers, and both buttons clear it on close so that the next tap builds
 * a new dialog.
 */
package com.app.fanytelbusiness.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.utils.AppLogger;
import com.app.fanytelbusiness.utils.AppUtils;

public class BinanceUSDTActivity extends AppCompatActivity {

    /**
     * Four preset tiles, plus the tile that opens the custom-amount dialog.
     */
    private LinearLayout amount5Layout,amount10Layout,amount50Layout,amount100Layout,depositAmountLayout;
    /**
     * Holds the last chosen amount as text and stays null until the first choice; a later tile tap
     * or a confirmed dialog entry overwrites it.
     */
    private String selectedAmount;
    private TextView depositAmountText;
    /**
     * Non-null only while the dialog is open; showAmountDialog tests it so that a second dialog is
     * never built on top of the first.
     */
    private Dialog callRatesDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the credit purchase screen, so every id looked up below must
        // exist in it, or the listener setup fails on a null view.
        setContentView(R.layout.activity_buycredits);

        amount5Layout = (LinearLayout) findViewById(R.id.ll_amount5);
        amount10Layout = (LinearLayout) findViewById(R.id.ll_amount10);
        amount50Layout = (LinearLayout) findViewById(R.id.ll_amount50);
        amount100Layout = (LinearLayout) findViewById(R.id.ll_amount100);
        depositAmountLayout = (LinearLayout) findViewById(R.id.ll_depositeamount);
        depositAmountText = (TextView) findViewById(R.id.tv_depositAmount);

        Typeface glyphFont = AppUtils.getIconTypeface(getApplicationContext());
        amount5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each preset tile replaces selectedAmount with its own value, so the last tap
                // wins.
                selectedAmount = "5";
            }
        });

        amount10Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = "10";
            }
        });

        amount50Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = "50";
            }
        });

        amount100Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAmount = "100";
            }
        });

        depositAmountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAmountDialog();
            }
        });
    }
    /**
     * Builds and shows the custom-amount dialog only when none is open; while callRatesDialog is
     * still set, the call does nothing. Any exception while building is printed and swallowed.
     */
    public void showAmountDialog() {
        try {
            if (callRatesDialog == null) {
                callRatesDialog = new Dialog(this);
                callRatesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // this will inflate your XML layout into the dialog
                callRatesDialog.setContentView(R.layout.call_rates_alert);

                // make the dialog non-cancelable
                callRatesDialog.setCancelable(false);

                // make backgound around the alert box transparent
                callRatesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // now label the buttons
                final Button btnOk = (Button) callRatesDialog.findViewById(R.id.btn_callrates_alert_ok);
                final Button btnCancel = (Button) callRatesDialog.findViewById(R.id.btn_callrates_alert_cancel);

                // The reused alert layout's buttons are relabelled as a yes/no choice for this
                // screen.
                btnOk.setText("Yes");
                btnCancel.setText("No");

                Typeface font = AppUtils.getIconTypeface(this);
                TextView phone = (TextView) callRatesDialog.findViewById(R.id.tv_callrates_mobile_icon);
                phone.setTypeface(font);

                // The layout's number field becomes the amount input; it is final so that both
                // button handlers can read it.
                final EditText amountET = (EditText) callRatesDialog.findViewById(R.id.et_callrates_number);
                amountET.setHint("Enter Amount");

                final Typeface MyriadProRegular = AppUtils.getRegularTypeface(this);
                amountET.setTypeface(MyriadProRegular);
                btnOk.setTypeface(MyriadProRegular);
                btnCancel.setTypeface(MyriadProRegular);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The text view is set before the emptiness check, so an empty entry also
                        // blanks the displayed amount while the dialog stays open.
                        final String value = amountET.getText().toString();

                        depositAmountText.setText(value);
                        AppLogger.logger.info("value:" + value);
                        if (value != null && value.length() > 0) {
                            // Read back from the text view, which now holds the same string; for
                            // example, typing 25 stores "25".
                            selectedAmount = depositAmountText.getText().toString();
                            callRatesDialog.dismiss();
                            // Clearing the reference lets the next tap on the deposit tile build a
                            // fresh dialog; without it, showAmountDialog would return without
                            // showing anything.
                            callRatesDialog = null;
                        } else {
                            Toast.makeText(BinanceUSDTActivity.this, "Please enter a amount", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Hides the soft keyboard tied to the amount field before the dialog goes
                        // away.
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountET.getWindowToken(), 0);

                        // Cancelling leaves selectedAmount unchanged.
                        callRatesDialog.dismiss();
                        callRatesDialog = null;
                    }
                });

                if (callRatesDialog != null)
                    callRatesDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
