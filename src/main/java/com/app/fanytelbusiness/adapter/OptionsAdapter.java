/*
 * Shows each option string in a plain one-line list row, in list order.
 */
package com.app.fanytelbusiness.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of an options dialog, one text per option, in the order given.
 */
public class OptionsAdapter extends ArrayAdapter<String> {

    public OptionsAdapter(Context context, ArrayList<String> options) {
        super(context, android.R.layout.simple_list_item_1, options);
    }
}
