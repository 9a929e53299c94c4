// Host stand-in (Robolectric shadow) for Play services' FusedLocationProviderClient, which never answers
// without the Play services app: it passes on the LocationManager's fixes (all providers, via passive).
package com.norlanex.nestleapp.host;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Implements(FusedLocationProviderClient.class)
public class ShadowFusedLocationProviderClient {

    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @Implementation
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        LocationListener listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        removeLocationUpdates(callback);
        listeners.put(callback, listener);
        // The LocationRequest is never read: every passive fix is passed on at once, with no
        // interval or priority, unlike Play services, which paces updates by the request.
        locationManager().requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, listener,
                looper != null ? looper : Looper.myLooper());
        return Tasks.forResult(null);
    }

    @Implementation
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager().removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
