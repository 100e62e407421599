/*
 * Builds the country list from R.array.CountryCodes, sorts it by name and shows it through
 * SectionedListAdapter, which adds letter headers. A tap on a country returns its display string
 * in the result intent; taps on headers are ignored.
 */
package com.app.fanytelbusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.adapter.SectionedListAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The country list (from R.array.CountryCodes, by letter); the picked one goes back under
 * zone_intent_zone as "Name (+dialCode)".
 */
public class ZoneSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_select);
        ArrayList<String> zones = new ArrayList<>();
        for (String entry : getResources().getStringArray(R.array.CountryCodes)) {
            // Each entry needs at least three comma-separated fields: field 1 is the dial code and
            // field 2 the name. For example, "x,44,United Kingdom" becomes "United Kingdom (+44)".
            // An entry with fewer fields throws.
            String[] row = entry.split(",");
            zones.add(row[2].trim() + " (+" + row[1].trim() + ")");
        }
        // The string starts with the name, so sorting the strings sorts by country name, in the
        // order the section headers need.
        Collections.sort(zones);
        SectionedListAdapter adapter = new SectionedListAdapter(this, getLayoutInflater(),
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, zones), zones);
        ListView list = findViewById(R.id.lv_zones);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Header rows are not countries and return nothing.
            if (adapter.isSectionPosition(position)) {
                return;
            }
            // The key is the zone_intent_zone string resource, which the caller must read with the
            // same key.
            setResult(RESULT_OK, new Intent().putExtra(getString(R.string.zone_intent_zone), (String) adapter.getItem(position)));
            finish();
        });
    }
}
