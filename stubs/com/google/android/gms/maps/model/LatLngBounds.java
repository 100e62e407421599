// Stand-in for com.google.android.gms.maps.model.LatLngBounds (play-services-maps, not in the build). The app
// only passes it on to the Places stand-in as a search bias, which the platform geocoder there can't take.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
}
