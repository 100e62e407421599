/*
 * Shows only the manage-favourites title in a single TextView built in code; nothing can be
 * selected.
 */
package com.app.fanytelbusiness.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fanytelbusiness.R;

public class ShowAllContactsFavMultiSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.manage_favourites_title);
        setContentView(text);
    }
}
