/*
 * Wraps the number-shopping screen's layout and hands that screen typed references to its views.
 * These are the back controls, the country row with flag and name, the city spinner, the number
 * search field with its clear icon, the number spinner, the result list, the empty text, the buy
 * button, the progress layout and the purchase content. No variable is bound, so the base class's
 * rebind pass draws nothing.
 */
package com.app.fanytelbusiness.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;

/** Binding for res/layout/activity_didnumbers_list.xml (no variables), shaped like a generated one. */
public class DIDNumbersListBinding extends BaseBinding {
    /**
     * Maps each view id to a fixed slot in the bindings array. The constructor reads slot n into
     * the field cast for that view, so a slot changed here must be changed there too.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_back, 2);
        sViewsWithIds.put(R.id.layout_country, 3);
        sViewsWithIds.put(R.id.iv_flag, 4);
        sViewsWithIds.put(R.id.tv_country_name, 5);
        sViewsWithIds.put(R.id.spinner_city, 6);
        sViewsWithIds.put(R.id.layout_numbers, 7);
        sViewsWithIds.put(R.id.et_search, 8);
        sViewsWithIds.put(R.id.iv_clear_search, 9);
        sViewsWithIds.put(R.id.spinner_numbers, 10);
        sViewsWithIds.put(R.id.rv_numbers, 11);
        sViewsWithIds.put(R.id.tv_no_data, 12);
        sViewsWithIds.put(R.id.btn_buy, 13);
        sViewsWithIds.put(R.id.layout_progress, 14);
        sViewsWithIds.put(R.id.layout_purchase_content, 15);
    }

    public final ImageView ivBack;
    public final TextView tvBack;
    public final LinearLayout layoutCountry;
    public final ImageView ivFlag;
    public final TextView tvCountryName;
    public final Spinner spinnerCity;
    public final LinearLayout layoutNumbers;
    public final EditText etSearch;
    public final ImageView ivClearSearch;
    public final Spinner spinnerNumbers;
    public final RecyclerView rvNumbers;
    public final TextView tvNoData;
    public final Button btnBuy;
    public final LinearLayout layoutProgress;
    public final LinearLayout layoutPurchaseContent;

    public DIDNumbersListBinding(DataBindingComponent bindingComponent, View root) {
        // Uses 16 slots: the root at 0 plus the fifteen id-mapped views. An id absent from the
        // inflated layout leaves its slot, and so its field, null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private DIDNumbersListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields and variable id 0, so setVariable refuses every id.
        super(bindingComponent, root, 0, 0);
        ((View) bindings[0]).setTag(null);
        ivBack = (ImageView) bindings[1];
        tvBack = (TextView) bindings[2];
        layoutCountry = (LinearLayout) bindings[3];
        ivFlag = (ImageView) bindings[4];
        tvCountryName = (TextView) bindings[5];
        spinnerCity = (Spinner) bindings[6];
        layoutNumbers = (LinearLayout) bindings[7];
        etSearch = (EditText) bindings[8];
        ivClearSearch = (ImageView) bindings[9];
        spinnerNumbers = (Spinner) bindings[10];
        rvNumbers = (RecyclerView) bindings[11];
        tvNoData = (TextView) bindings[12];
        btnBuy = (Button) bindings[13];
        layoutProgress = (LinearLayout) bindings[14];
        layoutPurchaseContent = (LinearLayout) bindings[15];
        setRootTag(root);
        // Marks the binding dirty for a first pass, even though bind does nothing here.
        invalidateAll();
    }
}
