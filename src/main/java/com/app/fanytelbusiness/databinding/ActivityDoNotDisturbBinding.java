/*
 * Wraps the do-not-disturb screen's layout and hands the screen typed references to its back icon,
 * add button, list header, list and empty-state text. No variable is bound, so a rebind pass draws
 * nothing.
 */
package com.app.fanytelbusiness.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;

/** Binding for res/layout/activity_donotdisturb.xml (no variables), shaped like a generated one. */
public class ActivityDoNotDisturbBinding extends BaseBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.btn_add, 2);
        sViewsWithIds.put(R.id.tv_list_header, 3);
        sViewsWithIds.put(R.id.rv_do_not_disturb, 4);
        sViewsWithIds.put(R.id.tv_no_data, 5);
    }

    public final ImageView ivBack;
    public final Button btnAdd;
    public final TextView tvListHeader;
    public final RecyclerView rvDoNotDisturb;
    public final TextView tvNoData;

    public ActivityDoNotDisturbBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills a 6-slot array. Slot 0 is the root, and
        // slots 1 to 5 are the views whose ids sViewsWithIds maps to those indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityDoNotDisturbBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields and variable id 0, so setVariable answers false for every id.
        super(bindingComponent, root, 0, 0);
        ((View) bindings[0]).setTag(null);
        ivBack = (ImageView) bindings[1];
        btnAdd = (Button) bindings[2];
        tvListHeader = (TextView) bindings[3];
        rvDoNotDisturb = (RecyclerView) bindings[4];
        tvNoData = (TextView) bindings[5];
        setRootTag(root);
        // Queues a first pass, which only calls the base class's empty bind.
        invalidateAll();
    }
}
