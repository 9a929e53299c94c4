/*
 * Shows the splash layout for about three seconds, then opens the next screen from the stored
 * login state: MainScreen when logged in with configurations, OrderList when logged in without
 * them, LoginScreen otherwise. A background thread sleeps in 50 ms steps and adds to a tick count
 * only while m_bPaused is false. It leaves early when a key press clears m_bSplashActive. The
 * activity finishes in the thread's finally block and in onStop. Helpers check the device location
 * settings and request fine-location permission, starting LocationService when the settings are
 * met and the service isn't already running.
 */
package com.norlanex.nestleapp.ui;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.service.LocationService;
import com.norlanex.nestleapp.utils.AppController;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class Splash extends BaseActivity {

    /**
     * Splash length in milliseconds; 3000 at 50 ms per tick is 60 counted steps.
     */
    private long m_dwSplashTime = 3000;
    private boolean m_bPaused = false;
    private boolean m_bSplashActive = true;
    private final static int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    private final static int REQUEST_CHECK_SETTINGS = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ob);

        // startActivity and finish are called from this worker thread, not the UI thread.
        new Thread() {
            public void run() {
                long ticks = 0;
                // Exceptions are swallowed, but finish() in the finally block still ends the
                // splash.
                try {
                    // Ends when time is up or m_bSplashActive turns false. Navigation follows
                    // either way, so a key press shortens the wait rather than cancelling it.
                    while (m_bSplashActive && (ticks < m_dwSplashTime)) {
                        sleep(50);
                        if (!m_bPaused)
                            ticks += 50;
                    }

                    if (UserPreferences.getPreferences().isUserLogin(Splash.this)) {
                        // A null configuration object picks OrderList instead of MainScreen.
                        Intent intent = new Intent(Splash.this, UserPreferences.getPreferences().getConfigurations(Splash.this) != null ? MainScreen.class : OrderList.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Splash.this, LoginScreen.class);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                } finally {
                    finish();
                }
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press ends the wait at the thread's next 50 ms check.
        m_bSplashActive = false;
        m_bPaused = false;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        m_bPaused = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        m_bPaused = false;
    }

    @Override
    protected void onStop() {
        // Leaving the screen finishes it, so returning to the app won't show the splash again.
        super.onStop();
        super.finish();
        finish();
    }

    /**
     * Asks Play services whether the device settings meet the request. On success LocationService
     * is started if it is not running. A resolvable failure shows the system dialog, whose answer
     * reaches onActivityResult under REQUEST_CHECK_SETTINGS. Other failures are dropped.
     */
    private void checkLocationSettings(LocationRequest mLocationRequest) {
        LocationSettingsRequest.Builder builder =
                new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);

        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                if (!AppController.getInstance().isMyServiceRunning(LocationService.class)) {
                    startService(new Intent(Splash.this, LocationService.class));
                }
            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(Splash.this,
                                REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    /**
     * Requests ACCESS_FINE_LOCATION only when it is not yet granted; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void getLocationPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            android.Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                if (grantResults.length > 0
                        && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the settings dialog means the change was accepted, so the service is
        // started unless it is already running.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (resultCode == RESULT_OK) {
                if (!AppController.getInstance().isMyServiceRunning(LocationService.class)) {
                    startService(new Intent(Splash.this, LocationService.class));
                }
            }
        }
    }
}
