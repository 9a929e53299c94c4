/*
 * Home screen shown after login. It builds the navigation drawer menu for the configured app type:
 * DDS, NDN, and any other value falls to the NFL menu. It shows the user's name and the day
 * selfie, and routes menu taps and the on-screen buttons to other screens, dialogs or network
 * requests. Much of the flow hinges on the day-started flag in UserPreferences. Starting a day
 * creates or reuses a day activity row whose id is stored in preferences, and the route, submit,
 * out-of-stock and logout actions check that flag first. Each resume reloads the selfie, redraws
 * the menu and re-checks the stored server status code.
 */
package com.norlanex.nestleapp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.SliderAdapter;
import com.norlanex.nestleapp.bo.CeDayActivity;
import com.norlanex.nestleapp.database.LoadDataDao;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.formUtils.InterceptionHelper;
import com.norlanex.nestleapp.network.RequestHelper;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.norlanex.nestleapp.utils.DataHolder;

public class MainScreen extends BaseActivity implements AdapterView.OnItemClickListener {

    private Toolbar toolbar;
    /**
     * Drawer that holds the menu ListView; the toggle and the posted runnable created in onCreate
     * also read it.
     */
    protected DrawerLayout Drawer;
    private ActionBarDrawerToggle mDrawerToggle;
    private TextView version;
    private ListView listView;
    private String[] TITLES_DDS;
    private String[] TITLES_NFL;
    private String[] TITTLE_NDN;
    private SliderAdapter sliderAdapter;
    /**
     * Icons for the DDS menu, matched by index to TITLES_DDS; both hold nine entries, so the
     * adapter can pair each title with the icon at the same position.
     */
    int ICONS_DDS[] = {R.drawable.day_activity_icon, R.drawable.sync, R.drawable.summary,
            R.drawable.export_data, R.drawable.video_icon, R.drawable.feedback, R.drawable.emergency,
            R.drawable.ledger, R.drawable.ic_logout};
    /**
     * Icons for the NFL menu, matched by index to TITLES_NFL; both hold eleven entries.
     */
    int ICONS_NFL[] = {R.drawable.day_activity_icon, R.drawable.sync, R.drawable.summary,
            R.drawable.export_data, R.drawable.video_icon,
            R.drawable.ic_planogram,
            R.drawable.video_icon, R.drawable.feedback, R.drawable.emergency,
            R.drawable.ic_oos, R.drawable.ic_logout};
    /**
     * Icons for the NDN menu, matched by index to TITTLE_NDN; both hold ten entries.
     */
    int ICONS_NDN[] = {R.drawable.day_activity_icon, R.drawable.sync, R.drawable.ic_refresh_data,
            R.drawable.summary,R.drawable.ledger,
            R.drawable.export_data, R.drawable.video_icon, R.drawable.feedback, R.drawable.emergency,
             R.drawable.ic_logout};
    private ImageView selfiImage;
    TextView name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main_screen);
        selfiImage = (ImageView) findViewById(R.id.selfiImage);
        Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);
        listView = (ListView) findViewById(R.id.ListView1);
        version = (TextView) findViewById(R.id.version);

        version.setText("Version: " + AppController.getAppVersion());
        // The refresh control in this layout is hidden on this screen.
        findViewById(R.id.refresh).setVisibility(View.GONE);

        // The menu labels are built here, not as field initializers, because getString needs the
        // activity's resources, which are only usable once the activity is created.
        TITLES_DDS = new String[]{getString(R.string.start_day), getString(R.string.sync_data),
                getString(R.string.summary), getString(R.string.export_data),
                getString(R.string.download_videos), getString(R.string.feedback),
                getString(R.string.emergency), getString(R.string.inventory),
                getString(R.string.logout)};

        TITLES_NFL = new String[]{getString(R.string.start_day), getString(R.string.sync_data),
                getString(R.string.summary), getString(R.string.export_data),
                getString(R.string.download_videos),  getString(R.string.planograms),
                getString(R.string.videos), getString(R.string.market_intelligence),
                getString(R.string.emergency),getString(R.string.oos),
                getString(R.string.logout)};

        TITTLE_NDN = new String[]{getString(R.string.start_day), getString(R.string.sync_data),
                getString(R.string.refresh),getString(R.string.summary),getString(R.string.stock_summary),
                getString(R.string.export_data),
                getString(R.string.download_videos), getString(R.string.feedback),
                getString(R.string.emergency),
                getString(R.string.logout)};

        Button submitButton = (Button) findViewById(R.id.submit);
        Button onRouteButton = (Button) findViewById(R.id.on_route);
        Button offRouteButton = (Button) findViewById(R.id.off_route);

        // DDS users get the submit button. Every other app type gets the on-route and off-route
        // buttons instead. The match ignores case, so "dds" also counts.
        if (UserPreferences.getPreferences().getConfigurations(this).getAppType().equalsIgnoreCase("DDS")) {
            submitButton.setVisibility(View.VISIBLE);
            onRouteButton.setVisibility(View.GONE);
            offRouteButton.setVisibility(View.GONE);
        } else {
            submitButton.setVisibility(View.GONE);
            onRouteButton.setVisibility(View.VISIBLE);
            offRouteButton.setVisibility(View.VISIBLE);
        }

        // Runs before the menu is built and before onResume, so every later day-started check on
        // this screen sees a stale NDN day already closed.
        endPreviousDay();

        // The header is added before setAdapter and takes list position 0, which is why
        // onItemClick shifts positions by one.
        ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.listview_header, listView, false);
        listView.addHeaderView(headerView);

        name = (TextView) findViewById(R.id.name);
        name.setText(UserPreferences.getPreferences().getUserName(this));

        // Picks the title and icon pair for the menu. Any app type other than DDS or NDN,
        // including an unexpected value, gets the NFL menu.
        if (UserPreferences.getPreferences().getConfigurations(this).getAppType().equalsIgnoreCase("DDS"))
            sliderAdapter = new SliderAdapter(this, ICONS_DDS, TITLES_DDS);
        else if (UserPreferences.getPreferences().getConfigurations(this).getAppType().equalsIgnoreCase("NDN"))
            sliderAdapter = new SliderAdapter(this, ICONS_NDN, TITTLE_NDN);
        else
            sliderAdapter = new SliderAdapter(this, ICONS_NFL, TITLES_NFL);

        listView.setAdapter(sliderAdapter);
        listView.setOnItemClickListener(this);

        mDrawerToggle = new ActionBarDrawerToggle(this, Drawer, toolbar, R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Forces the drawer to re-measure each time it opens.
                Drawer.requestLayout();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        Drawer.setDrawerListener(mDrawerToggle);
        // syncState is posted to the drawer's message queue so it runs after the first layout
        // pass, when the toggle can read the drawer's real open or closed state.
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
     * Toggles the drawer; the View argument is not used.
     */
    public void onOptionClick(View view) {
        openCloseDrawer();
    }

    /**
     * this method is used to open and close navigation drawer
     */
    public void openCloseDrawer() {
        // Only the left-edge drawer is checked and moved.
        if (Drawer.isDrawerOpen(Gravity.LEFT)) {
            Drawer.closeDrawer(Gravity.LEFT);
        } else {
            Drawer.openDrawer(Gravity.LEFT);

        }
    }

    /**
     * Dispatches on the label text the adapter returns for the tapped row, compared against fixed
     * English strings. A label that matches no case does nothing except the drawer toggle at the
     * end.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long l) {
        // position 0 is the list header
        switch (sliderAdapter.getSelectedItem(pos - 1)) {
            case "Start Day":
                startEndDay();
                break;
            // Start Day and End Day share one handler; startEndDay decides from the day-started
            // flag which of the two to perform.
            case "End Day":
                startEndDay();

                break;
            case "Sync Data":
                dataSyncRequest();
                break;
            case "Summary":
                startActivity(new Intent(this, SummaryListScreen.class));
                break;
            case "Export Data":
                AppController.getInstance().sendUploadAuthenticationRequest(this);
                break;
            case "Feedback":
                AlertDialogHelper.getDialogHelper().showFeedbackAlert(MainScreen.this);
                break;
            case "Market intelligence":
                onFeedbackClicked();
                break;
            case "Emergency":
                startActivity(new Intent(this, EmergencyScreen.class));
                break;
            case "Download Videos":
                startActivity(new Intent(this, VideoDownloadScreen.class));
                break;
            case "Inventory":
                startActivity(new Intent(this, CampaignStatsScreen.class));
                break;
            case "Stock Summary":
                startActivity(new Intent(this, StockSummaryActivity.class));
                break;
            case "Out of Stock":
                onOutOfStockClicked();
                break;
            case "LogOut":
                onLogoutClicked();
                break;
            case "Videos":
                RequestHelper.videoRequest(this);
                break;
            case "Refresh":
                RequestHelper.sendDataRefreshRequest(this);
                break;
            case "Planograms":
                RequestHelper.planogramRequest(this);
                break;

        }
        // Runs after every tap, even an unmatched one. The tap came from the open drawer, so
        // toggling it closes the drawer.
        openCloseDrawer();
    }

    /**
     * this method is called when market intelligence option is clicked
     */
    private void onFeedbackClicked() {
        // Resets the form counter to zero and records a FEEDBACK interception before opening the
        // form loader with the feedback form id and type 1.
        UserPreferences.getPreferences().setformCount(this,0);
        InterceptionHelper.getInstance().insertInterception(this, "FEEDBACK");
        Intent intent = new Intent(this, FormLoadingScreen.class);
        intent.putExtra("formId", Constants.FEEDBACK_FORM_ID);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * this method starts the day, or ends it if it is already started
     */
    public void startEndDay() {
        // With a day in progress, ending it needs network: without network only an alert shows,
        // and with it the GPS screen opens in day-end mode. With no day started, the check-in flow
        // begins instead.
        if(UserPreferences.getPreferences().isDayStarted(this)){
            if (!AppController.getInstance().isNetworkAvailable()) {
                AlertDialogHelper.getDialogHelper().showAlert(MainScreen.this, getString(R.string.alert_title), getString(R.string.internet_off_alert));
            } else {
                Intent intent = new Intent(this, GpsCoordinates.class);
                intent.putExtra("type", Constants.DAY_END_SCREEN_TYPE);
                startActivity(intent);
            }
        }else {
            moveToCheckInScreen();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The selfie is read from app storage under "1_" plus the current day activity id; for
        // example, id 42 gives "1_42". If nothing is found, the image view keeps what it already
        // shows.
        Bitmap bitmap = AppController.getInstance().loadBitmapImageFromStorage("1_" + UserPreferences.getPreferences().getDayActivityId(this));
        if (bitmap != null) {
            // Glide's disk and memory caches are skipped so a new bitmap stored under the same id
            // is drawn fresh. The circle crop rounds the selfie.
            Glide.with(this).load(bitmap).apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(selfiImage);
        }
        // Redraws the menu rows on every return to this screen.
        sliderAdapter.notifyDataSetChanged();
        // The status check repeats on every resume, so its alert can show again each time the
        // screen comes back.
        checkBlockedStatus();
    }

    /**
     * Opens the interception screen only during a started day; otherwise an alert asks the user to
     * start the day first.
     */
    public void onSubmitClicked(View view) {
        if (UserPreferences.getPreferences().isDayStarted(MainScreen.this)) {
            startActivity(new Intent(this, InterceptionScreen.class));
        } else {
            AlertDialogHelper.getDialogHelper().showAlert(MainScreen.this, getString(R.string.alert_title), getString(R.string.start_day_first));
        }
    }

    public void onRouteClicked(View view) {
        if (UserPreferences.getPreferences().isDayStarted(MainScreen.this)) {
            Intent intent = new Intent(this, ShopListScreen.class);
            // Today's route id is saved in preferences before the shop list opens, so it is
            // already in place when that screen starts.
            UserPreferences.getPreferences().setRouteId(this, AppController.getCurrentDateRouteId());
            startActivity(intent);
        } else {
            AlertDialogHelper.getDialogHelper().showAlert(MainScreen.this, getString(R.string.alert_title), getString(R.string.start_day_first));
        }
    }

    public void offRouteClicked(View view) {
        if (UserPreferences.getPreferences().isDayStarted(MainScreen.this)) {
            // NDN users pick a route from the route list. Other app types go straight to the shop
            // list, with route id -1 saved before the activity starts.
            if (UserPreferences.getPreferences().getConfigurations(this).getAppType().equalsIgnoreCase("NDN")) {
                startActivity(new Intent(this, RouteListScreen.class));
            } else {
                Intent intent = new Intent(this, ShopListScreen.class);
                UserPreferences.getPreferences().setRouteId(this, - 1);
                startActivity(intent);
            }
        } else {
            AlertDialogHelper.getDialogHelper().showAlert(MainScreen.this, getString(R.string.alert_title), getString(R.string.start_day_first));
        }
    }

    /**
     * this method is called when logout option is clicked
     */
    private void onLogoutClicked() {
        // Logout is refused while SyncDataDao still returns any day activity rows or MAIN survey
        // rows. After that it is refused while a day is still started. Only when both checks pass
        // does the logout confirmation show.
        if (SyncDataDao.getDayAcitvityDataList(this).isEmpty() && SyncDataDao.getCeSurveyDataList(this, "MAIN").isEmpty()) {
            if (UserPreferences.getPreferences().isDayStarted(MainScreen.this)) {
                AlertDialogHelper.getDialogHelper().showAlert(MainScreen.this, getString(R.string.alert_title), getString(R.string.end_your_day_first));
            } else {
                AlertDialogHelper.getDialogHelper().showLogoutAlert(MainScreen.this, getString(R.string.alert_title), getString(R.string.logout_alert));
            }
        } else {
            AlertDialogHelper.getDialogHelper().showAlert(MainScreen.this, getString(R.string.alert_title), getString(R.string.sync_first));
        }
    }

    /**
     * this method is called when out of stock option is clicked
     */
    private void onOutOfStockClicked() {
        if (UserPreferences.getPreferences().isDayStarted(MainScreen.this)) {
            Intent intent = new Intent(this, BrandSelectionScreen.class);
            intent.putExtra(getString(R.string.screenType), Constants.OOS_SCREEN_TYPE);
            startActivity(intent);
        } else {
            AlertDialogHelper.getDialogHelper().showAlert(MainScreen.this, getString(R.string.alert_title), getString(R.string.start_day_first));
        }
    }

    /**
     * Clears all tables, the preferences, the storage directory and the video directory before the
     * login screen opens. finish then removes this screen, so back cannot return to it.
     */
    public void logOut() {
        LoginDao.removeAllTablesData();
        AppController.getInstance().clearPreferences(this);
        AppController.getInstance().deleteDirectory(this);
        AppController.getInstance().deleteVideoDirectory(this);
        startActivity(new Intent(this, LoginScreen.class));
        finish();
    }

    /**
     * this method sends a manual data sync request to the server
     */
    private void dataSyncRequest() {
        // Uses the foreground sync type; the sync work itself is done by AppController.
        AppController.getInstance().syncData(MainScreen.this, Constants.SYNC_TYPE_FOREGROUND);
    }

    /**
     * for NDN, ends a day that was started on an earlier date and left open
     */
    private void endPreviousDay() {
        // Only NDN with a day still marked started is checked. The first ten characters of the
        // stored start time are compared, ignoring case, with getTodayDate(). If they differ, the
        // flag is cleared, and the row's end time becomes that start date with " 23:59:00"
        // appended, with "0" passed for the two remaining values.
        if(UserPreferences.getPreferences().getConfigurations(this).getAppType().equalsIgnoreCase("NDN")) {
            if (UserPreferences.getPreferences().isDayStarted(this)) {
                String dayStartDate = LoadDataDao.getDayActivityStartTime(UserPreferences.getPreferences().getDayActivityId(this)).substring(0, 10);
                if (!(AppController.getInstance().getTodayDate().equalsIgnoreCase(dayStartDate))) {
                    UserPreferences.getPreferences().setDayStarted(this, false);
                    String endDate = dayStartDate + " 23:59:00";
                    SyncDataDao.updateEndTime(UserPreferences.getPreferences().getDayActivityId(this),
                            endDate, "0", "0");
                }
            }
        }

    }


    @Override
    public void onBackPressed() {
        // Back shows an exit confirmation instead of closing the screen directly.
        AlertDialogHelper.getDialogHelper().showExitAlert(this, getString(R.string.alert),
                getString(R.string.exit_alert));
    }

    /**
     * this method shows an error message if the saved status code marks the user as blocked
     * or the app version as outdated
     */
    private void checkBlockedStatus() {
        // A status code of -1 skips both alerts.
        int statusCode = UserPreferences.getPreferences().getStatusCode(MainScreen.this);
        String newVersion = UserPreferences.getPreferences().getUpdatedVersion(MainScreen.this);
        if (statusCode != -1) {
            String errorMessage = UserPreferences.getPreferences().getErrorMessage(MainScreen.this);
            if (statusCode == 7) {
                AlertDialogHelper.getDialogHelper().showErrorStatusAlert(this, getString(R.string.alert_title), errorMessage, statusCode, 1);
            } else if (statusCode == 4 && !newVersion.equalsIgnoreCase("") && !(AppController.getAppVersion() + "").equalsIgnoreCase(newVersion)) {
                AlertDialogHelper.getDialogHelper().showErrorStatusAlert(this, getString(R.string.alert_title), errorMessage, statusCode, 3);
            }
        }
    }

    public void moveToCheckInScreen() {
        // Clears the shared coordinates and creates or reuses the day activity before the selfie
        // and GPS screen opens, so the activity id is in preferences when that screen starts.
        DataHolder.getDataHolder().setLatitude(null);
        DataHolder.getDataHolder().setLongitude(null);
        insertOrUpdateDayActivity();
        startActivity(new Intent(MainScreen.this, SelfiGpsFetchScreen.class));
    }

    private void insertOrUpdateDayActivity() {
        CeDayActivity dayActivity = SyncDataDao.getCurrentDayActivity();
        // A current activity with no end time is reused and its start time refreshed. A null
        // result, or an activity that has already ended, gets a new row.
        if (dayActivity != null && dayActivity.getDayEndTime() == null) {
            updateDayActivity(dayActivity);
        } else {
            insertDayActivity();
        }
    }

    private void insertDayActivity() {
        CeDayActivity dayActivity = new CeDayActivity();
        dayActivity.setDayStartTime(AppController.getInstance().getCurrentTime());
        dayActivity.setSurveyorId(UserPreferences.getPreferences().getUserId(this));
        // The row id returned by the insert becomes the day activity id that onResume and
        // endPreviousDay read back from preferences.
        long insertId = SyncDataDao.insertCeDayActivity(dayActivity, Constants.DEFAULT_SYNC_STATUS);
        UserPreferences.getPreferences().setDayActivityId(this, insertId);
    }

    private void updateDayActivity(CeDayActivity dayActivity) {
        SyncDataDao.updateDayActivityStartTime(dayActivity.getId());
        // Both paths end with the activity id saved in preferences.
        UserPreferences.getPreferences().setDayActivityId(this, dayActivity.getId());
    }

    public void onCopyClicked(View view) {
        // Copies the whole app storage directory into the root of external storage.
        AppController.copyFileOrDirectory(AppController.getStorageDirectory(this).getAbsolutePath(), Environment.getExternalStorageDirectory().getAbsolutePath());
    }
}
