/*
 * Binds one do-not-disturb row. A DidNumber set through setDidNumber or BR.didNumber is shown as
 * its country code in tvCountry. The flag, number, status text and toggle icon are only exposed as
 * references, for the row's owner to fill itself.
 */
package com.app.fanytelbusiness.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.fanytelbusiness.BR;
import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.model.DidNumber;

/**
 * Binding for res/layout/adaper_donotdisturb.xml, shaped like a generated one: binding_1 shows
 * didNumber's country.
 */
public class DoNotDisturbBinding extends BaseBinding {
    /**
     * Indexes start at 2 because slot 1 is tvCountry, which is located by its binding tag rather
     * than by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_flag, 2);
        sViewsWithIds.put(R.id.tv_number, 3);
        sViewsWithIds.put(R.id.tv_status, 4);
        sViewsWithIds.put(R.id.iv_dnd_toggle, 5);
    }

    public final TextView tvCountry;
    public final ImageView ivFlag;
    public final TextView tvNumber;
    public final TextView tvStatus;
    public final ImageView ivDndToggle;

    public DoNotDisturbBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DoNotDisturbBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, BR.didNumber);
        ((View) bindings[0]).setTag(null);
        tvCountry = (TextView) bindings[1];
        // Only the tag-located views have their tags cleared; the id-mapped ones are found by id
        // and are left as they are.
        tvCountry.setTag(null);
        ivFlag = (ImageView) bindings[2];
        tvNumber = (TextView) bindings[3];
        tvStatus = (TextView) bindings[4];
        ivDndToggle = (ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void setDidNumber(DidNumber didNumber) {
        set(didNumber);
    }

    @Override
    protected void bind(DidNumber didNumber) {
        // A null didNumber clears the text, and one whose country is "BE" shows BE.
        TextViewBindingAdapter.setText(tvCountry, didNumber == null ? null : didNumber.getCountry());
    }
}
