/*
 * Wraps the DND numbers screen's layout and exposes its back icon, add-number button, number list
 * and empty-state text as typed fields. With no variable, binding passes leave the views
 * untouched.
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

/** Binding for res/layout/activity_dndnumbers.xml (no variables), shaped like a generated one. */
public class DNDNumbersBinding extends BaseBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.btn_add_number, 2);
        sViewsWithIds.put(R.id.rv_numbers, 3);
        sViewsWithIds.put(R.id.tv_no_data, 4);
    }

    public final ImageView ivBack;
    public final Button btnAddNumber;
    public final RecyclerView rvNumbers;
    public final TextView tvNoData;

    public DNDNumbersBinding(DataBindingComponent bindingComponent, View root) {
        // Uses five slots: the root at 0 and the four id-mapped views at 1 to 4, matching the
        // casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DNDNumbersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Variable id 0, so setVariable returns false for any id.
        super(bindingComponent, root, 0, 0);
        ((View) bindings[0]).setTag(null);
        ivBack = (ImageView) bindings[1];
        btnAddNumber = (Button) bindings[2];
        rvNumbers = (RecyclerView) bindings[3];
        tvNoData = (TextView) bindings[4];
        setRootTag(root);
        // Only queues a first pass, which calls the base class's empty bind.
        invalidateAll();
    }
}
