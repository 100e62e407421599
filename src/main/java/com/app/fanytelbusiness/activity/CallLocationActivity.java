/*
 * Lets the user choose a place on a map as the location for a call and returns it, with an
 * optional context text, to the activity that started this one. Control runs from onCreate through
 * getMapAsync to onMapReady and setupMap, which moves the camera to the last known device
 * position. Each time the camera stops, the map centre is reverse geocoded and written to the
 * static latitude, longitude and address fields. The start-call button packs those fields and the
 * typed context into the result with RESULT_OK, while back and the toolbar arrow return
 * RESULT_CANCELED. Because the fields are static, they keep the last choice across launches of
 * this screen.
 */
package com.app.fanytelbusiness.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;

import com.app.fanytelbusiness.R;
import com.app.fanytelbusiness.utils.AppLogger;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.text.DecimalFormat;
import java.util.Locale;

public class CallLocationActivity extends AppCompatActivity implements OnMapReadyCallback {
	private GoogleMap googleMap;
	Toolbar toolbar;
	TextView addressText;
	private FusedLocationProviderClient locationClient;

	/**
	 * Shared by every instance and updated on camera idle; they hold 0.0 and an empty string until
	 * the map first settles.
	 */
	public static Double longitude = 0.0, latitude = 0.0;
	public static String address = "";
	/**
	 * Remembered between launches, so reopening the screen pre-fills the context box with the last
	 * text sent.
	 */
	public static String callContext = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.call_location_layout);

		locationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		ImageView imageView = (ImageView) findViewById(R.id.pin);
		addressText = (TextView) findViewById(R.id.textView4);

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rlv1);
		final Button button = (Button) findViewById(R.id.startcall);
		final EditText callContextInput = (EditText) findViewById(R.id.context);
		toolbar.setTitle("Demo Caller");
		toolbar.setSubtitle("Location");

		// Sets the Toolbar to act as the ActionBar for this Activity window.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallLocationActivity.this.onBackPressed();
			}
		});
		callContextInput.setText(callContext);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v1) {
				// Stored back into the static field before finishing, so the next launch shows it.
				callContext = callContextInput.getText().toString();
				Intent intent = new Intent();
				// latitude and longitude are Double objects, so Java selects the Serializable
				// overload of putExtra, which needs no unboxing, over the double one.
				intent.putExtra("latitude", latitude);
				intent.putExtra("longitude", longitude);
				intent.putExtra("address", address);
				intent.putExtra("callcontext", callContext);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
		// The map arrives later in onMapReady; googleMap stays null until then, and setupMap is
		// called only from there.
		mapFragment.getMapAsync(this);
	}

	/**
	 * Returns the first address line for the point. It returns an empty string when the lookup
	 * throws, when there is no result (get(0) on an empty list throws), or when the line is null.
	 */
	public String getAddressFromLatLng(LatLng latLng) {
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		String address = "";
		try {
			String addressLine = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1).get(0).getAddressLine(0);
			if (addressLine != null) {
				address = addressLine;
			}
		} catch (Exception e) {
		}
		return address;
	}

	public void setupMap() {
		try {
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			// Needs location permission; if this throws, the outer catch skips every later step,
			// including the camera listeners that fill in the address.
			googleMap.setMyLocationEnabled(true);
			googleMap.setTrafficEnabled(true);
			googleMap.setIndoorEnabled(true);
			googleMap.setBuildingsEnabled(true);
			googleMap.getUiSettings().setZoomControlsEnabled(true);
			googleMap.getUiSettings().setMyLocationButtonEnabled(true);
			// Keeps the view at street level; 14 matches the zoom used when centring on the
			// device.
			googleMap.setMinZoomPreference(14);
			// The camera move made by this request ends in onCameraIdle, which fills the fields
			// for the device position.
			requestCurrentLocation();
			googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {

				@Override
				public void onCameraIdle() { // get the center of map location first and then get the address from the same
									// location.
					CameraPosition cp = googleMap.getCameraPosition();
					LatLng loc = cp.target;
					// An empty string from the lookup still overwrites the stored and shown
					// address.
					String addr = getAddressFromLatLng(loc);
					latitude = loc.latitude;
					longitude = loc.longitude;
					address = addr;
					// Rounds to at most four decimals, e.g. 12.345678 shows as 12.3457 and 12.5
					// stays 12.5.
					DecimalFormat format = new DecimalFormat("#.####");
					toolbar.setSubtitle("Location:" + "lat:" + format.format(loc.latitude) + " lng:" + format.format(loc.longitude));
					AppLogger.logger.info("location.getLongitude() : " + loc.longitude);
					AppLogger.logger.info("location address : " + address);
					addressText.setText(addr);
				}
			});

			googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {

				@Override
				public void onCameraMoveStarted(int reason) {
					AppLogger.logger.info("onCameraMoveStarted move start");
				}
			});

			googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {

				@Override
				public void onCameraMove() {
					AppLogger.logger.info("onCameraMove moving");
				}
			});

			googleMap.setOnCameraMoveCanceledListener(new GoogleMap.OnCameraMoveCanceledListener() {

				@Override
				public void onCameraMoveCanceled() {
					AppLogger.logger.info("onCameraMoveCanceled stopped");
				}
			});
		}catch(Exception ex){

		}
	}

	private void requestCurrentLocation() {
		try {
			// Asks only for the cached last position, not a fresh fix, so the map keeps its
			// default camera when none is cached or the task fails.
			Task<Location> task = locationClient.getLastLocation();
			task.addOnCompleteListener(new OnCompleteListener<Location>() {

				@Override
				public void onComplete(Task<Location> task) {
					if (task.isSuccessful()) {
						Location location = task.getResult();
						// no last known location is available on some devices
						if (location != null) {
							CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14f);

							googleMap.moveCamera(update);
						}

					}
				}
			});
		} catch (Exception e) {
			Log.e("Exception: %s", e.getMessage());
		}

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installs multidex support once the base context is attached, before onCreate runs.
		MultiDex.install(this);
	}

	@Override
	public void onBackPressed() {
		try {
			Intent returnIntent = new Intent();
			// An empty intent with RESULT_CANCELED tells the caller that no location was chosen;
			// the static fields keep whatever the camera last set.
			setResult(RESULT_CANCELED, returnIntent);
			finish();
		} catch (Exception e) {

		}
	}

	@Override
	public void onMapReady(GoogleMap map) {
		// Stored before setupMap, which uses googleMap for every step and listener.
		googleMap = map;
		setupMap();
	}

}
