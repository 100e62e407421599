/*
 * Shows a list of phone numbers in a RecyclerView, in one of two row styles fixed at construction
 * by didMode. In DID mode each row shows the number and passes taps to the NumberActionListener.
 * Otherwise each row shows a formatted number, a status label and colour worked out from three
 * status fields, and a country flag found by resource name. A long press on such a row asks the
 * listener to delete the number, and a tap opens the details screen for it. setNumbers swaps the
 * whole list and redraws every row.
 */
package com.app.fanytelbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.activity.HomeScreenActivity;
import com.app.fanytelbusiness.activity.PurchasedDIDNumbersDetailsScreen;
import com.app.fanytelbusiness.databinding.DidNumberBinding;
import com.app.fanytelbusiness.databinding.PurchasedNumberBinding;
import com.app.fanytelbusiness.listener.NumberActionListener;
import com.app.fanytelbusiness.model.DidNumber;
import com.app.fanytelbusiness.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses a single list for both row styles; onCreateViewHolder picks the holder type and
 * onBindViewHolder branches on that holder type.
 */
public class PurchasedNumbersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up after a
     * notify call.
     */
    private List<DidNumber> numbers = new ArrayList<>();
    private Context context;
    /**
     * Fixed for the adapter's lifetime; it picks the layout for every row.
     */
    private boolean didMode = false;
    /**
     * Called from the DID row tap and the purchased row long press, so it must not be null when
     * rows are clicked.
     */
    private NumberActionListener listener = null;

    public PurchasedNumbersAdapter(Context context,
                                   List<DidNumber> numbers,
                                   boolean didMode,
                                   NumberActionListener listener) {
        this.context = context;
        this.numbers = numbers;
        this.didMode = didMode;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Read straight from the list, so the list passed in must not be null.
        return numbers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DidNumberViewHolder) {
            // DID rows only bind the number and a tap that reports the DidNumber to the listener.
            DidNumberViewHolder viewHolder = (DidNumberViewHolder) holder;
            viewHolder.binding.setNumber(numbers.get(position));
            // The lambda captures the position given at bind time, so it reports that index even
            // if the list changes without a rebind.
            viewHolder.binding.llDidNumber.setOnClickListener(view -> listener.onNumberSelected(numbers.get(position)));
        } else if (holder instanceof PurchasedViewHolder) {
            PurchasedViewHolder purchasedViewHolder = (PurchasedViewHolder) holder;
            purchasedViewHolder.binding.setNumber(numbers.get(position));
            // Belgian and British numbers get a leading "+" if they lack one and use the
            // international formatter; for example "3221234567" becomes "+3221234567". Every other
            // country uses formatPhoneNumber on the stored number as it is.
            if (numbers.get(position).getCountry().equalsIgnoreCase("BE") || numbers.get(position).getCountry().equalsIgnoreCase("GB")) {
                String receivernumber = numbers.get(position).getNumber();
                if(!receivernumber.startsWith("+")){
                    receivernumber = "+" + numbers.get(position).getNumber();
                }
                purchasedViewHolder.binding.tvNumber.setText(HomeScreenActivity.formatInternationalNumber(receivernumber));
            } else {
                purchasedViewHolder.binding.tvNumber.setText(HomeScreenActivity.formatPhoneNumber(numbers.get(position).getNumber()));
            }

            // Holders are recycled, so the white background and empty icon are set again first;
            // otherwise a grey background or DND icon from an earlier row would stay on this one.
            purchasedViewHolder.binding.llPurchased.setBackgroundColor(context.getResources().getColor(R.color.white));
            purchasedViewHolder.binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // With status 1, suspendStatus 1 always means Expired on grey, whatever activeStatus
            // is. With activeStatus 1 and no suspension the row is plain Active. With activeStatus
            // 0 it is Active plus a DND icon. Any status other than 1 is Expired.
            if (numbers.get(position).getStatus() == 1 && numbers.get(position).getActiveStatus() == 1) {
                if (numbers.get(position).getSuspendStatus() == 1) {
                    purchasedViewHolder.binding.tvStatus.setText("Expired");
                    purchasedViewHolder.binding.tvStatus.setTextColor(context.getResources().getColor(R.color.color_red));
                    purchasedViewHolder.binding.llPurchased.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
                } else {
                    purchasedViewHolder.binding.tvStatus.setText("Active");
                    purchasedViewHolder.binding.tvStatus.setTextColor(context.getResources().getColor(R.color.color_bg));
                }
            } else if (numbers.get(position).getStatus() == 1 && numbers.get(position).getActiveStatus() == 0) {
                if (numbers.get(position).getSuspendStatus() == 1) {
                    purchasedViewHolder.binding.tvStatus.setText("Expired");
                    purchasedViewHolder.binding.tvStatus.setTextColor(context.getResources().getColor(R.color.color_red));
                    purchasedViewHolder.binding.llPurchased.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
                } else {
                    purchasedViewHolder.binding.tvStatus.setText("Active");
                    purchasedViewHolder.binding.tvStatus.setTextColor(context.getResources().getColor(R.color.color_bg));
                    // The DND icon is sized to 10dp square with 5dp of padding and placed to the
                    // left of the status text.
                    Drawable img = context.getResources().getDrawable(R.drawable.dnd);
                    img.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen._10dp), (int) context.getResources().getDimension(R.dimen._10dp));
                    int margin = (int) context.getResources().getDimension(R.dimen._5dp);
                    purchasedViewHolder.binding.tvStatus.setCompoundDrawablePadding(margin);
                    purchasedViewHolder.binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                }
            } else {
                purchasedViewHolder.binding.tvStatus.setText("Expired");
                purchasedViewHolder.binding.tvStatus.setTextColor(context.getResources().getColor(R.color.color_red));
                purchasedViewHolder.binding.llPurchased.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
            }
            Log.i("TAG", "country==" + numbers.get(position).getCountry() );
            // Flag drawable is looked up by name; Canada uses a fixed key
            int id;
             if (numbers.get(position).getCountry().equalsIgnoreCase("Ca")) {
                 id = context.getResources().getIdentifier(context.getString(R.string.dialpad_flow_message) + "1587", context.getString(R.string.dialpad_drawable_message), context.getPackageName());
            }else {
                  // The flag is looked up by a name made from one string resource plus the dial
                  // code, in the resource type named by another string resource. getIdentifier
                  // returns 0 when no resource matches.
                  id = context.getResources().getIdentifier(context.getString(R.string.dialpad_flow_message) + numbers.get(position).getDialCode(), context.getString(R.string.dialpad_drawable_message), context.getPackageName());
             }

            purchasedViewHolder.binding.flagImage.setImageResource(id);
            // Consumes the long press by returning true, so the tap listener below does not also
            // fire; the listener gets the number and its index.
            purchasedViewHolder.binding.llPurchased.setOnLongClickListener(view -> {
                listener.onDeleteClicked(numbers.get(position), position);
                return true;
            });
            // Opens the details screen with the DidNumber and its suspend flag as extras; putting
            // the DidNumber in an Intent needs it to be Serializable or Parcelable.
            purchasedViewHolder.binding.llPurchased.setOnClickListener(view -> {
                Intent intent = new Intent(context, PurchasedDIDNumbersDetailsScreen.class);
                intent.putExtra("purchasednumber", numbers.get(position));
                intent.putExtra("issuspend", numbers.get(position).getSuspendStatus());
                context.startActivity(intent);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored; didMode alone decides the layout, so every row shares one holder
        // type.
        if (didMode) {
            DidNumberBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_didnumbers, parent, false);
            return new DidNumberViewHolder(viewBinding);
        }
        PurchasedNumberBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_purchased_numbers, parent, false);
        return new PurchasedViewHolder(viewBinding);
    }

    /**
     * Sets the typeface once when the holder is created, so it carries over each time the holder
     * is rebound.
     */
    private class DidNumberViewHolder extends RecyclerView.ViewHolder {

        private DidNumberBinding binding;
        private Typeface typeface;

        public DidNumberViewHolder(DidNumberBinding numberBinding) {
            super(numberBinding.getRoot());
            this.binding = numberBinding;
            typeface = AppUtils.getTypeface(context);
            binding.tvDidNumber.setTypeface(typeface);
        }
    }

    /**
     * Only keeps the binding; all view setup for these rows happens in onBindViewHolder.
     */
    private class PurchasedViewHolder extends RecyclerView.ViewHolder {
        private PurchasedNumberBinding binding;

        public PurchasedViewHolder(PurchasedNumberBinding numberBinding) {
            super(numberBinding.getRoot());
            this.binding = numberBinding;
        }
    }

    /**
     * Replaces the list reference and redraws every row, since notifyDataSetChanged gives no
     * item-level change detail.
     */
    public void setNumbers(List<DidNumber> numbers) {
        this.numbers = numbers;
        notifyDataSetChanged();
    }

}
