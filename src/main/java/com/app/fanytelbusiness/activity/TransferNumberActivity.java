/*
 * Shows the numbers_transfer_title string with the "transferDIDNumber" extra as its argument, in a
 * single TextView built in code.
 */
package com.app.fanytelbusiness.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fanytelbusiness.R;

/** Transfer of a number to another user: only opened so far, showing the number. */
public class TransferNumberActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getString(R.string.numbers_transfer_title, getIntent().getStringExtra("transferDIDNumber")));
        setContentView(text);
    }
}
