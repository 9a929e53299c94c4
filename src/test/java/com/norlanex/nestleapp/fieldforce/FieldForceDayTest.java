package com.norlanex.nestleapp.fieldforce;

import static com.norlanex.nestleapp.AppTestSupport.alertText;
import static com.norlanex.nestleapp.AppTestSupport.clickInLatestDialog;
import static com.norlanex.nestleapp.AppTestSupport.clickMainMenu;
import static com.norlanex.nestleapp.AppTestSupport.clickViewWithText;
import static com.norlanex.nestleapp.AppTestSupport.fillLoginScreen;
import static com.norlanex.nestleapp.AppTestSupport.findServerRecord;
import static com.norlanex.nestleapp.AppTestSupport.logInAsFieldForce;
import static com.norlanex.nestleapp.AppTestSupport.openNextActivity;
import static com.norlanex.nestleapp.AppTestSupport.simulateLocation;
import static com.norlanex.nestleapp.AppTestSupport.startDayAndTakeSelfie;
import static com.norlanex.nestleapp.AppTestSupport.textOf;
import static com.norlanex.nestleapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlanex.nestleapp.AppTestSupport;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.CeDayActivity;
import com.norlanex.nestleapp.bo.CeSurveyDetail;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.formUtils.InterceptionHelper;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.ui.EmergencyScreen;
import com.norlanex.nestleapp.ui.GpsCoordinates;
import com.norlanex.nestleapp.ui.LoginScreen;
import com.norlanex.nestleapp.ui.MainScreen;
import com.norlanex.nestleapp.ui.SelfiGpsFetchScreen;
import com.norlanex.nestleapp.ui.SummaryListScreen;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.DataHolder;
import com.norlanex.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The field force's day through MainScreen, from the surveyor login on, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FieldForceDayTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * Set by login; startDay needs it to belong to the MainScreen it is given, so login must run
     * first.
     */
    private ActivityController<MainScreen> mainController;
    /**
     * Stays null unless a test calls gateway().
     */
    private HttpServer gateway;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        if (gateway != null) {
            gateway.stop(0);
        }
    }

    @Test
    public void surveyorLoginStoresDataAndOpensTheMenuOfItsAppType() throws Exception {
        // With the base URL pointing at the 502 gateway, the login request fails.
        AppController.RE = gateway();
        LoginScreen refused = Robolectric.buildActivity(LoginScreen.class).setup().get();
        fillLoginScreen(refused, "Field Force", "DDS01", "");
        assertTrue(waitFor(() -> app.getString(R.string.connection_error).equals(alertText())));
        // The failed login must leave the user logged out and must close the progress dialog.
        assertFalse(UserPreferences.getPreferences().isUserLogin(app) || AppController.getInstance().getpDialog().isShowing());
        AppController.RE = AppController.CHEMIST; // the stand-in again
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE); // the device gives no IMEI: the header is ""
        MainScreen main = login("DDS01");
        assertEquals("Hamza Tariq", textOf(main, R.id.name));
        // DDS01's menu has Inventory but no Refresh.
        assertEquals(List.of("Start Day", "Sync Data", "Summary", "Export Data", "Download Videos", "Feedback",
                "Emergency", "Inventory", "LogOut"), menu(main));
        assertEquals(List.of(View.VISIBLE, View.GONE, View.GONE), visibility(main, R.id.submit, R.id.on_route, R.id.refresh));
        UserPreferences prefs = UserPreferences.getPreferences();
        assertEquals(List.of(21, "DDS01", "DDS", 7, "03001230001,03001230002"), List.of(prefs.getUserId(app),
                prefs.getUserCode(app), prefs.getConfigurations(app).getAppType(), prefs.getRemarksList(app).size(),
                prefs.getEmergencyNumbers(app)));
        assertEquals(List.of("Nido", "Milo"), LoginDao.getBrandList().stream().map(b -> b.getTitle()).collect(Collectors.toList()));
        assertEquals(List.of(7, 2, 2), List.of(LoginDao.getRouteList().size(), LoginDao.getShopList(1).size(),
                LoginDao.getVideoDownloadBrandList().size()));
        assertEquals(List.of("Name", "Phone"), LoginDao.getFieldList(1, 1).subList(0, 2).stream().map(f -> f.getTitle())
                .collect(Collectors.toList()));

        // NDN01's menu adds Refresh and Stock Summary.
        assertEquals(List.of("Start Day", "Sync Data", "Refresh", "Summary", "Stock Summary", "Export Data",
                "Download Videos", "Feedback", "Emergency", "LogOut"), menu(login("NDN01")));
        MainScreen nfl = login("NFL01");
        assertEquals(List.of("Start Day", "Sync Data", "Summary", "Export Data", "Download Videos", "Planograms",
                "Videos", "Market intelligence", "Emergency", "Out of Stock", "LogOut"), menu(nfl));
        // NFL hides the submit button and shows both the on-route and off-route buttons, the
        // reverse of DDS.
        assertEquals(List.of(View.GONE, View.VISIBLE, View.VISIBLE), visibility(nfl, R.id.submit, R.id.on_route, R.id.off_route));
    }

    @Test
    public void startDayTakesSelfieAndLocation() {
        MainScreen main = login("NFL01");
        startDay(main);
        CeDayActivity day = SyncDataDao.getDayAcitvityDataList(app).get(0);
        // These are the coordinates that startDay simulates.
        assertEquals(List.of("31.52", "74.35"), List.of(day.getLatitude(), day.getLongitude()));
        // The selfie is stored under "1_" followed by the day id.
        assertTrue(AppController.getInstance().loadImageFromStorage("1_" + day.getId()).exists());
        // Once the day has started, the first menu entry becomes End Day.
        assertEquals("End Day", menu(main).get(0));
        // The selfie reaches MainScreen's image only after looper work, so it is polled.
        assertTrue(waitFor(() -> ((ImageView) main.findViewById(R.id.selfiImage)).getDrawable() != null));
    }

    @Test
    public void locationIsAskedOnceAndTakenOnlyWithThePermissionAlsoAfterTheScreenReturns() {
        // Unlike startDay, this test grants no location permission before GpsCoordinates opens.
        SelfiGpsFetchScreen selfi = startDayAndTakeSelfie(login("NFL01"));
        ActivityController<GpsCoordinates> gps = openNextActivity(GpsCoordinates.class, () -> selfi.findViewById(R.id.gps_image).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(gps.get()).getLastRequestedPermission());
        simulateLocation(LocationManager.GPS_PROVIDER, 31.52, 74.35);
        shadowOf(Looper.getMainLooper()).idle();
        // A fix that arrives without the permission must not finish the screen.
        assertFalse(gps.get().isFinishing());
        while (shadowOf(app).getNextStartedActivity() != null) ; // the permission requests
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        // A denial must start no further screen.
        gps.get().onRequestPermissionsResult(1, fine, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app).grantPermissions(fine);
        gps.get().onRequestPermissionsResult(1, fine, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // A full stop-and-restart cycle follows the grant, so the fix below proves the screen
        // listens again after it returns.
        gps.pause().stop().restart().start().resume();
        simulateLocation(LocationManager.GPS_PROVIDER, 31.52, 74.35);
        assertTrue(waitFor(gps.get()::isFinishing));
        assertEquals("31.52", DataHolder.getDataHolder().getLatitude());
    }

    @Test
    public void endDayStoresItsLocationAndUploadsTheDay() {
        MainScreen main = login("NFL01");
        startDay(main);
        // End Day opens GpsCoordinates, and the fix 31.6, 74.4 becomes the end location.
        GpsCoordinates gps = openNextActivity(GpsCoordinates.class, () -> clickMainMenu(main, "End Day")).get();
        simulateLocation(LocationManager.GPS_PROVIDER, 31.6, 74.4);
        assertTrue(waitFor(() -> app.getString(R.string.end_day_alert).equals(alertText())));
        // Yes on end_day_alert confirms the end, which finishes the screen and clears the
        // started-day flag.
        clickInLatestDialog(R.id.yes);
        assertTrue(gps.isFinishing());
        assertFalse(UserPreferences.getPreferences().isDayStarted(app));
        // The day upload removes the day from the pending list, so the test waits for that list to
        // empty.
        assertTrue(waitFor(() -> SyncDataDao.getDayAcitvityDataList(app).isEmpty()));
        StubServer.Upload upload = server.uploads().get(0);
        JsonObject day = JsonParser.parseString(upload.fields.get("syncData")).getAsJsonObject();
        // The upload keeps the start latitude 31.52 next to the end coordinates.
        assertEquals(List.of("/ceDayActivity", "31.52", "31.6", "74.4"), List.of(upload.path, day.get("latitude").getAsString(),
                day.get("dayEndLatitude").getAsString(), day.get("dayEndLongitude").getAsString()));
        assertTrue(day.has("dayEndTime") && upload.files.containsKey("1"));
    }

    @Test
    public void endDayWithoutNetworkIsRefused() {
        MainScreen main = login("NFL01");
        startDay(main);
        // Setting no active network makes End Day fail its connectivity check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickMainMenu(main, "End Day");
        assertEquals(app.getString(R.string.internet_off_alert), alertText());
        assertTrue(UserPreferences.getPreferences().isDayStarted(app));
        // The refusal comes before GpsCoordinates would open, so no screen is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void submitOrRouteBeforeTheDayStartsIsRefused() {
        // On DDS the submit button is refused; on NDN, below, both route buttons are refused.
        login("DDS01").findViewById(R.id.submit).performClick();
        assertEquals(app.getString(R.string.start_day_first), alertText());
        ShadowDialog.getLatestDialog().dismiss();
        MainScreen ndn = login("NDN01");
        ndn.findViewById(R.id.on_route).performClick();
        assertEquals(app.getString(R.string.start_day_first), alertText());
        ShadowDialog.getLatestDialog().dismiss();
        ndn.findViewById(R.id.off_route).performClick();
        assertEquals(app.getString(R.string.start_day_first), alertText());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void syncDataUploadsDaysShopsAndSurveysOnce() throws Exception {
        MainScreen main = login("DDS01");
        CeDayActivity day = new CeDayActivity();
        day.setDayStartTime(AppController.getInstance().getCurrentTime());
        int dayId = (int) SyncDataDao.insertCeDayActivity(day, 2);
        SyncDataDao.insertSyncShop(dayId, 1, 32);
        SyncDataDao.updateShopRemark(dayId, 1, 32, 2);
        long surveyId = interception(main, "Sana", "03001234567");
        byte[] picture = "survey picture".getBytes();
        // The picture file named "2_" followed by the survey id is sent as file part "2" of the
        // survey upload.
        Files.write(AppController.getInstance().loadImageFromStorage("2_" + surveyId).toPath(), picture);
        clickMainMenu(main, "Sync Data");
        assertTrue(waitFor(() -> app.getString(R.string.sync_success).equals(alertText())));
        // Uploads go in this order: day, then shop, then survey.
        assertEquals(List.of("/ceDayActivity", "/app/syncCeShop", "/ceSync"),
                server.uploads().stream().map(u -> u.path).collect(Collectors.toList()));
        // Every upload carries the surveyorId header 21, the id the DDS01 login stored.
        assertEquals(List.of("21", "21", "21"), server.uploads().stream().map(u -> u.headers.get("surveyorId")).collect(Collectors.toList()));
        assertArrayEquals(picture, server.uploads().get(2).files.get("2"));
        JsonObject survey = JsonParser.parseString(server.uploads().get(2).fields.get("syncData")).getAsJsonObject();
        assertEquals(List.of(surveyId, "MAIN", 2), List.of(survey.get("clientSurveyId").getAsLong(),
                survey.get("interceptionType").getAsString(), survey.getAsJsonArray("ceSurveyDetaiList").size()));
        assertEquals("2", findServerRecord(server, "ceShops", 32).get("remarkId").getAsString());

        // After the success dialog is closed, a second Sync Data has nothing new to send, so the
        // count stays at 3.
        clickInLatestDialog(R.id.submit);
        clickMainMenu(main, "Sync Data");
        assertTrue(waitFor(() -> app.getString(R.string.sync_success).equals(alertText())));
        assertEquals(3, server.uploads().size());

        // a gateway's empty error page, then the server's refusals: each step closes its dialog and says so
        clickInLatestDialog(R.id.submit);
        String url = AppController.url;
        // AppController.url is swapped to the gateway only for this step and restored right after.
        AppController.url = gateway();
        syncFails(main); // nothing to send: the update check
        AppController.url = url;
        server.data().addProperty("appVersion", "0");
        interception(main, "Ali", "03007654321");
        syncFails(main); // the survey upload
        int nextDay = (int) SyncDataDao.insertCeDayActivity(day, 2);
        syncFails(main); // the day upload
        server.data().addProperty("appVersion", AppController.getAppVersion());
        SyncDataDao.insertSyncShop(nextDay, 1, 99);
        SyncDataDao.updateShopRemark(nextDay, 1, 99, 2);
        syncFails(main); // the day goes up, the shop the server does not know is refused
        // The last recorded upload is the refused shop.
        assertEquals("/app/syncCeShop", server.uploads().get(server.uploads().size() - 1).path);
    }

    /** Starts a gateway that answers every request with an empty 502 page; its base URL. */
    private String gateway() throws Exception {
        gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A length of -1 sends the 502 status with no body.
        gateway.createContext("/", exchange -> { exchange.sendResponseHeaders(502, -1); exchange.close(); });
        gateway.start();
        return "http://127.0.0.1:" + gateway.getAddress().getPort() + "/";
    }

    /** Sync Data that the server answers with an error status: the dialog closes and the error is shown. */
    private void syncFails(MainScreen main) {
        clickMainMenu(main, "Sync Data");
        assertTrue(waitFor(() -> app.getString(R.string.connection_error).equals(alertText())));
        // Every failure must also close the progress dialog.
        assertFalse(AppController.getInstance().getpDialog().isShowing());
        clickInLatestDialog(R.id.submit);
    }

    @Test
    public void refreshReplacesReferenceDataAndRemarks() {
        MainScreen main = login("NDN01");
        // The brand list becomes Nescafe alone and the first remark is renamed. The result shows
        // that Refresh replaces the stored data rather than merging into it.
        server.data().add("brands", JsonParser.parseString("[{'id':3,'title':'Nescafe','orderId':1}]"));
        server.data().getAsJsonArray("remark").get(0).getAsJsonObject().addProperty("title", "Open all day");
        clickMainMenu(main, "Refresh");
        assertTrue(waitFor(() -> app.getString(R.string.data_refreshed).equals(alertText())));
        assertEquals(List.of("Nescafe"), LoginDao.getBrandList().stream().map(b -> b.getTitle()).collect(Collectors.toList()));
        assertEquals("Open all day", UserPreferences.getPreferences().getRemarksList(app).get(0).getTitle());
    }

    @Test
    public void exportDataUploadsTheZippedDatabaseAndCopyCopiesTheBackup() {
        MainScreen main = login("DDS01");
        clickMainMenu(main, "Export Data");
        assertTrue(waitFor(() -> app.getString(R.string.upload_success).equals(alertText())));
        assertEquals(List.of("/auth", "/file-upload"), server.uploads().stream().map(u -> u.path).collect(Collectors.toList()));
        byte[] zip = server.uploads().get(1).files.get("Database");
        // The "Database" part must be a zip: it starts with the PK signature and contains the
        // entry name ce.db, since zip stores entry names as plain text.
        assertTrue(zip.length > 100 && zip[0] == 'P' && zip[1] == 'K' && new String(zip).contains("ce.db"));
        // Clicking the version label copies the backup zip to external storage, into a folder
        // named like the storage directory.
        main.findViewById(R.id.version).performClick();
        File copied = new File(Environment.getExternalStorageDirectory(), AppController.getStorageDirectory(app).getName());
        assertTrue(new File(copied, AppController.ZIP_NAME).exists());
    }

    @Test
    public void feedbackIsSentWithTheNextDayUpload() {
        MainScreen main = login("NDN01");
        clickMainMenu(main, "Feedback");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.feedback_text)).setText("Shelf space too small");
        dialog.findViewById(R.id.cc_feedback).performClick();
        // The feedback dialog closes on the CC button, and the feedback is held until the next day
        // upload.
        assertFalse(dialog.isShowing());
        // A started day is what gives Sync Data a day to upload with the feedback.
        startDay(main);
        clickMainMenu(main, "Sync Data");
        assertTrue(waitFor(() -> app.getString(R.string.sync_success).equals(alertText())));
        JsonObject day = JsonParser.parseString(server.uploads().get(0).fields.get("syncData")).getAsJsonObject();
        assertEquals("{\"feedbackText\":\"Shelf space too small\",\"feedbackType\":\"CC\"}",
                day.getAsJsonArray("feedbackArrayList").get(0).toString());
    }

    @Test
    public void emergencySendsTheChosenTypeAfterItsRefusals() {
        MainScreen main = login("NFL01");
        EmergencyScreen emergency = openNextActivity(EmergencyScreen.class, () -> clickMainMenu(main, "Emergency")).get();
        // Three submits in turn: no option chosen, Others without text, then Others with text.
        clickViewWithText(emergency, "Submit");
        assertEquals(app.getString(R.string.select_emergency_option), alertText());
        ShadowDialog.getLatestDialog().dismiss();
        ((RadioButton) emergency.findViewById(R.id.others)).setChecked(true);
        clickViewWithText(emergency, "Submit");
        assertEquals(app.getString(R.string.enter_field_value), alertText());
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) emergency.findViewById(R.id.otherTextField)).setText("Road blocked");
        clickViewWithText(emergency, "Submit");
        assertTrue(waitFor(() -> app.getString(R.string.sync_success).equals(alertText())));
        // The chosen type and its text are posted as the JSON field "emergency" to /ceEmergency.
        assertEquals(List.of("/ceEmergency", "{\"type\":\"OTHERS\",\"detail\":\"Road blocked\"}"),
                List.of(server.uploads().get(0).path, server.uploads().get(0).fields.get("emergency")));
        clickInLatestDialog(R.id.submit);
        // Closing the success dialog also finishes the screen.
        assertTrue(emergency.isFinishing());
    }

    @Test
    public void summaryListsTodaysInterceptions() {
        MainScreen main = login("DDS01");
        SyncDataDao.updateProductiveStatus(interception(main, "Sana", "03001234567"), 3);
        interception(main, "Ali", "03007654321");
        SummaryListScreen summary = openNextActivity(SummaryListScreen.class, () -> clickMainMenu(main, "Summary")).get();
        // Two interceptions, one of them productive and no breaks, give these counts and a break
        // time of 00:00:00.
        assertEquals(List.of("2/40", "1/20", "00:00:00\nBreak Time"), List.of(textOf(summary, R.id.interception),
                textOf(summary, R.id.productive), textOf(summary, R.id.break_time)));
        ListView list = summary.findViewById(R.id.summary_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(2, list.getAdapter().getCount());
        // The first row is the first interception, Sana, now marked Productive.
        assertEquals(List.of("Sana", "03001234567", "Productive"), List.of(textOf(row, R.id.name), textOf(row, R.id.phone), textOf(row, R.id.status)));
    }

    @Test
    public void logOutFromMainScreenClearsEverything() {
        MainScreen main = login("NFL01");
        clickMainMenu(main, "LogOut");
        assertEquals(app.getString(R.string.logout_alert), alertText());
        openNextActivity(LoginScreen.class, () -> clickInLatestDialog(R.id.yes));
        assertTrue(main.isFinishing());
        assertFalse(UserPreferences.getPreferences().isUserLogin(app));
        // Logging out clears the stored configurations and the brand table.
        assertNull(UserPreferences.getPreferences().getConfigurations(app));
        assertTrue(LoginDao.getBrandList().isEmpty());
    }

    /**
     * Builds a fresh LoginScreen on each call, so a test can log in several times. The login
     * screen must finish, and the MainScreen controller is kept for startDay.
     */
    private MainScreen login(String code) {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        mainController = logInAsFieldForce(login, code);
        assertTrue(login.isFinishing());
        return mainController.get();
    }

    /** Start Day: selfie, location, (NDN: skip the refresh), submit; back on the resumed MainScreen. */
    private void startDay(MainScreen main) {
        SelfiGpsFetchScreen selfi = startDayAndTakeSelfie(main);
        // The permission is granted before GpsCoordinates opens, so the simulated fix finishes it
        // at once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GpsCoordinates gps = openNextActivity(GpsCoordinates.class, () -> selfi.findViewById(R.id.gps_image).performClick()).get();
        simulateLocation(LocationManager.GPS_PROVIDER, 31.52, 74.35);
        assertTrue(waitFor(gps::isFinishing));

        selfi.findViewById(R.id.submit).performClick();
        // The refresh prompt appears only for some app types; No skips the refresh.
        if (app.getString(R.string.refresh_data_before_day_start).equals(alertText())) {
            clickInLatestDialog(R.id.no);
        }
        assertTrue(selfi.isFinishing() && UserPreferences.getPreferences().isDayStarted(app));
        // Pausing and resuming lets MainScreen show the started day, for example End Day as its
        // first menu entry.
        mainController.pause().resume();
    }

    /** A finished MAIN interception of today, as InterceptionHelper and the form screens leave it. */
    private long interception(MainScreen main, String name, String phone) {
        // The new survey's id is read back from UserPreferences, where InterceptionHelper stores
        // it.
        InterceptionHelper.getInstance().insertInterception(main, "MAIN");
        long id = UserPreferences.getPreferences().getInterceptionId(main);
        // The answers go to fields 1 and 2 of form 1, which the DDS01 data names Name and Phone.
        for (String[] answer : new String[][]{{"1", name}, {"2", phone}}) {
            CeSurveyDetail detail = new CeSurveyDetail();
            detail.setSurveyId((int) id);
            detail.setFormId(1);
            detail.setFieldId(Integer.parseInt(answer[0]));
            detail.setValue(answer[1]);
            SyncDataDao.insertCeSurveyDetail(detail);
        }
        // Setting the end time with status "UNFILLED" makes the survey pending for Sync Data.
        SyncDataDao.updateInterceptionEndTime(id, AppController.getInstance().getCurrentTime(), "UNFILLED", 2);
        return id;
    }

    private static List<String> menu(MainScreen main) {
        ListView list = main.findViewById(R.id.ListView1);
        List<String> titles = new ArrayList<>();
        // Header views are skipped, so only the menu rows' titles are read.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            titles.add(textOf(list.getAdapter().getView(i, null, list), R.id.slider_text));
        }
        return titles;
    }

    /**
     * Returns the visibilities in the order the ids are given, for comparison with a List.of.
     */
    private static List<Integer> visibility(Activity activity, int... ids) {
        List<Integer> result = new ArrayList<>();
        for (int id : ids) {
            result.add(activity.findViewById(id).getVisibility());
        }
        return result;
    }
}
