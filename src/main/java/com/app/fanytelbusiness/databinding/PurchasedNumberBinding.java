/*
 * Holds the views of a purchased-number row, which a subclass passes in already found, and routes
 * the number variable to that subclass. setVariable(BR.number, …) reaches set, which here goes
 * straight to the abstract setNumber and skips the base class's flagging.
 */
package com.app.fanytelbusiness.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.fanytelbusiness.BR;
import com.app.fanytelbusiness.model.DidNumber;

/**
 * The views and variable of res/layout/item_purchased_numbers.xml, like the base class the data
 * binding compiler generates; PurchasedNumberItemBinding binds them.
 */
public abstract class PurchasedNumberBinding extends BaseBinding {
    public final TextView tvPurchasedNumber;
    public final TextView tvCountry;
    public final ImageView flagImage;
    public final LinearLayout llPurchased;
    public final ImageView next;
    public final TextView tvNumber;
    public final ConstraintLayout rootLayout;
    public final TextView tvStatus;
    /**
     * Stored and read by the subclass; nothing in this class assigns it.
     */
    protected DidNumber didNumber;

    protected PurchasedNumberBinding(Object bindingComponent, View root, int localFieldCount, TextView tvPurchasedNumber,
                                     TextView tvCountry, ImageView flagImage, LinearLayout llPurchased, ImageView next,
                                     TextView tvNumber, ConstraintLayout rootLayout, TextView tvStatus) {
        // Registers BR.number, so setVariable accepts that id and rejects every other.
        super(bindingComponent, root, localFieldCount, BR.number);
        this.tvPurchasedNumber = tvPurchasedNumber;
        this.tvCountry = tvCountry;
        this.flagImage = flagImage;
        this.llPurchased = llPurchased;
        this.next = next;
        this.tvNumber = tvNumber;
        this.rootLayout = rootLayout;
        this.tvStatus = tvStatus;
    }

    /**
     * The subclass must store the number and schedule its own rebind, because the base class's
     * dirty bits are not raised on this path.
     */
    public abstract void setNumber(DidNumber number);

    /** setVariable(BR.number, ...) lands here; the subclass keeps its own flags. */
    @Override
    protected void set(DidNumber number) {
        setNumber(number);
    }
}
