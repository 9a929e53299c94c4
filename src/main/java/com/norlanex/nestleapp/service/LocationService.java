/*
 * Keeps fused location updates running while the service lives and stores each reported position
 * as a live location row. onCreate registers the callback and onDestroy removes the same callback
 * object, which is why it is held in a final field.
 */
package com.norlanex.nestleapp.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.norlanex.nestleapp.bo.LiveLocation;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.utils.AppController;

public class LocationService extends Service {
    private FusedLocationProviderClient fusedLocationProviderClient;

    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // One result can carry several locations. Each becomes its own row, with the
            // coordinates stored as strings and the time taken as the current time when stored,
            // not the fix's own time.
            for (Location location : locationResult.getLocations()) {
                LiveLocation liveLocation = new LiveLocation();
                liveLocation.setLatitude("" + location.getLatitude());
                liveLocation.setLongitude("" + location.getLongitude());
                liveLocation.setDateTime(AppController.getInstance().getCurrentTime());
                SyncDataDao.insertLiveLocationData(liveLocation);
            }
        }
    };

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Without this check, requestLocationUpdates would throw a SecurityException, because the
        // MissingPermission lint warning is suppressed rather than handled.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            stopSelf(); // no updates without the permission: the order list starts the service again
            return;
        }
        // Callbacks arrive on the main looper, so each database insert above runs on the main
        // thread.
        fusedLocationProviderClient.requestLocationUpdates(AppController.prepareLocationRequest(),
                locationCallback, Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // Stops the updates so the callback does not keep firing after the service is gone.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
