/*
 * Holds the views of the number-management layout for the bindings built on it. Subclasses fill in
 * the view references through the constructor and supply the rebind logic themselves.
 */
package com.app.fanytelbusiness.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Extends ViewDataBinding without adding rebind code; executeBindings, hasPendingBindings and the
 * rest come from subclasses such as DidNumberItemBinding.
 */
public abstract class NumberItemBindingBase extends ViewDataBinding {

    /**
     * Final and public, so callers reach the views directly and each reference is fixed at
     * construction.
     */
    public final ImageView backImg;
    public final Button buyCredit;
    public final Button cancel;
    public final ImageView dndSelectIv;
    public final TextView expairDate;
    public final Button extendSubscription;
    public final ImageView ivFlag;
    public final Button transferNumberBtn;
    public final TextView tvDndEnable;
    public final TextView tvNumberPrice;
    public final TextView tvSubscription;
    public final TextView tvUsnumberPurchased;

    /**
     * Takes 20 views but stores 12; checkMonthly, headerLayout, the five LinearLayouts and
     * tvDonotdis are taken but not kept. Callers must pass the views in exactly this order, since
     * several neighbours share a type and would not be caught by the compiler if swapped.
     */
    protected NumberItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView backImg, Button buyCredit, Button cancel, CheckBox checkMonthly, ImageView dndSelectIv, TextView expairDate, Button extendSubscription, ConstraintLayout headerLayout, ImageView ivFlag, LinearLayout llMonthlyCost, LinearLayout llMonthlySubscriptionNew, LinearLayout llDoNotDisturbe, LinearLayout llExtendDisturbe, LinearLayout llNumberPurchased, Button transferNumberBtn, TextView tvDndEnable, TextView tvDonotdis, TextView tvNumberPrice, TextView tvSubscription, TextView tvUsnumberPurchased) {
        // _localFieldCount is the number of observable fields the subclass tracks; the one shown
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);

        this.backImg = backImg;
        this.buyCredit = buyCredit;
        this.cancel = cancel;
        this.dndSelectIv = dndSelectIv;
        this.expairDate = expairDate;
        this.extendSubscription = extendSubscription;
        this.ivFlag = ivFlag;
        this.transferNumberBtn = transferNumberBtn;
        this.tvDndEnable = tvDndEnable;
        this.tvNumberPrice = tvNumberPrice;
        this.tvSubscription = tvSubscription;
        this.tvUsnumberPurchased = tvUsnumberPurchased;
    }
}
