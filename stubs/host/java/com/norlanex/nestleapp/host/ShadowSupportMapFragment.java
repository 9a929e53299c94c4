// Host stand-in (Robolectric shadow) for Play services' SupportMapFragment, whose map never loads without
// the Play services app: getMapAsync answers on the main looper with a GoogleMap that draws nothing, and
// the camera-update and marker-icon factories are set up as MapsInitializer would.
package com.norlanex.nestleapp.host;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {

    @Implementation
    public void getMapAsync(final OnMapReadyCallback callback) {
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza(delegate(zze.class));
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(new GoogleMap(delegate(IGoogleMapDelegate.class))));
    }

    /** A delegate whose calls do nothing and answer interfaces with such delegates, other types with defaults. */
    private static <T> T delegate(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> result = method.getReturnType();
            if (result.isInterface()) {
                return delegate(result);
            }
            if (result == boolean.class) {
                return false;
            }
            if (result.isPrimitive() && result != void.class) {
                return result == float.class ? 0f : result == double.class ? 0d : result == long.class ? 0L : 0;
            }
            // Methods that return a class rather than an interface, such as the camera position,
            // give null here, unlike the real map.
            return method.getName().equals("toString") ? type.getName() : null;
        }));
    }
}
