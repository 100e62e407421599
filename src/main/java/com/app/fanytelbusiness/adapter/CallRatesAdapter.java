/*
 * Shows a list of call rates, one row per CallRate, with the country name, the whole number of
 * minutes that 10 USD buys at that rate, and the rate with a dollar sign in front. getView
 * inflates the row layout only when no recycled view is passed in, and keeps the row's three
 * TextViews in a ViewHolder stored as the view's tag, so later binds read them from the tag
 * instead of searching the layout again.
 */
package com.app.fanytelbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.model.CallRate;
import com.app.fanytelbusiness.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CallRatesAdapter extends BaseAdapter {
    private Context context;
    List<CallRate> items = new ArrayList<CallRate>();

    /**
     * The caller's list is kept by reference, so changes to it appear once the host calls
     * notifyDataSetChanged.
     */
    public CallRatesAdapter(Context context, List<CallRate> items, int item_layout) {
        this.context = context;
        AppUtils.getBoldTypeface(context);
        AppUtils.getRegularTypeface(context);
        AppUtils.getMediumTypeface(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size(); // total number of elements in the list
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i; // index number
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A null view means there is no recycled row, so the layout is inflated and a new holder
        // built; otherwise the holder saved by setTag is reused.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.callrates_adapter, null);
            holder.countryName = (TextView) view.findViewById(R.id.country_name);
            holder.minutes = (TextView) view.findViewById(R.id.tv_minuts);
            holder.callRate = (TextView) view.findViewById(R.id.tv_callrate_cost);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        items.get(index).getPrefix();
        String rate = items.get(index).getRate();
        items.get(index).getCountryCode();
         String countryName = items.get(index).getCountryName();

        holder.countryName.setText(countryName);
        // The rate string must parse as a number or parseDouble throws; for example a rate of
        // "0.03" gives 333.33, which the cast to long cuts down to 333 minutes.
        double minutes= 10/Double.parseDouble(rate);
        long mins=(long)minutes;

        holder.minutes.setText(mins + " Minutes per 10 USD");
        holder.callRate.setText("$" + rate);

        return view;

    }

    /**
     * Caches the row's views so that getView looks each one up only once per inflated row.
     */
    public class ViewHolder {
        TextView countryName;
        TextView minutes;
        TextView callRate;
    }
}
