/*
 * Lists five string extras from the starting intent, one TextView each, top to bottom in a
 * vertical layout built in code.
 */
package com.app.fanytelbusiness.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fanytelbusiness.R;

/**
 * Shows the contact its caller passes: name, number, status, picture id and contact id.
 */
public class ContactDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The contact-id key comes from a string resource and the others are literals, so callers
        // must use the same resource. A missing extra gives null, which shows as an empty row.
        String[] keys = {"contactName", "number", "description", "picid", getString(R.string.chat_screen_intent_contact_id)};
        for (String key : keys) {
            TextView text = new TextView(this);
            text.setText(getIntent().getStringExtra(key));
            layout.addView(text);
        }
        setContentView(layout);
    }
}
