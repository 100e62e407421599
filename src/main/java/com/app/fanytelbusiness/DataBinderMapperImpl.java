/*
 * Maps this module's eight binding layouts to their binding classes for the data binding runtime.
 * getDataBinder finds a layout id's index in LAYOUT_IDS, checks the root view's tag against the
 * name at the same index in LAYOUT_NAMES, then builds the binding that index selects in the
 * switch. getLayoutId makes the same match in reverse, from tag to id. The three arrays and the
 * switch all depend on position, so adding or moving a layout means changing all of them together.
 */
package com.app.fanytelbusiness;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.fanytelbusiness.databinding.ActivityDoNotDisturbBinding;
import com.app.fanytelbusiness.databinding.ActivityPurchaseDidnumberBinding;
import com.app.fanytelbusiness.databinding.DIDNumbersListBinding;
import com.app.fanytelbusiness.databinding.DNDNumbersBinding;
import com.app.fanytelbusiness.databinding.DidNumberBinding;
import com.app.fanytelbusiness.databinding.DidNumberItemBinding;
import com.app.fanytelbusiness.databinding.DoNotDisturbBinding;
import com.app.fanytelbusiness.databinding.PurchasedNumberItemBinding;

import java.util.ArrayList;
import java.util.List;

/** Hand-written equivalent of the per-module mapper the data binding compiler generates. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Parallel to LAYOUT_NAMES: index i in one names the same layout as index i in the other, and
     * the switch below uses that same index.
     */
    private static final int[] LAYOUT_IDS = {R.layout.activity_didnumbers_list, R.layout.activity_dndnumbers,
            R.layout.activity_donotdisturb, R.layout.activity_purchase_didnumber, R.layout.adaper_donotdisturb,
            R.layout.item_didnumbers, R.layout.item_purchased_numbers, R.layout.purchased_didnumbers_activity};
    private static final String[] LAYOUT_NAMES = {"activity_didnumbers_list", "activity_dndnumbers",
            "activity_donotdisturb", "activity_purchase_didnumber", "adaper_donotdisturb",
            "item_didnumbers", "item_purchased_numbers", "purchased_didnumbers_activity"};
    /**
     * Index equals the BR constant's value, so BR_KEYS[BR.didNumber] is "didNumber".
     */
    private static final String[] BR_KEYS = {"_all", "didData", "number", "didNumber"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Linear search; afterwards i is the layout's index, or LAYOUT_IDS.length when the id is
        // not one of this module's layouts.
        int i = 0;
        while (i < LAYOUT_IDS.length && LAYOUT_IDS[i] != layoutId) i++;
        // A null result for a foreign layout lets the merged mapper try its other mappers.
        if (i == LAYOUT_IDS.length) return null;
        Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        // The root must carry "layout/" + name + "_0"; for example, item_didnumbers needs the tag
        // "layout/item_didnumbers_0". Any other tag throws instead of building the wrong binding.
        if (!("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + LAYOUT_NAMES[i] + " is invalid. Received: " + tag);
        }
        // i is always in 0..7 here, so default covers only index 7, purchased_didnumbers_activity.
        switch (i) {
            case 0: return new DIDNumbersListBinding(component, view);
            case 1: return new DNDNumbersBinding(component, view);
            case 2: return new ActivityDoNotDisturbBinding(component, view);
            case 3: return new ActivityPurchaseDidnumberBinding(component, view);
            case 4: return new DoNotDisturbBinding(component, view);
            case 5: return new DidNumberBinding(component, view);
            case 6: return new PurchasedNumberItemBinding(component, view);
            default: return new DidNumberItemBinding(component, view);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Always null, so a lookup by a view array never yields a binding from this module.
        return null; // no <merge> layouts
    }

    @Override
    public int getLayoutId(String tag) {
        // Rebuilds each expected tag and compares. A null or unknown tag matches nothing and falls
        // through to 0.
        for (int i = 0; i < LAYOUT_NAMES.length; i++) {
            if (("layout/" + LAYOUT_NAMES[i] + "_0").equals(tag)) return LAYOUT_IDS[i];
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids outside 0..3 give null; for example, 3 gives "didNumber" and 4 gives null.
        return localId >= 0 && localId < BR_KEYS.length ? BR_KEYS[localId] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The only dependency is the base adapters mapper, which the runtime consults as well.
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
