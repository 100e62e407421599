/*
 * Binds a layout of number-management views for a screen with no bound variables. The public
 * constructor has ViewDataBinding.mapBindings walk the inflated tree and fill a 21-slot array,
 * using the static id table to put each view in its slot. The private constructor casts those
 * slots, in the order the base class expects, and hands them to NumberItemBindingBase. The binding
 * then only tracks a dirty flag, as nothing in it is set from data.
 */
package com.app.fanytelbusiness.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.fanytelbusiness.R;

public class DidNumberItemBinding extends NumberItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootView;
    private long mDirtyFlags = -1L;

    public DidNumberItemBinding(DataBindingComponent bindingComponent, View root) {
        // 21 slots are needed: slot 0 for the root ConstraintLayout plus slots 1 to 20 from the id
        // table below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private DidNumberItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot index must match both the id table and the parameter order of the base
        // constructor; for example slot 20 is backImg and goes first, and slot 19 is headerLayout
        // and goes eighth.
        super(bindingComponent, root, 0, (ImageView) bindings[20], (Button) bindings[13], (Button) bindings[15], (CheckBox) bindings[3], (ImageView) bindings[9], (TextView) bindings[6], (Button) bindings[12], (ConstraintLayout) bindings[19], (ImageView) bindings[17], (LinearLayout) bindings[7], (LinearLayout) bindings[11], (LinearLayout) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[16], (Button) bindings[14], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[18]);
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        // The root's own tag is cleared and then setRootTag marks the root as belonging to this
        // binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag to 2 so hasPendingBindings reports true until the next executeBindings
            // clears it.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    // View ids mapped to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_monthly_cost, 1);
        sViewsWithIds.put(R.id.ll_monthly_subscription_new, 2);
        sViewsWithIds.put(R.id.check_monthly, 3);
        sViewsWithIds.put(R.id.tv_number_price, 4);
        sViewsWithIds.put(R.id.tv_subscription, 5);
        sViewsWithIds.put(R.id.expair_date, 6);
        sViewsWithIds.put(R.id.ll_do_not_disturbe, 7);
        sViewsWithIds.put(R.id.tv_donotdis, 8);
        sViewsWithIds.put(R.id.dnd_select_iv, 9);
        sViewsWithIds.put(R.id.tv_dnd_enable, 10);
        sViewsWithIds.put(R.id.ll_extend_disturbe, 11);
        sViewsWithIds.put(R.id.extend_subscription, 12);
        sViewsWithIds.put(R.id.buy_credit, 13);
        sViewsWithIds.put(R.id.transfer_number_btn, 14);
        sViewsWithIds.put(R.id.cancel, 15);
        sViewsWithIds.put(R.id.ll_number_purchased, 16);
        sViewsWithIds.put(R.id.iv_flag, 17);
        sViewsWithIds.put(R.id.tv_usnumber_purchased, 18);
        sViewsWithIds.put(R.id.headerLayout, 19);
        sViewsWithIds.put(R.id.backImg, 20);
    }
}
