package com.app.fanytelbusiness.g;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.fanytelbusiness.BR;
import com.app.fanytelbusiness.h.c.DidNumber;

/**
 * Binding for res/layout/item_didnumbers.xml, shaped like a generated one: the root row is
 * llDidNumber, binding_1 shows the number.
 */
public class DidNumberBinding extends ViewDataBinding {
    public final LinearLayout llDidNumber;
    public final TextView tvDidNumber;
    private DidNumber mNumber;
    private long mDirtyFlags = -1;

    public DidNumberBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private DidNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        llDidNumber = (LinearLayout) bindings[0];
        llDidNumber.setTag(null);
        tvDidNumber = (TextView) bindings[1];
        tvDidNumber.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setNumber(DidNumber number) {
        this.mNumber = number;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.number);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.number == variableId) {
            setNumber((DidNumber) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DidNumber number = mNumber;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(tvDidNumber, number == null ? null : number.getNumber());
        }
    }
}
