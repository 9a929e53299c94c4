/*
 * Wraps a FusedLocationProviderClient and one LocationRequest. The constructor gets the client
 * from the given Context, start() registers mLocationCallback for updates with that request, and
 * stop() unregisters the same callback. start and stop are annotated for the ON_START and ON_STOP
 * lifecycle events. As a Service it returns no binder.
 */
package com.norlanex.nestleapp.utils;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Requests fused location updates on lifecycle start and removes them on stop.
 */
public class GPSTrackerOB extends Service{
    /**
     * The same callback object goes to both requestLocationUpdates and removeLocationUpdates.
     * Removal matches on this instance, so the field must not be replaced between start and stop.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Null results are skipped before the locations are walked.
            if (locationResult == null) {
                return;
            }
            for (Location location : locationResult.getLocations()) {
            }
        }


    };
    private Context mContext;

    private LocationRequest locationRequest;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    public  GPSTrackerOB(Context context, LocationRequest request){
        mContext = context;
        this.mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mContext);
        this.locationRequest = request;
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
        startLocationUpdates(locationRequest);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop() {
        removeUpdates();
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates(LocationRequest request) {
        // With a null Looper the client delivers callbacks on the calling thread's Looper, so
        // start must run on a thread that has one, such as the main thread. Location permission is
        // assumed to be granted, and the lint check for it is suppressed.
        mFusedLocationProviderClient.requestLocationUpdates(request,
                mLocationCallback,
                null /* Looper */);
    }

    private void removeUpdates() {
        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
    }

    /**
     * Returning null means no client can bind to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
