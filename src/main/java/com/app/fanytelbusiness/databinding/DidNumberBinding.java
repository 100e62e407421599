/*
 * Binds one row of a number list. setNumber, or setVariable under BR.number, stores the DidNumber
 * and queues a pass that writes its number into the row's text view.
 */
package com.app.fanytelbusiness.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.fanytelbusiness.BR;
import com.app.fanytelbusiness.model.DidNumber;

/**
 * Binding for res/layout/item_didnumbers.xml, shaped like a generated one: the root row is
 * llDidNumber, binding_1 shows the number.
 */
public class DidNumberBinding extends BaseBinding {
    public final LinearLayout llDidNumber;
    public final TextView tvDidNumber;

    public DidNumberBinding(DataBindingComponent bindingComponent, View root) {
        // There is no id map here: both slots come from binding tags, with the row root at 0 and
        // the number text at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private DidNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, BR.number);
        llDidNumber = (LinearLayout) bindings[0];
        llDidNumber.setTag(null);
        tvDidNumber = (TextView) bindings[1];
        tvDidNumber.setTag(null);
        setRootTag(root);
        // The first pass binds a null number, so the text stays empty until setNumber is called.
        invalidateAll();
    }

    public void setNumber(DidNumber number) {
        set(number);
    }

    @Override
    protected void bind(DidNumber number) {
        TextViewBindingAdapter.setText(tvDidNumber, number == null ? null : number.getNumber());
    }
}
