/*
 * Drives the order booker's screens through Robolectric against a StubServer that each test starts
 * fresh and stops afterwards, with fine location granted by default. Every test enters through
 * Splash and logIn, follows started activities with next, and clicks views found by their visible
 * text through row and texts. Results are checked both on screen and in the server's JSON data,
 * which products flattens into one comparable line. The main looper's clock only moves when settle
 * runs, so each wait for asynchronous work goes through waitFor or eventually.
 */
package com.norlanex.nestleapp.orders;

import static com.norlanex.nestleapp.AppTestSupport.alertText;
import static com.norlanex.nestleapp.AppTestSupport.clickButton;
import static com.norlanex.nestleapp.AppTestSupport.clickInLatestDialog;
import static com.norlanex.nestleapp.AppTestSupport.logInAsOrderBooker;
import static com.norlanex.nestleapp.AppTestSupport.openNextActivity;
import static com.norlanex.nestleapp.AppTestSupport.simulateLocation;
import static com.norlanex.nestleapp.AppTestSupport.textOf;
import static com.norlanex.nestleapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlanex.nestleapp.AppTestSupport;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.database.DatabaseConnection;
import com.norlanex.nestleapp.service.LocationService;
import com.norlanex.nestleapp.ui.LoginScreen;
import com.norlanex.nestleapp.ui.OrderHistoryScreen;
import com.norlanex.nestleapp.ui.OrderList;
import com.norlanex.nestleapp.ui.OrderSummaryScreen;
import com.norlanex.nestleapp.ui.ShopImageFascia;
import com.norlanex.nestleapp.ui.Splash;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Issue 5: the order booker's jobs, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class OrderBookerTest {

    /**
     * Indexed by tab position, so entry 0 is the NEW ORDERS list and entry 2 is PENDING; tabRows
     * and openOrder rely on this order.
     */
    private static final int[] TAB_LISTS = {R.id.defaultassignedlist, R.id.manuallyassignedlist, R.id.pendingorderdlist};

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Granted before any screen starts; the permission test denies it again before logging in.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void logInShowsOrdersInThreeTabsWithBadgeDrawerAndRefresh() {
        OrderList list = logIn().get();
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        String[] titles = {"NEW ORDERS", "ASSIGNED", "PENDING"}, shops = {"Madina Store", "Al-Rehman Pharmacy", "City Mart"};
        for (int tab = 0; tab < 3; tab++) {
            assertEquals(titles[tab], tabs.getTabAt(tab).getText());
            String rows = tabRows(list, tab);
            // Tab i must show shops[i] and order #(101 + i), so tab 2, for example, must contain
            // City Mart, #103 and the word Pending.
            assertTrue(rows, rows.contains(shops[tab]) && rows.contains("#" + (101 + tab)) && rows.contains("Pending"));
        }
        // The PENDING tab's custom view carries a badge counting its one order.
        assertEquals("1", textOf(tabs.getTabAt(2).getCustomView(), R.id.text));
        ListView drawer = list.findViewById(R.id.ListView1);
        assertEquals("Imran Qureshi", textOf(drawer, R.id.slider_name));
        assertTrue(waitFor(() -> ((ImageView) drawer.findViewById(R.id.slider_profile_image)).getDrawable() instanceof BitmapDrawable));
        clickButton(list, "Menu");
        DrawerLayout drawerLayout = list.findViewById(R.id.DrawerLayout);
        assertTrue(eventually(() -> {
            drawerLayout.getRootView().draw(new Canvas()); // Robolectric draws no frames; the drawer slides in computeScroll()
            return drawerLayout.isDrawerOpen(Gravity.LEFT);
        }));
        assertTrue(texts(drawer).contains("Profile | Order History | LogOut"));
        // Gives the fourth stored order to user 1 on the server, so that only a fresh fetch can
        // bring #104 into the first tab.
        server.data().getAsJsonArray("orders").get(3).getAsJsonObject().addProperty("obId", 1);
        clickButton(list, "Refresh");
        assertTrue(waitFor(() -> tabRows(list, 0).contains("#104")));
        // A new start after a stored login is expected to skip LoginScreen and go straight to
        // OrderList.
        Robolectric.buildActivity(Splash.class).setup();
        next(OrderList.class);
    }

    @Test
    public void summaryShowsShopProductsAndTotalsRefusesDeliveryFartherThan150mAndOpensDialerMapAndFascia() {
        // About 0.0094 degrees of latitude north of the shop at 31.5546, roughly 1,045 metres,
        // which is why the alert must read 10xx metres.
        simulateLocation(LocationManager.NETWORK_PROVIDER, 31.5640, 74.3572);
        OrderSummaryScreen summary = openOrder(logIn(), 0, "#101");
        assertTrue(alertText(), alertText().matches("You are 10\\d\\d\\.\\d+ metres away from the shop\\. You must be within 150 metres to deliver\\."));
        // Too far away, so both delivery actions stay hidden.
        assertEquals(View.GONE, summary.findViewById(R.id.proceedDelivery).getVisibility());
        assertEquals(View.GONE, summary.findViewById(R.id.cancelDelivery).getVisibility());
        String screen = texts(summary.getWindow().getDecorView());
        for (String text : new String[]{"Madina Store", "#101 - Pending", "Aslam Khan", "12 Mall Road, Lahore", "03005550011",
                "Nido 400g", "Milo 200g", "Nescafe Classic 50g", "Products:  | 3", "Items:  | 6", "3,771.50"}) {
            assertTrue(text + " in " + screen, screen.contains(text));
        }
        ImageView fascia = summary.findViewById(R.id.shopImage);
        assertTrue(waitFor(() -> fascia.getDrawable() instanceof BitmapDrawable));
        summary.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:03005550011", dial.getAction() + " " + dial.getDataString());
        summary.findViewById(R.id.map).performClick();
        Intent map = shadowOf(app).getNextStartedActivity();
        // The map link carries the shop's coordinates and its name in brackets.
        assertEquals(Intent.ACTION_VIEW + " http://maps.google.com/maps?q=loc:31.5546,74.3572 (Madina Store)",
                map.getAction() + " " + map.getDataString());
        fascia.performClick();
        ShopImageFascia full = next(ShopImageFascia.class).get();
        // The full-screen view receives the fascia's server path and then loads it as a bitmap.
        assertEquals("files/shop_11.jpg", full.getIntent().getStringExtra("url"));
        assertTrue(eventually(() -> ((ImageView) full.findViewById(R.id.expandedImage)).getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void deliverWithin150mMarksTheItemsDeliveredOnServerAndScreen() {
        // About 0.0004 degrees from the shop, roughly 44 metres, inside the 150-metre limit.
        simulateLocation(LocationManager.NETWORK_PROVIDER, 31.5550, 74.3572);
        OrderSummaryScreen summary = openOrder(logIn(), 0, "#101");
        View nido = tick(summary, "Nido 400g");
        nido.findViewById(R.id.negative_button).performClick();
        EditText quantity = nido.findViewById(R.id.orderquantity);
        // Replacing the whole text with 0 must clear the field rather than keep an out-of-range
        // quantity.
        quantity.getText().replace(0, quantity.length(), "0"); // 0 typed over the selected quantity is below the minimum 1
        assertEquals("", quantity.getText().toString());
        tick(summary, "Milo 200g");
        summary.findViewById(R.id.proceedDelivery).performClick();
        assertEquals("Do you want to deliver the selected items?", alertText());
        clickInLatestDialog(R.id.yes);
        assertTrue(waitFor(() -> "Order delivered successfully.".equals(alertText())));
        // Server record after delivery: Nido delivered 1, Milo delivered 3, and the unticked
        // Nescafe still Pending with no deliverQty.
        assertEquals("Partially Delivered: Delivered 1, Delivered 3, Pending -", products(0, "deliverQty"));
        clickInLatestDialog(R.id.submit);
        OrderSummaryScreen again = nextSummary();
        assertEquals("#101 - Partially Delivered", textOf(again, R.id.orderId));
        // The reopened summary shows the status of each product in list order.
        assertEquals("Delivered Delivered Pending",
                status(again, "Nido 400g") + " " + status(again, "Milo 200g") + " " + status(again, "Nescafe Classic 50g"));
    }

    @Test
    public void rejectWithAReasonMarksTheItemRejected() {
        simulateLocation(LocationManager.NETWORK_PROVIDER, 31.5390, 74.3312);
        OrderSummaryScreen summary = openOrder(logIn(), 1, "#102");
        tick(summary, "Cerelac Wheat 175g");
        summary.findViewById(R.id.cancelDelivery).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.reason)).setText("Shop closed early");
        clickInLatestDialog(R.id.submit);
        assertTrue(waitFor(() -> "Order rejected successfully.".equals(alertText())));
        // Rejecting one of the two items stores its reason but leaves the order itself Pending.
        assertEquals("Pending: Rejected Shop closed early, Pending -", products(1, "rejectReason"));
        clickInLatestDialog(R.id.submit);
        OrderSummaryScreen again = nextSummary();
        assertEquals("Rejected Pending", status(again, "Cerelac Wheat 175g") + " " + status(again, "Nido 400g"));
    }

    @Test
    public void pickingAPickOrderAssignsItAndShowsTheAssignedTab() {
        ActivityController<OrderList> list = logIn();
        OrderSummaryScreen summary = openOrder(list, 2, "#103");
        summary.findViewById(R.id.pickOrder).performClick();
        assertEquals("Do you want to pick this order?", alertText());
        clickInLatestDialog(R.id.yes);
        assertTrue(waitFor(() -> "Order assigned successfully.".equals(alertText())));
        // Picking changes the stored order's type on the server, not only on screen.
        assertEquals("ASSIGNED", server.data().getAsJsonArray("orders").get(2).getAsJsonObject().get("orderType").getAsString());
        clickInLatestDialog(R.id.submit);
        assertTrue(summary.isFinishing());
        // Brings the stopped list back to the foreground after the summary has finished, so it can
        // reload.
        list.restart().start().resume();
        settle();
        // Index 1 is the ASSIGNED tab, which must now hold the newly picked #103 beside #102.
        assertEquals(1, ((ViewPager) list.get().findViewById(R.id.pager)).getCurrentItem());
        String assigned = texts(list.get().findViewById(TAB_LISTS[1]));
        assertTrue(assigned, assigned.contains("#102") && assigned.contains("#103"));
    }

    @Test
    public void historyBetweenTwoDatesListsTheirOrdersAndOpensTheSummary() {
        OrderList list = logIn().get();
        clickDrawerItem(list, 2);
        OrderHistoryScreen history = next(OrderHistoryScreen.class).get();
        ViewGroup rows = history.findViewById(R.id.orderHistoryList);
        // Months are given 1-based here; this searches from 6 to 8 May 2024.
        search(history, 2024, 5, 6, 2024, 5, 8);
        assertTrue(eventually(() -> texts(rows).contains("#102")));
        // #101 and #102 fall inside the range, #103 does not.
        assertTrue(texts(rows).contains("#101") && !texts(rows).contains("#103"));
        row(rows, "#102").performClick();
        OrderSummaryScreen summary = nextSummary();
        assertEquals("Al-Rehman Pharmacy", textOf(summary, R.id.orderStatus1));
        // A range with no orders must empty the list that was filled before.
        search(history, 2024, 5, 1, 2024, 5, 2);
        assertTrue(eventually(() -> texts(rows).isEmpty()));
    }

    @Test
    public void withoutLocationPermissionOrdersAreListedAndDeliveryWaitsForTheLocation() {
        // Overrides the grant from setUp for this test only.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        simulateLocation(LocationManager.NETWORK_PROVIDER, 31.5550, 74.3572);
        OrderSummaryScreen summary = openOrder(logIn(), 0, "#101");
        assertEquals(app.getString(R.string.locationOn), alertText());
        assertEquals(View.GONE, summary.findViewById(R.id.proceedDelivery).getVisibility());
        // No listener may be registered on the network provider while permission is denied.
        assertTrue(networkListeners().isEmpty());
        Intent start = shadowOf(app).getNextStartedService();
        // The service the app started stops itself when it is created without the permission.
        assertTrue(shadowOf(Robolectric.buildService(LocationService.class, start).create().get()).isStoppedBySelf());
    }

    @Test
    public void logOutAfterConfirmingGoesToLoginAndTheNextStartToo() {
        simulateLocation(LocationManager.NETWORK_PROVIDER, 31.5550, 74.3572);
        ActivityController<OrderList> controller = logIn();
        OrderList list = controller.get();
        row(list.findViewById(TAB_LISTS[0]), "#101").performClick();
        ActivityController<OrderSummaryScreen> summary = next(OrderSummaryScreen.class);
        // Waits until the summary has loaded its order, then tears it down completely before
        // logging out.
        assertTrue(eventually(() -> textOf(summary.get(), R.id.orderId).length() > 0));
        summary.pause().stop().destroy();
        clickDrawerItem(list, 3);
        assertEquals("Do you want to log out?", alertText());
        clickInLatestDialog(R.id.yes);
        next(LoginScreen.class);
        assertTrue(list.isFinishing());
        controller.pause().stop().destroy();
        // After both screens are destroyed, nothing may still listen to network location.
        assertTrue(networkListeners().toString(), networkListeners().isEmpty()); // the screens let go of the location
        // With the login cleared, a fresh start must land on LoginScreen again.
        Robolectric.buildActivity(Splash.class).setup();
        next(LoginScreen.class);
    }

    @Test
    public void inTheBackgroundTheTokenIsSentAndLocationServiceRecordsFixes() {
        List<String> tokenBodies = new ArrayList<>();
        // Records the body of each finished token request so the user id sent can be checked.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().endsWith("app/refreshtokenre")) {
                tokenBodies.add(new String(((JsonRequest<?>) request).getBody()));
            }
        });
        logIn();
        assertTrue(waitFor(() -> !tokenBodies.isEmpty()));
        assertTrue(tokenBodies.get(0), tokenBodies.get(0).contains("\"userId\":1"));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), start.getComponent().getClassName());
        // Runs the service the app asked for, with the intent it was started with.
        Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        // The count before the fix; on an empty table the query gives "0 " and this yields 0.
        long before = Long.parseLong(liveLocations().split(" ")[0]);
        simulateLocation(LocationManager.GPS_PROVIDER, 31.52, 74.35);
        // Exactly one new row must appear, holding the simulated GPS fix.
        assertTrue(liveLocations(), waitFor(() -> liveLocations().equals((before + 1) + " 31.52,74.35")));
    }

    @Test
    public void deliverOrRejectWithNothingSelectedAndRejectWithAnEmptyReasonAreRefused() {
        simulateLocation(LocationManager.NETWORK_PROVIDER, 31.5390, 74.3312);
        OrderSummaryScreen summary = openOrder(logIn(), 1, "#102");
        for (int button : new int[]{R.id.proceedDelivery, R.id.cancelDelivery}) {
            // Cleared so the toast read below comes from this click alone.
            ShadowToast.reset();
            summary.findViewById(button).performClick();
            assertEquals("Please select some item(s).", ShadowToast.getTextOfLatestToast());
            // Refused before any confirmation dialog opens.
            assertNull(alertText());
        }
        tick(summary, "Nido 400g");
        summary.findViewById(R.id.cancelDelivery).performClick();
        // Submits the reject dialog while its reason is still empty.
        clickInLatestDialog(R.id.submit);
        assertEquals("Please enter Reason to reject.", ShadowToast.getTextOfLatestToast());
        // The reject dialog stays open for the reason to be entered.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing reached the server: every product is still Pending without a reason.
        assertEquals("Pending: Pending -, Pending -", products(1, "rejectReason"));
    }

    /**
     * Goes Splash, LoginScreen, OrderList; settling before and after the loading dialog closes
     * lets the fetched orders reach the tabs.
     */
    private ActivityController<OrderList> logIn() {
        Robolectric.buildActivity(Splash.class).setup();
        ActivityController<OrderList> list = logInAsOrderBooker(next(LoginScreen.class).get());
        settle();
        assertTrue(waitFor(() -> !AppController.getInstance().getpDialog().isShowing()));
        settle();
        return list;
    }

    private OrderSummaryScreen openOrder(ActivityController<OrderList> list, int tab, String orderId) {
        // Selecting the tab first makes its fragment fill its list.
        tabRows(list.get(), tab);
        row(list.get().findViewById(TAB_LISTS[tab]), orderId).performClick();
        // Stops the list as it would be once covered by the summary.
        list.pause().stop();
        return nextSummary();
    }

    private OrderSummaryScreen nextSummary() {
        OrderSummaryScreen summary = next(OrderSummaryScreen.class).get();
        // An order number on screen shows the summary has finished loading its order.
        assertTrue(eventually(() -> ((TextView) summary.findViewById(R.id.orderId)).length() > 0));
        return summary;
    }

    /** Follows the app to the screen it starts next (past the permission request) and builds it. */
    private <T extends Activity> ActivityController<T> next(Class<T> type) {
        // Settling lets the new screen finish loading before the caller touches it.
        ActivityController<T> controller = openNextActivity(type);
        settle();
        return controller;
    }

    /** Selects the tab (only the shown tab's fragment is resumed and filled) and returns its rows' texts. */
    private static String tabRows(OrderList list, int tab) {
        ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        settle();
        return texts(list.findViewById(TAB_LISTS[tab]));
    }

    private static void clickDrawerItem(OrderList list, int position) {
        ListView drawer = list.findViewById(R.id.ListView1);
        // The row position is passed as both position and id.
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        settle();
    }

    /** Picks the two dates (year, month, day each) in the date pickers and submits. */
    private static void search(OrderHistoryScreen history, int... fromTo) {
        for (int i = 0; i < 2; i++) {
            history.findViewById(i == 0 ? R.id.dateFrom : R.id.dateTo).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months are 0-based, so (2024, 5, 6) becomes updateDate(2024, 4, 6); i = 1
            // reads entries 3 to 5.
            picker.updateDate(fromTo[3 * i], fromTo[3 * i + 1] - 1, fromTo[3 * i + 2]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        history.findViewById(R.id.submitDate).performClick();
    }

    private static View row(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Returns the first row whose text contains the substring, so a search for "#10" would
            // match #101.
            if (texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        }
        // Fails with the full list text so the failure shows what was on screen.
        throw new AssertionError(text + " not in " + texts(rows));
    }

    private static View tick(OrderSummaryScreen summary, String product) {
        View row = row(summary.findViewById(R.id.orderSummaryList), product);
        row.findViewById(R.id.itemCheck).performClick();
        return row;
    }

    private static String status(OrderSummaryScreen summary, String product) {
        return textOf(row(summary.findViewById(R.id.orderSummaryList), product), R.id.productStatus);
    }

    /** An order on the server as "orderStatus: productStatus field, …" ("-" where the field is absent). */
    private String products(int index, String field) {
        JsonObject order = server.data().getAsJsonArray("orders").get(index).getAsJsonObject();
        List<String> lines = new ArrayList<>();
        for (JsonElement line : order.getAsJsonArray("products")) {
            JsonObject product = line.getAsJsonObject();
            // One entry per product, such as "Delivered 3", or "Pending -" when the field is
            // absent.
            lines.add(product.get("productStatus").getAsString() + " " + (product.has(field) ? product.get(field).getAsString() : "-"));
        }
        // Order status first, then the products in stored order, e.g. "Pending: Pending -, Pending
        // -".
        return order.get("orderStatus").getAsString() + ": " + String.join(", ", lines);
    }

    private List<android.location.LocationListener> networkListeners() {
        // Listeners currently registered on the shadow LocationManager for the network provider.
        return shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER);
    }

    /** live_location's row count and latest fix, as "count latitude,longitude". */
    private static String liveLocations() {
        // Count and latest row by rowid in one string; IFNULL turns an empty table into "0 ".
        String rows = DatabaseUtils.stringForQuery(DatabaseConnection.getConnection(), "SELECT COUNT(*) || ' ' || IFNULL((SELECT latitude"
                + " || ',' || longitude FROM live_location ORDER BY rowid DESC LIMIT 1), '') FROM live_location", null);
        // Closed after each query so the connection is not left open between polls.
        DatabaseConnection.closeConnection();
        return rows;
    }

    /** The texts of the visible TextViews under view, joined with " | ". */
    private static String texts(View view) {
        // Starts with this view's own text when it is a TextView, otherwise empty.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = texts(((ViewGroup) view).getChildAt(i));
            // The separator goes in only between two non-empty parts, so empty children add
            // nothing, e.g. "Profile | Order History".
            all.append(all.length() > 0 && child.length() > 0 ? " | " : "").append(child);
        }
        // A view that is not visible hides its own text and all of its children's.
        return view.getVisibility() == View.VISIBLE ? all.toString() : "";
    }

    /** Waits while the clock moves on (Picasso's batches and the drawer's slide run on delays). */
    private static boolean eventually(BooleanSupplier condition) {
        // Each check first advances the main looper by 100 ms, so delayed tasks can run between
        // checks.
        return waitFor(() -> {
            settle();
            return condition.getAsBoolean();
        });
    }

    private static void settle() {
        // The main looper runs only when told to; this runs every task due within the next 100 ms
        // of its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
