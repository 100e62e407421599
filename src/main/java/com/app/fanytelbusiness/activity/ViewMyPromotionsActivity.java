/*
 * Lists the promotions cursor from SmsDatabase in a ListView built in code. On destroy it marks
 * all promotions read and drops the adapter's cursor.
 */
package com.app.fanytelbusiness.activity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fanytelbusiness.adapter.PromotionsAdapter;

import sdk.calling.core.SmsDatabase;

/**
 * Lists the promotional messages the SDK stores, newest first; read ones are grey. Once shown, they are read.
 */
public class ViewMyPromotionsActivity extends AppCompatActivity {
    private PromotionsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        // The flags argument is 0.
        adapter = new PromotionsAdapter(this, SmsDatabase.getPromotions(), 0);
        list.setAdapter(adapter);
        setContentView(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marked read only when the screen is destroyed, so rows turn grey on the next opening,
        // not this one.
        SmsDatabase.markPromotionsRead();
        // Runs after marking them read, detaching the cursor from the adapter.
        adapter.changeCursor(null);
    }
}
