/*
 * Shows a map and follows the device position through the fused location provider, then hands the
 * first fix on according to the screen type passed in the intent. When the map is ready,
 * onMapReady asks for fine location permission, turns on the my-location layer and checks the
 * device location settings. High-accuracy updates start from a successful settings check, a
 * settings dialog accepted in onActivityResult, or onStart, and onStop removes them. Each fix
 * reaches updateUI through the shared LocationCallback, which redraws one orange marker. On the
 * first fix after isLocationArrived is cleared, it also centres the camera and then either stores
 * the coordinates and finishes (type 3) or shows the day-end alert.
 */
package com.norlanex.nestleapp.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.norlanex.nestleapp.utils.DataHolder;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class GpsCoordinates extends FragmentActivity
        implements OnMapReadyCallback, GoogleMap.OnMyLocationButtonClickListener {

    /**
     * Request code for the settings-resolution dialog; onActivityResult matches on it.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * Set by getLocationPermission or by the permission result; while it is false,
     * startLocationUpdates requests nothing and updateLocationUI hides the my-location layer.
     */
    private boolean mLocationPermissionGranted;
    // The entry point to the Fused Location Provider.
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private GoogleMap mMap;
    /**
     * Read from the "type" extra, -1 when absent; updateUI uses it to decide what to do with the
     * first fix.
     */
    private int screenType;
    private int shopId;
    /**
     * The same callback instance is passed to requestLocationUpdates and removeLocationUpdates, so
     * removal in removeUpdates stops exactly these updates.
     */
    private LocationCallback mLocationCallback;
    private double lat, lng;
    private Location updatedLocation;
    private String shopName;
    /**
     * The one marker for the latest fix; it is removed before a new one is added, so the map never
     * shows more than one.
     */
    private Marker currentPositionMarker;
    // UI Buttons
    private Button fetch, skip;
    /**
     * False until the first fix after start or after a my-location click; it limits the camera
     * move and the hand-off in updateUI to that first fix.
     */
    private boolean isLocationArrived;
    private SupportMapFragment mapFragment;
    /**
     * Preferred update interval in milliseconds: 10 * 1000 = 10,000 ms, or 10 s. FASTEST_INTERVAL
     * caps delivery at no more than once every 5,000 ms.
     */
    private long UPDATE_INTERVAL = 10 * 1000;
    private long FASTEST_INTERVAL = 5 * 1000;
    private LatLng latLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isTablet resource locks tablets to landscape and phones to portrait.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_gps_screen);
        screenType = getIntent().getIntExtra("type", -1);

        fetch = findViewById(R.id.fetch);
        skip = findViewById(R.id.skip);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // The fetch button is hidden 15,000 ms (15 s) after creation; View.postDelayed runs the
        // Runnable on the UI thread.
        fetch.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetch.setVisibility(View.GONE);
            }
        }, 15000);

        // The map is delivered later to onMapReady, so permission, map UI and settings work waits
        // for it.
        mapFragment.getMapAsync(GpsCoordinates.this);
        shopId = getIntent().getIntExtra("shopId", -1);

        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        // Each location in a delivered batch is passed to updateUI in order; a null result is
        // ignored.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    updateUI(location);
                }
            }
        };

    }

    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        mMap.setOnMyLocationButtonClickListener(this);
        mMap.getUiSettings().setMapToolbarEnabled(true);
        getLocationPermission();
        updateLocationUI();
        createLocationRequest();
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates(LocationRequest mLocationRequest) {
        // Without permission no request is made; updates then start through
        // onRequestPermissionsResult and createLocationRequest.
        if (mLocationPermissionGranted) {
            mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback, null /* Looper */);
        }
    }

    /**
     * Updates do not start here directly; they start only when the settings check in
     * checkLocationSettings succeeds or its dialog is accepted.
     */
    protected void createLocationRequest() {
        LocationRequest mLocationRequest = prepareLocationRequest();
        checkLocationSettings(mLocationRequest);
    }

    /**
     * High accuracy with a 10 s interval and a 5 s fastest interval; the same request shape is
     * used by every caller.
     */
    private LocationRequest prepareLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }


    /**
     * Success starts updates with the given request. A resolvable failure shows the system dialog,
     * whose answer comes back in onActivityResult. Any other failure leaves updates off.
     */
    private void checkLocationSettings(final LocationRequest mLocationRequest) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                startLocationUpdates(mLocationRequest);
            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // The result comes back to this activity under REQUEST_CHECK_SETTINGS.
                        resolvable.startResolutionForResult(GpsCoordinates.this, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted settings dialog restarts updates; a cancelled one leaves the map
        // without fixes until the my-location button is pressed.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                if (resultCode == RESULT_OK) {
                    startLocationUpdates(prepareLocationRequest());
                }
                break;
        }
    }

    /**
     * Prompts the user for permission to use the device location.
     */
    private void getLocationPermission() {
        /*
         * Request location permission, so that we can get the location of the
         * device. The result of the permission request is handled by a callback,
         * onRequestPermissionsResult.
         */
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        } else {
            // Asynchronous: the user's answer arrives in onRequestPermissionsResult, and
            // mLocationPermissionGranted stays false until then.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    private void updateUI(Location updatedLocation) {
        this.updatedLocation = updatedLocation;
        Log.e("### accuracy ###", "" + updatedLocation.getAccuracy());
        // Place the shop marker and move the camera to it once
        if (this.updatedLocation != null) {
            if (currentPositionMarker != null) {
                currentPositionMarker.remove();
            }

            // The shop name from the launching intent is used as the marker title.
            shopName = getIntent().getExtras().getString("shopName");
            lat = updatedLocation.getLatitude();
            lng = updatedLocation.getLongitude();

            latLng = new LatLng(lat, lng);

            MarkerOptions options = new MarkerOptions();
            options.position(latLng);
            options.title(shopName);
            options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
            currentPositionMarker = mMap.addMarker(options);

            // Clearing isLocationArrived (see onMyLocationButtonClick) makes the next fix recentre
            // the camera and repeat the hand-off below.
            if (!isLocationArrived) {
                isLocationArrived = true;
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(latLng)      // Sets the center of the map to the shop
                        .zoom(14)
                        .build();
                // Zoom 14 centred on the fix.
                mMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition));
                // Type 3 stores the fix and closes the screen with RESULT_OK; the day-end type
                // shows a confirmation alert. Other types only show the marker.
                if (screenType == 3) {
                    updateLocation(updatedLocation);
                } else if (screenType == Constants.DAY_END_SCREEN_TYPE) {
                    updateDayActivityAlert(updatedLocation);
                }
            }
        }
    }

    private void removeUpdates() {
        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts updates without a new settings check. On the first start the permission flag is
        // usually still false, so nothing is requested until onMapReady has run.
        startLocationUpdates(prepareLocationRequest());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops updates so no fixes arrive while the activity is not visible.
        removeUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Reset first, so a denial or a cancelled request (empty result arrays) leaves the flag
        // false.
        mLocationPermissionGranted = false;
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationPermissionGranted = true;
                }
            }
        }
        // On a grant, this repeats the map UI and settings steps that onMapReady could not
        // complete.
        if (mLocationPermissionGranted) {
            updateLocationUI();
            createLocationRequest();
        }
    }

    /**
     * Updates the map's UI settings based on whether the user has granted location permission.
     */
    private void updateLocationUI() {
        // The map may still be null here, for example when a permission result arrives before
        // onMapReady.
        if (mMap == null) {
            return;
        }
        try {
            if (mLocationPermissionGranted) {
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
            } else {
                mMap.setMyLocationEnabled(false);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                // While permission is missing, the layer is turned off and the permission prompt
                // is shown again.
                getLocationPermission();
            }
        } catch (SecurityException e) {
            // setMyLocationEnabled throws SecurityException when location permission is not held.
            Log.e("Exception: %s", e.getMessage());
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        createLocationRequest();
        isLocationArrived = false;
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation passes through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * For a fix, this stores the coordinates as strings in DataHolder, stops updates, returns
     * RESULT_OK to the caller and finishes. Without one, it reruns the settings check if the GPS
     * provider is off, or otherwise shows the GPS alert.
     */
    private void updateLocation(final Location location) {
        if (location != null) {
            DataHolder.getDataHolder().setLatitude("" + location.getLatitude());
            DataHolder.getDataHolder().setLongitude("" + location.getLongitude());
            removeUpdates();
            setResult(RESULT_OK);
            finish();
        } else {
            if (!isGpsEnable()) {
                createLocationRequest();
            } else {
                AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title), getString(R.string.gps_alert));
            }
        }
    }

    private void updateDayActivityAlert(final Location location) {
        // Passes the fix to the alert helper together with the end-of-day message.
        AlertDialogHelper.getDialogHelper().showGPSUpdateFoundAlert(this, location, getString(R.string.alert_title), getString(R.string.end_day_alert));
    }

    /**
     * With a fix, this marks the day as not started and writes the end time and coordinates for
     * the stored day activity id. It then finishes and starts a background sync, or shows a
     * connectivity toast when offline. Without a fix, it behaves like updateLocation.
     */
    public void updateDayActivity(Location location) {

        if (location != null) {
            UserPreferences.getPreferences().setDayStarted(this, false);
            SyncDataDao.updateEndTime(UserPreferences.getPreferences().getDayActivityId(this), AppController.getInstance().getCurrentTime(), location.getLatitude() + "", location.getLongitude() + "");
            // finish() does not return from the method, so the sync or toast below still runs.
            finish();
            if (AppController.getInstance().isNetworkAvailable()) {
                AppController.getInstance().syncData(this, Constants.SYNC_TYPE_BACKGROUND);
            } else {
                Toast.makeText(this, R.string.check_connectivity, Toast.LENGTH_LONG).show();
            }
        } else {
            if (!isGpsEnable()) {
                createLocationRequest();
            } else {
                AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title), getString(R.string.gps_alert));
            }
        }
    }


    /**
     * Reports false when the LocationManager service is unavailable; otherwise it reports whether
     * the GPS provider is enabled.
     */
    private boolean isGpsEnable() {
        boolean isGpsEnable = false;
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            isGpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return isGpsEnable;
    }



}
