/*
 * Takes one location fix and stores it in DataHolder as text. The constructor registers this
 * listener with whichever of the GPS and network providers are enabled, with a minimum time and
 * distance of zero. The first onLocationChanged from either provider writes both coordinates and
 * then unregisters the listener from every provider. If neither provider is enabled, no updates
 * are requested and DataHolder is never written.
 */
package com.norlanex.nestleapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class GPSTracker implements LocationListener {
    private final LocationManager locationManager;

    /**
     * The annotation only silences lint: the caller must already hold a location permission, or
     * requestLocationUpdates throws a SecurityException.
     */
    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider))
                locationManager.requestLocationUpdates(provider, 0, 0, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Concatenating with "" gives Double.toString, so 31.52 is stored as "31.52".
        DataHolder.getDataHolder().setLatitude("" + location.getLatitude());
        DataHolder.getDataHolder().setLongitude("" + location.getLongitude());
        locationManager.removeUpdates(this);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
