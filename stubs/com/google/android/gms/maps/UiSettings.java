// Stand-in for com.google.android.gms.maps.UiSettings (play-services-maps, not in the build). No map
// controls are drawn here, so switching them changes nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
