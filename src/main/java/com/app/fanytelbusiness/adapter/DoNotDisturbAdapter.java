/*
 * RecyclerView adapter that lists DID numbers with their do-not-disturb status and a toggle icon.
 * Every row is created as a DndItemHolder, and binding sets the formatted number, the status
 * label, the icon and the country flag. Tapping the toggle flips the row's label and icon at once,
 * then sends updateDoNotDisturb with the username, the hashed credentials, the raw number and the
 * new status, and DndResponseCallback reports the result. The fields isDeactivated, status and
 * phoneNumber are shared by every row and are overwritten on each tap.
 */
package com.app.fanytelbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.activity.HomeScreenActivity;
import com.app.fanytelbusiness.api.ApiClient;
import com.app.fanytelbusiness.api.ApiService;
import com.app.fanytelbusiness.databinding.DidNumberBinding;
import com.app.fanytelbusiness.databinding.DoNotDisturbBinding;
import com.app.fanytelbusiness.listener.NumberActionListener;
import com.app.fanytelbusiness.model.DidNumber;
import com.app.fanytelbusiness.utils.AppUtils;
import sdk.calling.core.SmsDatabase;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DoNotDisturbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DidNumber> items = new ArrayList<>();
    private NumberActionListener listener = null;
    /**
     * Package-private so that DndResponseCallback can show its toasts on it.
     */
    Context context;
    /**
     * These three fields hold only the values of the latest tap on any row, and they are set just
     * before each request is built.
     */
    boolean isDeactivated = false;
    int status = 1;
    String phoneNumber = "";

    public DoNotDisturbAdapter(Context context, List<DidNumber> items, boolean showHeader, NumberActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every view type gets the do-not-disturb row layout.
            DoNotDisturbBinding _binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.adaper_donotdisturb, parent, false);
            return new DndItemHolder(_binding);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof SectionHeaderHolder) {
            SectionHeaderHolder sectionHeaderHolder = (SectionHeaderHolder) holder;
            sectionHeaderHolder.binding.setNumber(items.get(position));

            sectionHeaderHolder.binding.llDidNumber.setOnClickListener((View v) -> {
                listener.onNumberSelected(items.get(position));
            });

        } else if (holder instanceof DndItemHolder) {

            DndItemHolder nwHolder = (DndItemHolder) holder;
            nwHolder.binding.setDidNumber(items.get(position));


            // Numbers for BE and GB are given a leading "+" if they lack one, so "441234" becomes
            // "+441234" before international formatting; all other countries are formatted from
            // the raw number.
            if (items.get(position).getCountry().equalsIgnoreCase("BE") || items.get(position).getCountry().equalsIgnoreCase("GB")) {
                String valu = items.get(position).getNumber();
                if (!valu.startsWith("+"))
                    valu = "+" + items.get(position).getNumber();

                nwHolder.binding.tvNumber.setText(HomeScreenActivity.formatInternationalNumber(valu));
            } else {
                nwHolder.binding.tvNumber.setText(HomeScreenActivity.formatPhoneNumber(items.get(position).getNumber()));
            }
            // Status 1 shows "Active" with ic_dnd_off in color_bg; any other value shows the
            // deactivated label in red with ic_dnd_on. The click handler reads these exact label
            // strings back.
            if (items.get(position).getStatus() == 1) {
                nwHolder.binding.tvStatus.setText("Active");
                nwHolder.binding.ivDndToggle.setImageResource(R.drawable.ic_dnd_off);
                nwHolder.binding.tvStatus.setTextColor(context.getResources().getColor(R.color.color_bg));
            } else {
                nwHolder.binding.tvStatus.setText("DeActiveted");
                nwHolder.binding.ivDndToggle.setImageResource(R.drawable.ic_dnd_on);
                nwHolder.binding.tvStatus.setTextColor(context.getResources().getColor(R.color.color_red));
            }

            // The drawable name is the dialpad_flow_message string plus the row's dial code, looked up
            // in this package. getIdentifier returns 0 when no drawable matches.
            int entityFlagId = context.getResources().getIdentifier(context.getString(R.string.dialpad_flow_message) + items.get(position).getDialCode(), context.getString(R.string.dialpad_drawable_message), context.getPackageName());
            nwHolder.binding.ivFlag.setImageResource(entityFlagId);

            nwHolder.binding.ivDndToggle.setOnClickListener((View v) -> {
                // Toggles the row's shown status; the label and icon change before the server answers.
                isDeactivated = !"Active".contentEquals(nwHolder.binding.tvStatus.getText());
                // The current state is read from the label, not from the DidNumber: a label of
                // "Active" makes isDeactivated false, so the else branch runs, sends status 0 and
                // shows the deactivated label. The item's own status is not changed here.
                if (isDeactivated) {
                    isDeactivated = false;
                    status = 1;
                    nwHolder.binding.tvStatus.setText("Active");
                    nwHolder.binding.ivDndToggle.setImageResource(R.drawable.ic_dnd_off);
                    nwHolder.binding.tvStatus.setTextColor(context.getResources().getColor(R.color.color_bg));
                } else {
                    isDeactivated = true;
                    status = 0;
                    nwHolder.binding.tvStatus.setText("DeActiveted");
                    nwHolder.binding.ivDndToggle.setImageResource(R.drawable.ic_dnd_on);
                    nwHolder.binding.tvStatus.setTextColor(context.getResources().getColor(R.color.color_red));
                }
                // The unformatted number from the item is sent, not the text shown in the row.
                phoneNumber = items.get(position).getNumber();
                String authorization = "";
                // If hashing throws, the request is still sent, with the empty authorization.
                try {
                    authorization = AppUtils.generateHash(SmsDatabase.getUsername() + SmsDatabase.getPassword());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Call<JsonObject> responseCall = ApiClient.getClient().create(ApiService.class).updateDoNotDisturb(SmsDatabase.getUsername(), authorization, phoneNumber, status);
                // Inside the lambda, this is the enclosing adapter, which the callback needs for
                // its context.
                responseCall.enqueue(new DndResponseCallback(this));
            });
        }
    }

    /**
     * Holds the data binding of one do-not-disturb row.
     */
    private class DndItemHolder extends RecyclerView.ViewHolder {
        private DoNotDisturbBinding binding;

        public DndItemHolder(DoNotDisturbBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class SectionHeaderHolder extends RecyclerView.ViewHolder {
        private DidNumberBinding binding;

        protected SectionHeaderHolder() {
            super(null);
        }
    }

}
