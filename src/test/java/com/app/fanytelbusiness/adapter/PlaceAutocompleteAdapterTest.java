/*
 * Tests the place autocomplete adapter's filter with a fake Geocoder and a Filter shadow that
 * keeps filtering on its background thread. Filtering on a prefix must query the geocoder once.
 * Each matching address must become a two-line row with a bold feature name over its country.
 * Filtering on null must not query again and must keep the earlier results.
 */
package com.app.fanytelbusiness.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.fanytelbusiness.TestSupport;
import com.google.android.gms.location.places.Places;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlaceAutocompleteAdapterTest.PlaceGeocoder.class, PlaceAutocompleteAdapterTest.WorkerFilter.class})
public class PlaceAutocompleteAdapterTest {

    /** A geocoder that knows a few places and finds those whose name starts with the query. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Records each name requested, so a test can count geocoder lookups. It is static, so each
         * test clears it first.
         */
        static final List<String> queries = new ArrayList<>();

        /**
         * Answers at once through the listener with every known place whose name starts with the
         * query. For example, Bru matches Brussels and Bruges but not Berlin.
         */
        @Implementation
        protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
            queries.add(name);
            List<Address> found = new ArrayList<>();
            for (String[] place : new String[][]{{"Brussels", "Belgium"}, {"Bruges", "Belgium"}, {"Berlin", "Germany"}}) {
                if (place[0].startsWith(name)) {
                    Address address = new Address(Locale.US);
                    address.setFeatureName(place[0]);
                    address.setCountryName(place[1]);
                    found.add(address);
                }
            }
            listener.onGeocode(found);
        }
    }

    /** Replaces Robolectric's same-thread Filter: filtering runs on its worker thread, as on a device. */
    @Implements(Filter.class)
    public static class WorkerFilter {
    }

    // Starts filtering, then idles the main looper until the filter listener reports. Results come
    // from the worker thread and are published on the main thread.
    private static void filter(PlaceAutocompleteAdapter adapter, String text) {
        boolean[] done = {false};
        // done is a one-element array so that the lambda can set it.
        adapter.getFilter().filter(text, count -> done[0] = true);
        TestSupport.idleMainUntil(() -> done[0]);
    }

    // Returns the style of the first character-style span on the text. getUnderlying returns the
    // span itself for a plain StyleSpan and the inner span for a wrapped one, so either form
    // passes the cast.
    private static int style(CharSequence text) {
        CharacterStyle span = ((Spanned) text).getSpans(0, text.length(), CharacterStyle.class)[0];
        return ((StyleSpan) span.getUnderlying()).getStyle();
    }

    @Test
    public void predictionsBecomeTwoLineRowsAndNullTextQueriesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        PlaceGeocoder.queries.clear();
        PlaceAutocompleteAdapter adapter = new PlaceAutocompleteAdapter(context, Places.getGeoDataClient(context), null, null);

        filter(adapter, "Bru");
        assertEquals(List.of("Bru"), PlaceGeocoder.queries);
        // Two of the three fake places start with Bru, in the order the geocoder returns them.
        assertEquals(2, adapter.getCount());
        // Position 1 is the second match, Bruges.
        View row = adapter.getView(1, null, new FrameLayout(context));
        TextView primary = row.findViewById(android.R.id.text1);
        TextView secondary = row.findViewById(android.R.id.text2);
        assertEquals("Bruges", primary.getText().toString());
        assertEquals(Typeface.BOLD, style(primary.getText()));
        assertEquals("Belgium", secondary.getText().toString());

        // A null constraint must not reach the geocoder, as the unchanged query list shows, and
        // must not clear the results.
        filter(adapter, null);
        assertEquals(List.of("Bru"), PlaceGeocoder.queries);
        assertEquals(2, adapter.getCount());
        // getPrimaryText with a null style asks for the plain text, with no highlighted match.
        assertEquals("Brussels", adapter.getItem(0).getPrimaryText(null).toString());
    }
}
