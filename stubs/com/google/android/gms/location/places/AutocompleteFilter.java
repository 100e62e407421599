// Stand-in for com.google.android.gms.location.places.AutocompleteFilter (old Places SDK, not served). The
// app only passes it on; the platform geocoder behind GeoDataClient has no place-type filter.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
}
