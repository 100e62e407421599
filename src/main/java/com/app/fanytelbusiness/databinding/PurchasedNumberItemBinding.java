/*
 * Binds a purchased-number row so that setting a DidNumber fills two text views with its number
 * and country. setNumber stores the value, sets bit 1 of mDirtyFlags and asks for a rebind;
 * invalidateAll sets bit 2. executeBindings then takes and clears the flags under a lock and
 * writes the texts if either bit was set. The static table and mapBindings place the row's views
 * into an 8-slot array that the private constructor passes to PurchasedNumberBinding.
 */
package com.app.fanytelbusiness.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.fanytelbusiness.BR;
import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.model.DidNumber;

public class PurchasedNumberItemBinding extends PurchasedNumberBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 3 to 7 are listed; slots 1 and 2 have no id entry here, and slot 0 is passed as
     * the ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts as -1 so every bit is set, making the first executeBindings write both texts.
     */
    private long mDirtyFlags = -1L;

    // View ids mapped to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.tv_staus_active, 3);
        sViewsWithIds.put(R.id.ll_purchased, 4);
        sViewsWithIds.put(R.id.flage_purchased_number, 5);
        sViewsWithIds.put(R.id.numberTv, 6);
        sViewsWithIds.put(R.id.next, 7);
    }

    public PurchasedNumberItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PurchasedNumberItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the parameter order of PurchasedNumberBinding's constructor.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1], (ImageView) bindings[5], (LinearLayout) bindings[4], (ImageView) bindings[7], (TextView) bindings[6], (ConstraintLayout) bindings[0], (TextView) bindings[3]);
        this.tvPurchasedNumber.setTag(null);
        this.tvCountry.setTag(null);
        this.llPurchased.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a setNumber that lands during the
            // rebind sets a fresh bit and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DidNumber didNumber = this.didNumber;
        String number = null;
        String country = null;
        // Bits 1 and 2 both mean "write the texts"; for example after setNumber alone the flags
        // are 1, and 1 & 3 = 1, so the texts are written.
        long dirtyFlags2 = dirtyFlags & 3L;
        // A null DidNumber leaves both null, which blanks both views.
        if (dirtyFlags2 != 0) {
            if (didNumber != null) {
                number = didNumber.getNumber();
                country = didNumber.getCountry();
            }
        }
        if (dirtyFlags2 != 0) {
            TextViewBindingAdapter.setText(this.tvPurchasedNumber, number);
            TextViewBindingAdapter.setText(this.tvCountry, country);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setNumber(DidNumber number) {
        // Stored before the flag is raised, so the rebind that follows reads this value.
        this.didNumber = number;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.number);
        // requestRebind schedules executeBindings, which applies the number and country text.
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is within the 3 mask in executeBindings, so a full invalidate rewrites both
            // texts from the current DidNumber.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
