/*
 * Shows the signed-in user's orders in a three-page pager (new, assigned, pending) beside a
 * navigation drawer whose header holds the profile picture and name. onCreate builds the tabs,
 * pager and drawer and asks RequestHelper for the order list. refreshAdapter then takes a fetched
 * list, adds a distance and a geocoded address to each order, stores the list in OrderListDao,
 * copies the three status lists into UserPreferences and rebuilds the pager on the same page.
 * refreshFragments repeats only the storage-to-pager part, and onResume calls it when preference
 * flags say orders changed. onStart checks device location settings, starts LocationService and
 * refreshes the messaging token.
 */
package com.norlanex.nestleapp.ui;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.OrdersPageAdapter;
import com.norlanex.nestleapp.adapter.SliderAdapter;
import com.norlanex.nestleapp.bo.Order;
import com.norlanex.nestleapp.database.OrderListDao;
import com.norlanex.nestleapp.network.RequestHelper;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.service.LocationService;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.GPSTrackerOB;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own tab-selection listener and as the click listener of the drawer list.
 */
public class OrderList extends BaseActivity implements TabLayout.OnTabSelectedListener, AdapterView.OnItemClickListener {


    /**
     * Drawer menu adapter; onItemClick turns a list position into a menu label through it.
     */
    private SliderAdapter sliderAdapter;

    private String token;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private OrdersPageAdapter adapter;
    private TextView version;
    private List<Address> addresses;
    private Geocoder geocoder;
    /**
     * Static, so the last fix is kept across instances of this screen; refreshAdapter overwrites
     * it, even with null, only when a location permission is granted.
     */
    private static Location location;
    /**
     * Assigned only in refreshAdapter.
     */
    LocationManager locationManager;
    private ImageView profileImage;
    private TextView obName;
    private ListView listView;
    private Toolbar toolbar;
    protected DrawerLayout Drawer;                                  // Declaring DrawerLayout

    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Request code passed to requestPermissions in checkPermissions.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * Request code passed to startResolutionForResult when the location settings dialog is shown.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    private String[] SLIDER_TITLES;
    /**
     * Parallel to SLIDER_TITLES: icon i is drawn with title i, so both arrays must keep the same
     * order and length.
     */
    int ICONS[] = {R.drawable.summary, R.drawable.ic_history1, R.drawable.ic_logout};
    /**
     * Built with the same request settings that onStart passes to checkLocationSettings.
     */
    GPSTrackerOB gps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        Drawer = findViewById(R.id.DrawerLayout);        // Drawer object Assigned to the view
        listView = findViewById(R.id.ListView1);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Three tabs are added; their count sizes OrdersPageAdapter, so the pager has exactly
        // three pages.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.pager);

        adapter = new OrdersPageAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        tabLayout.setOnTabSelectedListener(this);
        // setupWithViewPager rebuilds the tabs from the pager adapter, so the labels below must be
        // set after this call, not before.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).setText("NEW ORDERS");
        tabLayout.getTabAt(1).setText("ASSIGNED");
        tabLayout.getTabAt(2).setText("PENDING");
        version = (TextView) findViewById(R.id.verson);
        version.setText("Version: " + AppController.getAppVersion());
        // Starts the order list request.
        RequestHelper.orderListOB(OrderList.this);
        gps = new GPSTrackerOB(OrderList.this, AppController.prepareLocationRequest());
        geocoder = new Geocoder(this, Locale.ENGLISH);

        // Inflated against the list for its layout params but not attached yet; addHeaderView
        // attaches it.
        ViewGroup header = (ViewGroup) getLayoutInflater()
                .inflate(R.layout.listview_header, listView, false);
        header.setClickable(false);

