// Stand-in for com.google.android.gms.location.places.Places (old Places SDK, not served): where a
// GeoDataClient comes from. The app's code never makes one itself; this is the real SDK's way to get one.
package com.google.android.gms.location.places;

import android.content.Context;

public class Places {
    private Places() {
    }

    public static GeoDataClient getGeoDataClient(Context context) {
        return new GeoDataClient(context);
    }
}
