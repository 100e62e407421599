/*
 * Tests the call-location picker: with location permission and a last GPS fix it centres the map,
 * shows the coordinates and the geocoded street, and returns the spot with a note; without either
 * it leaves the map at 0,0 and back cancels. A shadow geocoder makes street lines predictable, and
 * static fields on the activity are reset before each test because they persist between launches.
 */
package com.app.fanytelbusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.fanytelbusiness.R;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallLocationActivityTest.PointGeocoder.class)
public class CallLocationActivityTest {

    /** A geocoder that names each point by its coordinates. */
    @Implements(Geocoder.class)
    public static class PointGeocoder {
        /**
         * Every point resolves to exactly one address, whatever maxResults asks.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Street at " + latitude + "," + longitude);
            return Collections.singletonList(address);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // These statics carry the last pick into the next launch, so each test starts them blank.
        CallLocationActivity.latitude = 0.0;
        CallLocationActivity.longitude = 0.0;
        CallLocationActivity.address = "";
        CallLocationActivity.callContext = "";
        // The GPS provider is reported enabled, so only permission and the fix vary between tests.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private CallLocationActivity open() {
        CallLocationActivity activity = Robolectric.buildActivity(CallLocationActivity.class).setup().get();
        // Idling runs the map and location callbacks queued during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String subtitle(Activity activity) {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle());
    }

    private static GoogleMap map(CallLocationActivity activity) {
        // googleMap is private; it is read by reflection to inspect the camera.
        return ReflectionHelpers.getField(activity, "googleMap");
    }

    @Test
    public void centresOnLastLocationAndReturnsThePickedSpot() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(50.8503396);
        fix.setLongitude(4.35);
        fix.setTime(1000);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        CallLocationActivity activity = open();
        // A found fix zooms the camera to 14.
        assertEquals(14f, map(activity).getCameraPosition().zoom, 0f);
        // The subtitle shows latitude 50.8503396 as 50.8503, four decimals, while 4.35 keeps only
        // its two.
        assertEquals("Location:lat:50.8503 lng:4.35", subtitle(activity));
        assertEquals("Street at 50.8503396,4.35", ((TextView) activity.findViewById(R.id.textView4)).getText().toString());

        ((EditText) activity.findViewById(R.id.context)).setText("Meet at the gate");
        activity.findViewById(R.id.startcall).performClick();
        // The pick button sets RESULT_OK with latitude, longitude, address and call note as
        // extras.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(50.8503396, result.getDoubleExtra("latitude", 0), 0);
        assertEquals(4.35, result.getDoubleExtra("longitude", 0), 0);
        assertEquals("Street at 50.8503396,4.35", result.getStringExtra("address"));
        assertEquals("Meet at the gate", result.getStringExtra("callcontext"));

        // the next launch starts with the last note
        assertEquals("Meet at the gate", ((EditText) open().findViewById(R.id.context)).getText().toString());
    }

    @Test
    public void withoutPermissionOrFixTheMapStaysAndBackCancels() {
        // No permission is granted here, so no fix is read and the subtitle lacks coordinates.
        CallLocationActivity noPermission = open();
        assertEquals("Location", subtitle(noPermission));
        assertEquals(0.0, map(noPermission).getCameraPosition().target.latitude, 0);

        // With permission but no last known location the outcome is the same.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CallLocationActivity noFix = open();
        assertEquals("Location", subtitle(noFix));
        assertEquals(0.0, map(noFix).getCameraPosition().target.latitude, 0);

        noFix.onBackPressed();
        // Back finishes with RESULT_CANCELED rather than returning a spot.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noFix).getResultCode());
    }
}
