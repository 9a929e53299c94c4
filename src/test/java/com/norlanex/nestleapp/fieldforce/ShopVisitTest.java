/*
 * Exercises field force shop visits under Robolectric against a stub server, with fine location
 * permission granted so that the GPS screens can get a fix. Most tests log in with a user code,
 * start the day through the selfie and GPS screens, then open the on-route or off-route shop list
 * through click. click taps a view and returns the next started intent, which the test launches. A
 * visit moves through the remark dialog, the location fetch, the fascia photo and brand selection.
 * Results are checked in UserPreferences and DataHolder and in the records and uploads the stub
 * server receives. Every location is the simulated fix 31.52, 74.35, which is why latitudes are
 * compared to "31.52".
 */
package com.norlanex.nestleapp.fieldforce;

import static com.norlanex.nestleapp.AppTestSupport.alertText;
import static com.norlanex.nestleapp.AppTestSupport.clickButton;
import static com.norlanex.nestleapp.AppTestSupport.clickInLatestDialog;
import static com.norlanex.nestleapp.AppTestSupport.clickMainMenu;
import static com.norlanex.nestleapp.AppTestSupport.findServerRecord;
import static com.norlanex.nestleapp.AppTestSupport.findUpload;
import static com.norlanex.nestleapp.AppTestSupport.logInAsFieldForce;
import static com.norlanex.nestleapp.AppTestSupport.nextStartedActivity;
import static com.norlanex.nestleapp.AppTestSupport.openActivity;
import static com.norlanex.nestleapp.AppTestSupport.openNextActivity;
import static com.norlanex.nestleapp.AppTestSupport.simulateLocation;
import static com.norlanex.nestleapp.AppTestSupport.startDayAndTakeSelfie;
import static com.norlanex.nestleapp.AppTestSupport.startServer;
import static com.norlanex.nestleapp.AppTestSupport.takePicture;
import static com.norlanex.nestleapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.ui.BrandSelectionScreen;
import com.norlanex.nestleapp.ui.GpsCoordinates;
import com.norlanex.nestleapp.ui.MainScreen;
import com.norlanex.nestleapp.ui.PromoAndNewsScreen;
import com.norlanex.nestleapp.ui.RouteListScreen;
import com.norlanex.nestleapp.ui.SelfiGpsFetchScreen;
import com.norlanex.nestleapp.ui.ShopImageAndLocationScreen;
import com.norlanex.nestleapp.ui.ShopListScreen;
import com.norlanex.nestleapp.ui.TakePictureScreen;
import com.norlanex.nestleapp.ui.promosActivity;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.DataHolder;
import com.norlanex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopVisitTest {

    /**
     * The Robolectric application, used for string resources, preferences and shadowOf lookups of
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh stub server for each test; its data() JSON is edited before login to shape what the
     * app loads.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Granted before every test, because the day start, the visit remarks and interception all
        // fetch a location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void onRouteListsTodaysShopsWithVisitedMarkAndRemarkIcon() {
        ListView list = openActivity(ShopListScreen.class, click(startDay("NDN01"), R.id.on_route)).get().findViewById(R.id.product_list);
        // Calendar numbers SUNDAY as 1 through SATURDAY as 7, while route ids run from Monday 1 to
        // Sunday 7. So Monday (2) maps to route 1 and Sunday (1) maps to route 7, matching the
        // order of the route list below.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        assertEquals(routeShops(today == Calendar.SUNDAY ? 7 : today - 1), titles(list));

        // Visiting the first shop with "Shop open" leads to the fascia screen, after which the
        // list shows that shop as visited.
        tap(list, 0);
        pickRemark("Shop open");
        openNextActivity(ShopImageAndLocationScreen.class);
        // A freshly built row reflects the current state instead of the row created before the
        // visit.
        View visited = list.getAdapter().getView(0, null, list);
        // getCreatedFromResId tells which drawable resource a background came from, so the check
        // names the exact icons.
        assertEquals(R.drawable.green_checked, shadowOf(visited.findViewById(R.id.name).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, visited.findViewById(R.id.tick).getVisibility());
        assertEquals(R.drawable.ic_done, shadowOf(visited.findViewById(R.id.tick).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.tick).getVisibility());
    }

    @Test
    public void offRouteListsAllShops() {
        ShopListScreen shops = openActivity(ShopListScreen.class, click(startDay("NFL01"), R.id.off_route)).get();
        List<String> listed = titles(shops.findViewById(R.id.product_list));
        // Off route lists every ceShops record, which includes the shops of routes 1 and 2, and
        // stores route id -1.
        assertEquals(server.data().getAsJsonArray("ceShops").size(), listed.size());
        assertTrue(listed.containsAll(routeShops(1)) && listed.containsAll(routeShops(2)));
        assertEquals(-1, UserPreferences.getPreferences().getRouteId(app));
    }

    @Test
    public void ndnOffRoutePicksARouteFromTheRouteList() {
        // For NDN01 the off-route button opens the route list instead of a shop list.
        ListView list = openActivity(RouteListScreen.class, click(startDay("NDN01"), R.id.off_route)).get().findViewById(R.id.route_list);
        assertEquals(List.of("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"), titles(list));
        // Row 2 is Wednesday, so the shops listed and the stored route id are those of route 3.
        tap(list, 2);
        assertEquals(routeShops(3), titles(openNextActivity(ShopListScreen.class).get().findViewById(R.id.product_list)));
        assertEquals(3, UserPreferences.getPreferences().getRouteId(app));
    }

    @Test
    public void routesNeedTheDayStartedAndRemarksNeedRefreshedData() {
        // Without a "remark" entry in the server data, tapping a shop asks the user to refresh the
        // data instead of showing remarks.
        server.data().remove("remark");
        MainScreen main = logInAsFieldForce("NDN01").get();
        // Both route buttons refuse with start_day_first until the day has started, and neither
        // starts an activity.
        for (int route : new int[]{R.id.on_route, R.id.off_route}) {
            main.findViewById(route).performClick();
            assertEquals(main.getString(R.string.start_day_first), alertText());
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        // Starts the day on the same main screen that was refused above.
        ShopListScreen shops = openActivity(ShopListScreen.class, click(startDay(main), R.id.on_route)).get();
        tap(shops.findViewById(R.id.product_list), 0);
        assertEquals(shops.getString(R.string.refresh_data_for_shop_remarks), alertText());
    }

    @Test
    public void shopNotFoundIsConfirmedStoredAndSyncedAndAskedToOverrideNextTime() {
        // One brand is removed for the first visit and put back at the Refresh step, to show that
        // the override question comes with one brand and with several.
        JsonElement secondBrand = server.data().getAsJsonArray("brands").remove(1);
        MainScreen main = startDay("NDN01");
        ShopListScreen shops = openActivity(ShopListScreen.class, click(main, R.id.on_route)).get();
        tap(shops.findViewById(R.id.product_list), 0);
        pickRemark("Shop not found");
        fetchLocation(shops, nextStartedActivity());
        assertEquals("shop is not found", alertText());
        clickInLatestDialog(R.id.yes);
        // Looks up the server record by the shop id saved in preferences, then waits until the
        // sync has written remarkId, which is 4 for "Shop not found".
        JsonObject shop = findServerRecord(server, "ceShops", UserPreferences.getPreferences().getShopId(app));
        assertTrue(waitFor(() -> shop.has("remarkId")));
        assertEquals(4, shop.get("remarkId").getAsInt());
        assertEquals("31.52", shop.get("latitude").getAsString());
        assertTrue(shops.isFinishing());

        // A second visit to the same shop asks whether to override; answering yes shows a remark
        // list of 7 entries.
        shops = openActivity(ShopListScreen.class, click(main, R.id.on_route)).get();
        tap(shops.findViewById(R.id.product_list), 0);
        assertEquals(shops.getString(R.string.do_you_want_to_override), alertText());
        clickInLatestDialog(R.id.yes);
        assertEquals(7, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getAdapter().getCount());

        server.data().getAsJsonArray("brands").add(secondBrand); // with several brands the override is asked too
        // Refresh reloads the server data, now with both brands; the tap only happens after the
        // data_refreshed alert.
        clickMainMenu(main, "Refresh");
        assertTrue(waitFor(() -> app.getString(R.string.data_refreshed).equals(alertText())));
        tap(shops.findViewById(R.id.product_list), 0);
        assertEquals(shops.getString(R.string.do_you_want_to_override), alertText());
    }

    @Test
    public void otherRemarkTakesLocationAndFasciaPhotoThenSyncs() {
        ShopListScreen shops = openActivity(ShopListScreen.class, click(startDay("NDN01"), R.id.on_route)).get();
        // The second shop with "Shop closed" (remark id 2) needs a location and then a camera
        // intent with imageType 5, the fascia photo.
        tap(shops.findViewById(R.id.product_list), 1);
        pickRemark("Shop closed");
        fetchLocation(shops, nextStartedActivity());
        Intent camera = nextStartedActivity();
        assertEquals(5, camera.getIntExtra("imageType", 0));
        takePicture(camera);
        // The camera result is delivered by hand, which triggers the upload to /app/syncCeShop
        // carrying the photo keyed as fasciaPhoto builds it.
        shadowOf(shops).receiveResult(camera, Activity.RESULT_OK, null);
        StubServer.Upload upload = upload("/app/syncCeShop");
        assertTrue(upload.files.containsKey(fasciaPhoto()));
        JsonObject sent = JsonParser.parseString(upload.fields.get("syncData")).getAsJsonObject();
        assertEquals(2, sent.get("remarkId").getAsInt());
        assertEquals("31.52", sent.get("latitude").getAsString());
        assertTrue(shops.isFinishing());
    }

    @Test
    public void fasciaAndLocationAreStoredOnSubmitAndSyncedWithThePhoto() {
        MainScreen main = startDay("NDN01");
        ShopListScreen shops = openActivity(ShopListScreen.class, click(main, R.id.on_route)).get();
        tap(shops.findViewById(R.id.product_list), 0);
        pickRemark("Shop open");
        ShopImageAndLocationScreen fascia = openNextActivity(ShopImageAndLocationScreen.class).get();
        // Before a photo is taken, both submit and the GPS button answer with the take_selfi
        // alert.
        for (int view : new int[]{R.id.submit, R.id.gps_image}) {
            fascia.findViewById(view).performClick();
            assertEquals(fascia.getString(R.string.take_selfi), alertText());
            ShadowDialog.getLatestDialog().dismiss();
        }
        takePicture(click(fascia, R.id.selfiImage));
        // With a photo but no location, submit asks for a GPS fetch first.
        fascia.findViewById(R.id.submit).performClick();
        assertEquals(fascia.getString(R.string.fetch_gps), alertText());
        // The fix is taken without delivering a result to the fascia screen; submit then succeeds
        // and opens brand selection.
        fetchLocation(null, click(fascia, R.id.gps_image));
        BrandSelectionScreen brands = openActivity(BrandSelectionScreen.class, click(fascia, R.id.submit)).get();
        assertTrue(fascia.isFinishing());

        // Data stored on submit reaches the server only through the Sync Data menu entry, together
        // with the fascia photo.
        clickMainMenu(main, "Sync Data");
        assertTrue(upload("/app/syncCeShop").files.containsKey(fasciaPhoto()));
        JsonObject shop = findServerRecord(server, "ceShops", UserPreferences.getPreferences().getShopId(app));
        assertEquals("31.52", shop.get("latitude").getAsString());
        assertEquals(1, shop.get("remarkId").getAsInt());
        assertTrue(shop.has("visitDateTime"));

        // Picking the first brand leads to the promo screen, where starting interception opens
        // TakePictureScreen with formId 1 and finishes the promo screen.
        tap(brands.findViewById(R.id.gridview), 0);
        PromoAndNewsScreen promo = openNextActivity(PromoAndNewsScreen.class).get();
        clickButton(promo, R.string.start_interception);
        assertEquals(1, openNextActivity(TakePictureScreen.class).get().getIntent().getIntExtra("formId", 0));
        assertTrue(promo.isFinishing());
    }

    @Test
    public void severalBrandsAreChosenOnTheBrandScreen() {
        ShopListScreen shops = openActivity(ShopListScreen.class, click(startDay("NFL01"), R.id.on_route)).get();
        tap(shops.findViewById(R.id.product_list), 0);
        GridView grid = openNextActivity(BrandSelectionScreen.class).get().findViewById(R.id.gridview);
        // Two brands are shown; tapping index 1 starts nothing, while index 0 starts the promo
        // screen and stores brand id 1 and its image URL.
        assertEquals(2, grid.getAdapter().getCount());
        tap(grid, 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(grid, 0);
        openNextActivity(PromoAndNewsScreen.class);
        assertEquals(1, UserPreferences.getPreferences().getBrandId(app));
        assertEquals(AppController.url + "files/brand_1.png", DataHolder.getDataHolder().getImageUrl());
    }

    @Test
    public void promosNewsBreakAndInterceptionWaitingForALocation() {
        // With a single brand, tapping a shop goes straight to the promo screen and skips brand
        // selection.
        server.data().getAsJsonArray("brands").remove(1);
        MainScreen main = startDay("NFL01");
        ShopListScreen shops = openActivity(ShopListScreen.class, click(main, R.id.on_route)).get();
        tap(shops.findViewById(R.id.product_list), 0);
        PromoAndNewsScreen promo = openNextActivity(PromoAndNewsScreen.class).get();
        // Interception is refused until both promos and news have been visited.
        clickButton(promo, R.string.start_interception);
        assertEquals(promo.getString(R.string.visit_promos_and_news), alertText());
        ShadowDialog.getLatestDialog().dismiss();

        // Each button starts promosActivity with its type extra, and each pager holds one page.
        for (String type : new String[]{"PROMO", "NEWS"}) {
            clickButton(promo, type.equals("PROMO") ? R.string.promos : R.string.news);
            Intent pages = nextStartedActivity();
            assertEquals(type, pages.getStringExtra("type"));
            ViewPager pager = openActivity(promosActivity.class, pages).get().findViewById(R.id.viewpager);
            assertEquals(1, pager.getAdapter().getCount());
        }
        assertTrue(DataHolder.getDataHolder().isPromoVisited() && DataHolder.getDataHolder().isNewsVisited());

        // Taking a break marks the user as on break until the break dialog is submitted.
        clickButton(promo, R.string.take_break);
        assertTrue(UserPreferences.getPreferences().isOnBreak(app));
        TextView clock = ShadowDialog.getLatestDialog().findViewById(R.id.alert_text);
        clickInLatestDialog(R.id.submit);
        assertFalse(UserPreferences.getPreferences().isOnBreak(app));
        // The clock text is blanked and two seconds pass; it stays blank, so the dismissed
        // dialog's timer no longer updates it.
        clock.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", clock.getText().toString()); // the dismissed dialog's clock stopped ticking
        clickMainMenu(main, "Sync Data");
        // The break is synced inside dayBreaksList of the /ceDayActivity upload, with both start
        // and end times.
        JsonObject dayBreak = JsonParser.parseString(upload("/ceDayActivity").fields.get("syncData")).getAsJsonObject()
                .getAsJsonArray("dayBreaksList").get(0).getAsJsonObject();
        assertTrue(dayBreak.has("breakStartTime") && dayBreak.has("breakEndTime"));

        // Without a location yet, interception first shows gps_alert; after yes and a simulated
        // fix, the latitude is stored in DataHolder.
        clickButton(promo, R.string.start_interception);
        assertEquals(promo.getString(R.string.gps_alert), alertText());
        clickInLatestDialog(R.id.yes);
        simulateLocationAndIdle();
        assertEquals("31.52", DataHolder.getDataHolder().getLatitude());
        // Sixty seconds are advanced before TakePictureScreen starts with interception type
        // "MAIN".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(TakePictureScreen.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("MAIN", UserPreferences.getPreferences().getInterceptionType(app));
    }

    /**
     * Logs in with the given user code and starts the day on the resulting main screen.
     */
    private MainScreen startDay(String code) {
        return startDay(logInAsFieldForce(code).get());
    }

    private MainScreen startDay(MainScreen main) {
        SelfiGpsFetchScreen selfie = startDayAndTakeSelfie(main);
        // The selfie screen's GPS fetch needs no result delivered, because it passes null as the
        // caller.
        fetchLocation(null, click(selfie, R.id.gps_image));
        selfie.findViewById(R.id.submit).performClick();
        // For the "NDN" app type, submit opens a further dialog, which is answered with no.
        if (UserPreferences.getPreferences().getConfigurations(app).getAppType().equals("NDN")) {
            clickInLatestDialog(R.id.no);
        }
        return main;
    }

    private void fetchLocation(Activity caller, Intent intent) {
        // Every GPS request the tests make carries type 3; the fix is then simulated and the
        // screen must finish.
        assertEquals(3, intent.getIntExtra("type", 0));
        GpsCoordinates gps = openActivity(GpsCoordinates.class, intent).get();
        simulateLocationAndIdle();
        assertTrue(waitFor(gps::isFinishing));
        if (caller != null) {
            // Copies the GPS screen's result code to the caller, since Robolectric does not route
            // the result back between activities.
            shadowOf(caller).receiveResult(intent, shadowOf(gps).getResultCode(), null);
        }
    }

    private void simulateLocationAndIdle() {
        simulateLocation(LocationManager.GPS_PROVIDER, 31.52, 74.35);
        // Idling the main looper lets the location update reach the listeners before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StubServer.Upload upload(String path) {
        // A one-element array lets the polling lambda keep the found upload, because a lambda
        // cannot assign a local variable.
        StubServer.Upload[] found = new StubServer.Upload[1];
        assertTrue(waitFor(() -> (found[0] = findUpload(server, path)) != null));
        return found[0];
    }

    private String fasciaPhoto() {
        UserPreferences preferences = UserPreferences.getPreferences();
        // The photo key is imageType 5 followed by the day activity, route and shop ids; for
        // example, day 7, route 1 and shop 12 give "5_7_1_12".
        return "5_" + preferences.getDayActivityId(app) + "_" + preferences.getRouteId(app) + "_" + preferences.getShopId(app);
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return nextStartedActivity();
    }

    private static void tap(AdapterView<?> list, int position) {
        // Passes a freshly built row as the clicked view, with the position used as both position
        // and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void pickRemark(String title) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Picks the remark by its title, so the order of the list does not matter; a missing title
        // gives index -1.
        tap(list, titles(list).indexOf(title));
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows are either a bare TextView or a layout whose name view holds the title.
            titles.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.name))).getText().toString());
        }
        return titles;
    }

    private List<String> routeShops(int routeId) {
        List<String> titles = new ArrayList<>();
        // Resolves the route's shopIds to shop titles in the route's order, which is the order the
        // on-route list is compared in.
        for (JsonElement id : findServerRecord(server, "ceRoutes", routeId).getAsJsonArray("shopIds")) {
            titles.add(findServerRecord(server, "ceShops", id.getAsInt()).get("title").getAsString());
        }
        return titles;
    }
}
