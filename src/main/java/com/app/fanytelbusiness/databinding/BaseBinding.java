/*
 * Gives each binding one variable slot and one dirty word, both guarded by a lock on the binding.
 * set and invalidateAll raise bits and ask for a rebind. executeBindings, run later on the binding
 * pass, takes and clears the word and then calls the subclass's bind with the stored variable.
 */
package com.app.fanytelbusiness.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.app.fanytelbusiness.model.DidNumber;

/**
 * What the hand-written bindings share, shaped like generated code: one dirty-flag word (bit 1 the
 * variable, bit 2 a full rebind) and at most one variable, a DidNumber with BR id variableId (0 for
 * none). A pass with flags set hands the variable to bind().
 */
public abstract class BaseBinding extends ViewDataBinding {
    private final int variableId;
    private DidNumber mVariable;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    protected BaseBinding(Object bindingComponent, View root, int localFieldCount, int variableId) {
        super(bindingComponent, root, localFieldCount);
        this.variableId = variableId;
    }

    protected void set(DidNumber variable) {
        this.mVariable = variable;
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    protected void bind(DidNumber variable) {
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, which drops a pending bit 1. bind reads mVariable either way,
        // so the next pass still sees the latest variable.
        synchronized (this) { mDirtyFlags = 0x2L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With variableId 0 no id can match, so bindings without a variable always return false.
        if (this.variableId != 0 && this.variableId == variableId) {
            set((DidNumber) variable);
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
            // The word is cleared inside the lock, so a set arriving while bind runs raises fresh
            // bits and gets a pass of its own.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            bind(mVariable);
        }
    }
}