        // The header takes list position 0, which is why onItemClick ignores 0 and subtracts one
        // for menu items.
        listView.addHeaderView(header);
        profileImage = header.findViewById(R.id.slider_profile_image);
        obName = header.findViewById(R.id.slider_name);
        obName.setText(UserPreferences.getPreferences().getUserName(OrderList.this));
        // A stored server image path is loaded from the app's base URL plus that path; otherwise a
        // locally saved file named "1_" plus the user id is loaded, for example "1_42" for user
        // 42. Either way the selfie drawable is shown if loading fails.
        if (UserPreferences.getPreferences().getObImage(this) != null) {
            String imageUrl = AppController.getInstance().url + UserPreferences.getPreferences().getObImage(this);
            Glide.with(getApplicationContext()).load(imageUrl)
                    .apply(RequestOptions.circleCropTransform()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(false)
                            .error(R.drawable.selfie))
                    .into(profileImage);
        } else {
            String imageName = "1_" + UserPreferences.getPreferences().getUserId(getApplicationContext());

            Glide.with(getApplicationContext()).load(AppController.getInstance().loadImageFromStorage(imageName))
                    .apply(RequestOptions.circleCropTransform()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(false)
                            .error(R.drawable.selfie))
                    .into(profileImage);
        }
        // Tapping the avatar opens the profile screen.
        profileImage.setOnClickListener(new android.view.View.OnClickListener() {


            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(OrderList.this, Profile.class);
                startActivity(intent);
            }
        });
        // Titles are read here from string resources, in the same order as ICONS.
        SLIDER_TITLES = new String[]{getString(R.string.profile), getString(R.string.order_history), getString(R.string.logout)};
        sliderAdapter = new SliderAdapter(this, ICONS, SLIDER_TITLES);
        listView.setAdapter(sliderAdapter);
        listView.setOnItemClickListener(this);

        // Links the drawer to the toolbar toggle; opening the drawer also requests a new layout of
        // it.
        mDrawerToggle = new ActionBarDrawerToggle(this, Drawer, toolbar, R.string.open_drawer, R.string.close_drawer) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Drawer.requestLayout();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Code here will be triggered once the drawer closes as we dont want anything to happen so we leave this blank
            }
        };

        Drawer.setDrawerListener(mDrawerToggle); // Drawer Listener set to the Drawer toggle

        // Posted so syncState runs after the first layout pass; any exception it throws is logged
        // and ignored.
        Drawer.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mDrawerToggle.syncState();
                } catch (Exception e) {
                    Log.e("", "");
                }
            }
        });

    }

    /**
     * Takes a View so it can act as a click handler; it only toggles the drawer.
     */
    public void onOptionClick(View v) {
        openCloseDrawer();
    }

    public void openCloseDrawer() {

        // Toggles the left drawer: closes it when open, opens it otherwise.
        if (Drawer.isDrawerOpen(Gravity.LEFT)) {
            Drawer.closeDrawer(Gravity.LEFT);
        } else {
            Drawer.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so the settings check and token upload repeat
        // on every return.
        checkLocationSettings(AppController.prepareLocationRequest());
        token = FirebaseInstanceId.getInstance().getToken();
        RequestHelper.refreshToken(getApplicationContext(), token);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Flags are checked in priority order. A status update clears its own flag and the
        // notification flag. An assign update clears only the notification flag and leaves its own
        // flag for refreshFragments, which consumes it to jump to the assigned tab.
        if (UserPreferences.getPreferences().isOrderStatsuUpdate(getApplicationContext())) {
            UserPreferences.getPreferences().setOrderStatsuUpdate(getApplicationContext(), false);
            UserPreferences.getPreferences().setNotificationClicked(getApplicationContext(), false);
            refreshFragments();
        } else if (UserPreferences.getPreferences().isOrderAssignUpdate(getApplicationContext())) {
            UserPreferences.getPreferences().setNotificationClicked(getApplicationContext(), false);
            refreshFragments();

        } else if (UserPreferences.getPreferences().isNotificationClicked(getApplicationContext())) {
            UserPreferences.getPreferences().setNotificationClicked(getApplicationContext(), false);
            refreshFragments();
        }
    }

    /**
     * Refresh button handler; fetches the order list again.
     */
    public void refresh(View v) {
        onRefresh();

    }

    /**
     * Registers network-provider updates (at most every 5000 ms or 5 m) when fine or coarse
     * permission is granted, then reads the last fix. Distances are filled in only when a fix
     * exists.
     */
    public void refreshAdapter(ArrayList<Order> ordersList) {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(OrderList.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(OrderList.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, locationListener);
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            for (Order order : ordersList) {
                // Coordinates must parse as decimal strings; Double.parseDouble throws otherwise,
                // and this loop catches nothing.
                order.setLocation(AppController.getInstance().dist(location.getLatitude(), location.getLongitude(), Double.parseDouble(order.getLatitude()), Double.parseDouble(order.getLongitutde())));
            }
        }
        for (Order order : ordersList) {
            try {
                // Asks for one address per order. The pin text joins sub-locality, locality, admin
                // area and country with commas, and any part that is missing prints as "null".
                // Only IOException is caught, and an order whose lookup fails keeps its previous
                // pin address.
                addresses = geocoder.getFromLocation(Double.parseDouble(order.getLatitude()), Double.parseDouble(order.getLongitutde()), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    order.setPinAddress(String.format("%s,%s,%s,%s", addresses.get(0).getSubLocality(), addresses.get(0).getLocality(), addresses.get(0).getAdminArea(), addresses.get(0).getCountryName()));
                }
            } catch (IOException e) {
                Log.e("Geocoder Exception", e.toString());
            }
        }
        // The progress dialog is dismissed only after every order has been processed.
        AppController.getInstance().getpDialog().dismiss();

        // Stores the list and reads it back by status: "DEFAULT" feeds new orders, "ASSIGNED"
        // feeds assigned, and "PICK" feeds pending, matching tab pages 0, 1 and 2.
        OrderListDao.insertOdersList(ordersList);
        UserPreferences.getPreferences().setDefautlOrder(this, OrderListDao.getOrdersList("DEFAULT"));
        UserPreferences.getPreferences().setManuallyOrder(this, OrderListDao.getOrdersList("ASSIGNED"));
        UserPreferences.getPreferences().setPendingOrder(this, OrderListDao.getOrdersList("PICK"));

        // A new adapter resets the pager to page 0, so the current page is saved first and
        // restored after. The tab labels are set again because the tabs are rebuilt from the new
        // adapter.
        int pos = viewPager.getCurrentItem();

        adapter = new OrdersPageAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(pos);
        tabLayout.getTabAt(0).setText("NEW ORDERS");
        tabLayout.getTabAt(1).setText("ASSIGNED");
        tabLayout.getTabAt(2).setText("PENDING");
        // The badge is added to the pending tab only when that list is non-empty and shows its
        // size, for example 3 for three pending orders.
        if (UserPreferences.getPreferences().getPendingOrder(this).size() != 0) {
            tabLayout.getTabAt(2).setCustomView(R.layout.notification_badge);
            TextView textView = tabLayout.getTabAt(2).getCustomView().findViewById(R.id.text);

            textView.setText(String.valueOf(UserPreferences.getPreferences().getPendingOrder(this).size()));
        }

    }

    /**
     * Same rebuild as refreshAdapter but from stored orders only, with no location or geocoding
     * work.
     */
    public void refreshFragments() {
        UserPreferences.getPreferences().setDefautlOrder(this, OrderListDao.getOrdersList("DEFAULT"));
        UserPreferences.getPreferences().setManuallyOrder(this, OrderListDao.getOrdersList("ASSIGNED"));
        UserPreferences.getPreferences().setPendingOrder(this, OrderListDao.getOrdersList("PICK"));

        int pos = viewPager.getCurrentItem();
        adapter = new OrdersPageAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // A pending assign update consumes its flag and opens the assigned tab at index 1 in place
        // of the saved page.
        if (UserPreferences.getPreferences().isOrderAssignUpdate(this)) {
            UserPreferences.getPreferences().setOrderAssignUpdate(getApplicationContext(), false);
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(pos);
        }
        tabLayout.getTabAt(0).setText("NEW ORDERS");
        tabLayout.getTabAt(1).setText("ASSIGNED");
        tabLayout.getTabAt(2).setText("PENDING");
        if (UserPreferences.getPreferences().getPendingOrder(this).size() != 0) {
            tabLayout.getTabAt(2).setCustomView(R.layout.notification_badge);
            TextView textView = tabLayout.getTabAt(2).getCustomView().findViewById(R.id.text);

            textView.setText(String.valueOf(UserPreferences.getPreferences().getPendingOrder(this).size()));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager in step with the tab the user taps.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background, so this screen stays alive and is not
        // finished.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    /**
     * All callbacks are empty; refreshAdapter reads the provider's last known fix directly.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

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
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the header and does nothing. Any other tap runs the matching menu action
        // and then toggles the drawer, even when no label matches.
        if (position != 0) {

            // Labels are compared as exact literal strings.
            switch (sliderAdapter.getSelectedItem(position - 1)) {

                case "Profile":
                    onProfile();
                    break;

                case "Order History":
                    onOrderHistory();
                    break;

                case "LogOut":
                    onLogoutClicked();
                    break;


            }
            openCloseDrawer();
        }

    }

    /**
     * Opens the order history screen on top of this one.
     */
    private void onOrderHistory() {
        Intent intent = new Intent(this, OrderHistoryScreen.class);
        startActivity(intent);
    }

    /**
     * Opens the profile screen, the same target as tapping the avatar.
     */
    private void onProfile() {
        Intent intent = new Intent(this, Profile.class);
        startActivity(intent);
    }

    private void onRefresh() {
        // Same request that onCreate sends.
        RequestHelper.orderListOB(OrderList.this);

    }

    private void onLogoutClicked() {
        // Only shows a confirmation dialog; the session ends in logOut.
        AlertDialogHelper.getDialogHelper().showLogoutAlert(OrderList.this, getString(R.string.alert_title), getString(R.string.logout_alert));
    }

    /**
     * Clears the login flag, opens the login screen and finishes this screen so back does not
     * return to it.
     */
    public void logOut() {
        UserPreferences.getPreferences().setUserLogin(this, false);
        Intent intent = new Intent(this, LoginScreen.class);
        startActivity(intent);
        finish();
    }

    private void checkPermissions() {
        String permissionArray[] = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WAKE_LOCK};
        // Requests all six permissions together whenever AppController reports that any are not
        // held.
        if (!AppController.hasPermissions(this, permissionArray))
            ActivityCompat.requestPermissions(this, permissionArray, PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
    }

    /**
     * Both listeners are bound to this activity, so they stop firing once it is stopped.
     */
    public void checkLocationSettings(LocationRequest locationRequest) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        SettingsClient client = LocationServices.getSettingsClient(this);

        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // Settings are satisfied; starts LocationService only when it is not already
                // running, so repeated onStart calls do not start it again.
                if (!AppController.getInstance().isMyServiceRunning(LocationService.class))
                    startService(new Intent(OrderList.this, LocationService.class));
            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Only resolvable failures are handled, by showing the system settings dialog; any
                // other failure is ignored and the service is not started.
                if (e instanceof ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult().
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(OrderList.this,
                                REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

}
