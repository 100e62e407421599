/*
 * Feeds place suggestions from a Google Play services Places GeoDataClient into an ArrayAdapter
 * for an autocomplete field. The Filter from getFilter sends the typed text, with the stored
 * bounds and AutocompleteFilter, to getPredictions, which waits for the task and copies the
 * results into a list. publishResults installs that list as predictions, which getCount, getItem
 * and getView read. getView shows each prediction's primary text in bold above its secondary text.
 */
package com.app.fanytelbusiness.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.app.fanytelbusiness.utils.AppLogger;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable

{
    private GeoDataClient geoClient;
    /**
     * Replaced only by publishResults when a query returns results; stays null until then.
     */
    private ArrayList<AutocompletePrediction> predictions;
    private LatLngBounds bounds;
    private AutocompleteFilter filter;
    /**
     * Styles passed to the prediction text getters, which apply them to the parts of the text that
     * match the query.
     */
    private static final CharacterStyle BOLD_STYLE = new StyleSpan(Typeface.BOLD);
    private static final CharacterStyle NORMAL_STYLE = new StyleSpan(Typeface.NORMAL);

    public PlaceAutocompleteAdapter(Context context, GeoDataClient geoClient,
                                    LatLngBounds bounds, AutocompleteFilter filter)
    {
        // Rows use the platform two-line layout; the base class fills text1, and getView then sets
        // both lines.
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
        this.geoClient = geoClient;
        this.bounds = bounds;
        this.filter = filter;
    }

    /**
     * Returns null if the wait fails, times out or is interrupted, or if the task ended with an
     * error; otherwise a list holding every prediction received.
     */
    private ArrayList getPredictions(CharSequence constraint)
    {
        AppLogger.logger.info("Starting autocomplete query for: " + constraint);

        // Submit the query to the autocomplete API and get a task that
        // completes with the results.
        Task<AutocompletePredictionBufferResponse> results =
                geoClient.getAutocompletePredictions(constraint.toString(), bounds, filter);

        // Block and wait for at most 60s for a result from the API.
        try {
            Tasks.await(results, 60L, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
            return null;
        }

        try {
            final AutocompletePredictionBufferResponse autocompletePredictions = results.getResult();

            AppLogger.logger.info("Query completed. Received " + autocompletePredictions.getCount()  + " predictions.");

            // Copy the predictions into a list
            return DataBufferUtils.freezeAndClose(autocompletePredictions);

        } catch (RuntimeExecutionException e) {
            // A failed task makes getResult throw RuntimeExecutionException, and the error is
            // shown in a short toast.
            Toast.makeText(getContext(), "Error contacting API: " + e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return predictions.get(position);
    }

    @Override
    public int getCount() {
        return predictions.size();
    }

    /**
     * A new Filter is made on each call, and every one of them writes to the same predictions
     * field.
     */
    @Override
    public Filter getFilter()
    {
        final Filter filter = new Filter()
        {
            @Override
            public CharSequence convertResultToString(Object resultValue)
            {
                // Turns a chosen prediction into its full text for the input field; other values
                // use the base conversion.
                if (resultValue instanceof AutocompletePrediction) {
                    return ((AutocompletePrediction)resultValue).getFullText(null);
                }
                else {
                    return super.convertResultToString(resultValue);
                }
            }

            // Filter runs this off the main thread, so the blocking wait in getPredictions does
            // not hold up the UI. A null constraint and a failed query both end up with a count of
            // 0.
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint)
            {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                ArrayList predictionResults = new ArrayList();
                if (constraint != null)
                {
                    predictionResults = getPredictions(constraint);
                }
                filterResults.values = predictionResults;
                filterResults.count = predictionResults != null ? predictionResults.size() : 0;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results)
            {
                // A count of 0 keeps the old list and only reports the data as invalid instead of
                // replacing it.
                if (results != null && results.count > 0)
                {
                    predictions = (ArrayList)results.values;
                    notifyDataSetChanged();
                }
                else
                {
                    notifyDataSetInvalidated();
                }
            }


        };
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // super.getView inflates or reuses the row and puts the item's toString into text1; both
        // lines are then overwritten with the styled texts.
        View view = super.getView(position, convertView, parent);

        AutocompletePrediction item = getItem(position);
        TextView textView1 = (TextView) view.findViewById(android.R.id.text1);
        TextView textView2 = (TextView) view.findViewById(android.R.id.text2);
        textView1.setText(item.getPrimaryText(BOLD_STYLE));
        textView2.setText(item.getSecondaryText(NORMAL_STYLE));
        return view;
    }
}
