// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps, not in the build): keeps the
// camera position, applies camera updates (zoom kept at or above the minimum zoom preference) and fires the
// camera listeners as each move starts, moves and ends.
// My-location, as on a device, needs a location permission. Nothing is drawn, so map type and layers
// change nothing.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    private float minZoom = 2f;
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), minZoom);
    private OnCameraIdleListener idleListener;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraMoveListener moveListener;

    GoogleMap(Context context) {
        this.context = context;
    }

    public final void setMapType(int type) {
    }

    public final void setMyLocationEnabled(boolean enabled) {
        if (enabled && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
    }

    public final void setTrafficEnabled(boolean enabled) {
    }

    public final boolean setIndoorEnabled(boolean enabled) {
        // Always succeeds here; the real map answers false when another map already has indoor
        // enabled.
        return enabled;
    }

    public final void setBuildingsEnabled(boolean enabled) {
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setMinZoomPreference(float minZoomPreference) {
        minZoom = minZoomPreference;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        // The listeners fire synchronously inside this call, in started, move, idle order; the
        // real map reports them later on the main thread as frames render.
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        // Only the minimum applies: with the default 2, a zoom of 1 becomes 2, while any large
        // zoom is kept as given, where the real map also caps zoom at its maximum.
        camera = CameraPosition.fromLatLngZoom(update.position.target, Math.max(minZoom, update.position.zoom));
        if (moveListener != null) {
            moveListener.onCameraMove();
        }
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }

    /** Moves here are instant, so none is ever cancelled. */
    public final void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
    }
}
