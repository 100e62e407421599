/*
 * Wraps another ListAdapter and inserts header rows, each titled with the uppercase first letter
 * of the matching string in items. rebuildSections fills two maps, one from list position to
 * header title and one from list position to wrapped-adapter position; count, item, id, view type
 * and view are all answered through these maps. An observer on the wrapped adapter rebuilds the
 * maps and then passes the change on to this adapter's own observers, so the list reads maps that
 * are already current. items must have at least adapter.getCount() entries, none of them empty, in
 * an order that groups each letter together, because a new header starts whenever the letter
 * changes.
 */
package com.app.fanytelbusiness.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.utils.AppLogger;
import com.app.fanytelbusiness.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class SectionedListAdapter extends BaseAdapter implements ListAdapter {
    Context context;
    ArrayList<String> items;
    private final ListAdapter adapter;
    protected final LayoutInflater inflater;

    private int sectionViewType;

    /**
     * Rebuilds the maps before notifying, so the list never reads positions left over from the old
     * data.
     */
    private final DataSetObserver observer = new DataSetObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            rebuildSections();
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            rebuildSections();
            notifyDataSetInvalidated();
        }
    };

    /**
     * Maps the list position of each header to its title letter.
     */
    private final Map<Integer, String> sectionTitles = new LinkedHashMap<Integer, String>();

    /**
     * Maps the list position of each data row to its position in the wrapped adapter.
     */
    private final Map<Integer, Integer> itemPositions = new LinkedHashMap<Integer, Integer>();

    /**
     * Records the title most recently bound to each header view.
     */
    private final Map<View,String> viewSections = new HashMap<View, String>();
    private String logTag = "CallLogs";


    public SectionedListAdapter(Context context, LayoutInflater inflater,
                                ListAdapter adapter, ArrayList<String> items) {
        super();
        this.adapter = adapter;
        this.inflater = inflater;
        this.items = items;
        // The observer is registered first, and the maps are built at once so that getCount is
        // correct before the first change arrives.
        adapter.registerDataSetObserver(observer);
        rebuildSections();
        this.context = context;
    }

    private View createSectionView() {
        return inflater.inflate(R.layout.section_view, null);
    }

    /**
     * Returns null for a header position or a position outside the list.
     */
    private Integer getDataPosition(int sectionedPositionSection) {
        return itemPositions.get(sectionedPositionSection);
    }

    /**
     * ListView passes a convertView only of the same view type, so a recycled view given here is a
     * header view.
     */
    private View bindSectionView(View sectionView, String title, int position) {
        if (sectionView == null) {
            sectionView = createSectionView();
        }
        bindSectionText(title, sectionView,position);
        mapViewToSection(title, sectionView);
        return sectionView;
    }

    private boolean sameTitle(String left, String right) {
        return left == null ? right == null : left.equals(right);
    }

    private synchronized void mapViewToSection(String title, View sectionView) {
        if (viewSections.containsKey(sectionView)) {
            viewSections.remove(sectionView);
        }
        viewSections.put(sectionView, title);
    }

    private void bindSectionText(String countryCode, View sectionView, int position) {
        LinearLayout linearLayout = (LinearLayout) sectionView.findViewById(R.id.ll_zone_item);
        TextView textView = (TextView) sectionView.findViewById(R.id.listTextView);
        textView.setTypeface(AppUtils.getRegularTypeface(context));
        textView.setEnabled(false);
        AppLogger.logger.info(logTag, "Country Code=zone=Country Code==" + countryCode);
        Log.i(logTag, "Country Code=zone=Country Code==" + countryCode);
        textView.setText(countryCode);
        linearLayout.setOnClickListener(null);
        // Headers at list positions 0 and 3 are hidden; every other header is shown.
        linearLayout.setVisibility(position == 0 || position == 3 ? View.GONE : View.VISIBLE);
    }

    // Inserts a header row before each run of items sharing the same first letter
    private synchronized void rebuildSections() {
        sectionTitles.clear();
        itemPositions.clear();
        sectionViewType = adapter.getViewTypeCount() + 1;
        int sectionPosition = 0;
        String lastTitle = null;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Worked example: items "Apple", "Avocado", "Banana" give header A at 0, data rows at
            // 1 and 2 (wrapped 0 and 1), header B at 3 and a data row at 4 (wrapped 2). An empty
            // string here throws StringIndexOutOfBoundsException.
            String title = items.get(i).substring(0, 1).toUpperCase(Locale.ENGLISH);
            if (!sameTitle(lastTitle, title)) {
                sectionTitles.put(sectionPosition, title);
                lastTitle = title;
                // The pre-increment moves the data row one past the header just placed at
                // sectionPosition.
                itemPositions.put(++sectionPosition, i);
            } else {
                itemPositions.put(sectionPosition, i);
            }
            ++sectionPosition;
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    public synchronized boolean isSectionPosition(int position) {
        return sectionTitles.containsKey(position);
    }

    /**
     * Headers plus data rows; the example above gives 2 + 3 = 5.
     */
    public synchronized int getCount() {
        return sectionTitles.size() + itemPositions.size();
    }

    public synchronized Object getItem(int position) {
        if (isSectionPosition(position))
            return sectionTitles.get(position);
        else {
            int i = getDataPosition(position);
            return adapter.getItem(i);
        }
    }

    public long getItemId(int position) {
        if (isSectionPosition(position))
            return sectionTitles.get(position).hashCode();
        else
            return adapter.getItemId(getDataPosition(position));
    }

    /**
     * Headers take type sectionViewType - 1, which equals the wrapped adapter's type count, so it
     * sits one past every wrapped type from 0 to count - 1.
     */
    public int getItemViewType(int position) {
        if (isSectionPosition(position))
            return sectionViewType - 1;
        else {
            return adapter.getItemViewType(getDataPosition(position));
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionPosition(position)){
            Log.i(logTag, "sectionPositions.get(position)" + sectionTitles.get(position));
            return bindSectionView(convertView, sectionTitles.get(position),position);
        }else
            return adapter.getView(getDataPosition(position), convertView, parent);
    }

    /**
     * One more than the wrapped adapter's count, to make room for the header type.
     */
    public int getViewTypeCount() {
        return sectionViewType;
    }

    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    /**
     * Headers exist only when there are data rows, so this list is empty exactly when the wrapped
     * adapter is.
     */
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    public boolean isEnabled(int position) {
        if (isSectionPosition(position))
            return true;
        else {
            return adapter.isEnabled(getDataPosition(position));
        }
    }

    /**
     * List observers are registered on this adapter, which passes each change on after
     * rebuildSections has run.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }
}
