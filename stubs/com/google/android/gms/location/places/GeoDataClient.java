// Stand-in for com.google.android.gms.location.places.GeoDataClient (old Places SDK, not served; Google's
// Places servers can't be reached): predictions come from the platform Geocoder (getFromLocationName), the
// primary text being the address's feature name and the secondary its locality, area and country. The
// bounds bias and the filter are not used (the geocoder's name search has neither).
package com.google.android.gms.location.places;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoDataClient {
    /** Places autocomplete answers at most five predictions. */
    private static final int MAX_PREDICTIONS = 5;
    private final Context context;

    GeoDataClient(Context context) {
        this.context = context;
    }

    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds,
            AutocompleteFilter filter) {
        TaskCompletionSource<AutocompletePredictionBufferResponse> source = new TaskCompletionSource<>();
        new Geocoder(context).getFromLocationName(query, MAX_PREDICTIONS, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (Address address : addresses) {
                    predictions.add(new Prediction(address, query));
                }
                source.setResult(new AutocompletePredictionBufferResponse(new AutocompletePredictionBuffer(predictions)));
            }

            @Override
            public void onError(String errorMessage) {
                // Fails with an IOException carrying the geocoder's message, where the real client
                // fails its task with an ApiException.
                source.setException(new IOException(errorMessage));
            }
        });
        return source.getTask();
    }

    private static final class Prediction implements AutocompletePrediction {
        private final String primary;
        private final String secondary;
        private final String query;

        Prediction(Address address, String query) {
            String name = address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
            primary = name != null ? name : "";
            List<String> rest = new ArrayList<>();
            for (String part : new String[] {address.getLocality(), address.getAdminArea(), address.getCountryName()}) {
                if (part != null && !part.equals(primary)) {
                    rest.add(part);
                }
            }
            secondary = TextUtils.join(", ", rest);
            this.query = query;
        }

        @Override
        public CharSequence getFullText(CharacterStyle matchStyle) {
            return styled(secondary.isEmpty() ? primary : primary + ", " + secondary, matchStyle);
        }

        @Override
        public CharSequence getPrimaryText(CharacterStyle matchStyle) {
            return styled(primary, matchStyle);
        }

        @Override
        public CharSequence getSecondaryText(CharacterStyle matchStyle) {
            return styled(secondary, matchStyle);
        }

        private CharSequence styled(String text, CharacterStyle style) {
            // Only the first case-insensitive occurrence of the whole query is styled: query "par"
            // in "Paris, Parma" styles characters 0 to 3 only; the real prediction styles each
            // range the server matched.
            int at = text.toLowerCase(Locale.ROOT).indexOf(query.toLowerCase(Locale.ROOT));
            if (style == null || query.isEmpty() || at < 0) {
                return text;
            }
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(CharacterStyle.wrap(style), at, at + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }

        @Override
        public AutocompletePrediction freeze() {
            // Returns itself, as it already holds plain strings; the real prediction returns a
            // copy that outlives its buffer's release.
            return this;
        }

        @Override
        public boolean isDataValid() {
            // Always true, where a real prediction turns invalid once its buffer is released.
            return true;
        }
    }
}
