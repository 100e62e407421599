/*
 * Shows the purchased number, from the "purchasednumber" extra, inside the
 * numbers_purchase_success string, in a single TextView.
 */
package com.app.fanytelbusiness.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fanytelbusiness.R;

/** Shown after a number was bought, with that number. */
public class SuccessfulNumberPurchaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // The extra is the format argument; if it is missing, null is formatted in its place.
        text.setText(getString(R.string.numbers_purchase_success, getIntent().getStringExtra("purchasednumber")));
        setContentView(text);
    }
}
