/*
 * Wraps the number-purchase screen's layout. A DidNumber passed to setDidData, or to setVariable
 * under BR.didData, is written into the number text and the three price texts on the next binding
 * pass. The check boxes, total, flag and buttons are only exposed as references for the screen to
 * drive itself.
 */
package com.app.fanytelbusiness.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.fanytelbusiness.BR;
import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.model.DidNumber;

/**
 * Binding for res/layout/activity_purchase_didnumber.xml, shaped like a generated one: binding_1..4
 * show didData's number, monthly and yearly price and setup fee.
 */
public class ActivityPurchaseDidnumberBinding extends BaseBinding {
    /**
     * Holds indexes 5 to 14 only. Slots 1 to 4 are found by their binding tags, not by id, so they
     * have no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_button, 5);
        sViewsWithIds.put(R.id.flag_image, 6);
        sViewsWithIds.put(R.id.monthly_layout, 7);
        sViewsWithIds.put(R.id.monthly_check_box, 8);
        sViewsWithIds.put(R.id.yearly_layout, 9);
        sViewsWithIds.put(R.id.yearly_check_box, 10);
        sViewsWithIds.put(R.id.total_layout, 11);
        sViewsWithIds.put(R.id.total_amount_text, 12);
        sViewsWithIds.put(R.id.purchase_button, 13);
        sViewsWithIds.put(R.id.cancel_button, 14);
    }

    public final TextView numberText;
    public final TextView monthlyPriceText;
    public final TextView yearlyPriceText;
    public final TextView setupFeeText;
    public final ImageView backButton;
    public final ImageView flagImage;
    public final LinearLayout monthlyLayout;
    public final CheckBox monthlyCheckBox;
    public final LinearLayout yearlyLayout;
    public final CheckBox yearlyCheckBox;
    public final LinearLayout totalLayout;
    public final TextView totalAmountText;
    public final Button purchaseButton;
    public final Button cancelButton;

    public ActivityPurchaseDidnumberBinding(DataBindingComponent bindingComponent, View root) {
        // Uses 15 slots: the root at 0, four tagged text views at 1 to 4, and ten id-mapped views
        // at 5 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private ActivityPurchaseDidnumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, BR.didData);
        ((View) bindings[0]).setTag(null);
        numberText = (TextView) bindings[1];
        monthlyPriceText = (TextView) bindings[2];
        yearlyPriceText = (TextView) bindings[3];
        setupFeeText = (TextView) bindings[4];
        // The binding tags were needed only to locate these four views. Clearing them, as with the
        // root, leaves no layout tags on the views once mapping is done.
        numberText.setTag(null);
        monthlyPriceText.setTag(null);
        yearlyPriceText.setTag(null);
        setupFeeText.setTag(null);
        backButton = (ImageView) bindings[5];
        flagImage = (ImageView) bindings[6];
        monthlyLayout = (LinearLayout) bindings[7];
        monthlyCheckBox = (CheckBox) bindings[8];
        yearlyLayout = (LinearLayout) bindings[9];
        yearlyCheckBox = (CheckBox) bindings[10];
        totalLayout = (LinearLayout) bindings[11];
        totalAmountText = (TextView) bindings[12];
        purchaseButton = (Button) bindings[13];
        cancelButton = (Button) bindings[14];
        setRootTag(root);
        // Marks a full rebind, so the first pass runs bind with a null didData and the four texts
        // stay cleared until setDidData is called.
        invalidateAll();
    }

    /**
     * Takes effect later, not at once: set flags the variable dirty and requests a rebind, and
     * bind applies it on the following pass.
     */
    public void setDidData(DidNumber didData) {
        set(didData);
    }

    @Override
    protected void bind(DidNumber didData) {
        TextViewBindingAdapter.setText(numberText, didData == null ? null : didData.getNumber());
        // Each price is a Double joined to the prefix by string concatenation. A monthly price of
        // 4.5 shows "$ 4.5", and 10.0 shows "$ 10.0".
        TextViewBindingAdapter.setText(monthlyPriceText, didData == null ? null : "$ " + didData.getMonthlyPrice());
        TextViewBindingAdapter.setText(yearlyPriceText, didData == null ? null : "$ " + didData.getYearlyPrice());
        TextViewBindingAdapter.setText(setupFeeText, didData == null ? null : "$ " + didData.getSetupFee());
    }
}
