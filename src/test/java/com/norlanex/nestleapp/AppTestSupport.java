package com.norlanex.nestleapp;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlanex.nestleapp.ui.CameraActivity;
import com.norlanex.nestleapp.ui.LoginScreen;
import com.norlanex.nestleapp.ui.MainScreen;
import com.norlanex.nestleapp.ui.OrderList;
import com.norlanex.nestleapp.ui.SelfiGpsFetchScreen;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.norlanex.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the server stand-in on loopback, waiting on the main looper, and the steps through the app's screens. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the server stand-in and points the app's base URLs (and the video thumbnails') at it. */
    public static StubServer startServer() throws java.io.IOException {
        // Port 0 lets the system pick a free port, so parallel runs do not clash.
        StubServer server = StubServer.start(0);
        // Both base URLs point at the same server. A test that swaps RE for a gateway can restore
        // it from CHEMIST.
        AppController.RE = AppController.CHEMIST = "http://127.0.0.1:" + server.port() + "/";
        Constants.YOUTUBE_IMAGE_URL = AppController.RE + "vi/";
        return server;
    }

    /** Idles the main looper until the condition holds (Volley and Retrofit deliver there); false after 15 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, 15000 ms from the call.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idling before each check runs the callbacks already posted. The sleep below lets the
            // network threads post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and reports the condition as unmet.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The message of the latest AlertDialogHelper dialog that is showing, or null. */
    public static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so a stale message is never returned.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // A dialog without an alert_text view gives null, not an error.
        TextView text = dialog.findViewById(R.id.alert_text);
        return text == null ? null : text.getText().toString();
    }

    /** Waits for the activity the app starts next (past intents without a component, such as permission requests). */
    public static Intent nextStartedActivity() {
        // A one-element array lets the lambda hand its result out.
        Intent[] started = new Intent[1];
        // Each poll consumes one queued intent. Intents without a component are dropped, so a
        // permission request is never returned.
        assertTrue("no screen started", waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null && started[0].getComponent() != null));
        return started[0];
    }

    /**
     * Intents started before the action that are still queued are taken first.
     */
    public static Intent nextStartedActivity(Runnable action) {
        action.run();
        return nextStartedActivity();
    }

    /** Builds and sets up the screen the intent starts, after checking it is that screen. */
    public static <T extends Activity> ActivityController<T> openActivity(Class<T> screen, Intent intent) {
        // Fails at once if the app opened a different screen than the test expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() drives the activity to resumed and visible before the test touches its views.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    public static <T extends Activity> ActivityController<T> openNextActivity(Class<T> screen) {
        return openActivity(screen, nextStartedActivity());
    }

    public static <T extends Activity> ActivityController<T> openNextActivity(Class<T> screen, Runnable action) {
        return openActivity(screen, nextStartedActivity(action));
    }

    /** On LoginScreen: chooses the project type (none when null), types code and password and clicks Login. */
    public static void fillLoginScreen(Activity login, String projectType, String code, String password) {
        RadioGroup group = login.findViewById(R.id.project_type);
        // Every radio whose text equals projectType is clicked. Null matches none and leaves the
        // group unchecked.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton radio = (RadioButton) group.getChildAt(i);
            if (radio.getText().toString().equals(projectType)) {
                radio.performClick();
            }
        }
        ((EditText) login.findViewById(R.id.login_et)).setText(code);
        ((EditText) login.findViewById(R.id.login_pass)).setText(password);
        // The match is by contained text, so any Button whose label contains "Login" would do.
        clickButton(login, "Login");
    }

    /** The surveyor's "Field Force" login on the login screen; the MainScreen it opens. */
    public static ActivityController<MainScreen> logInAsFieldForce(LoginScreen login, String code) {
        fillLoginScreen(login, "Field Force", code, "");
        return openNextActivity(MainScreen.class);
    }

    public static ActivityController<MainScreen> logInAsFieldForce(String code) {
        return logInAsFieldForce(Robolectric.buildActivity(LoginScreen.class).setup().get(), code);
    }

    /** The order booker OB001's "Dokandar" login on the login screen; the OrderList it opens. */
    public static ActivityController<OrderList> logInAsOrderBooker(LoginScreen login) {
        fillLoginScreen(login, "Dokandar", "OB001", "ob001pass");
        return openNextActivity(OrderList.class);
    }

    /** Clicks the MainScreen drawer entry shown with this title. */
    public static void clickMainMenu(MainScreen main, String title) {
        ListView list = main.findViewById(R.id.ListView1);
        // Starting past the header rows makes the position match what performItemClick expects.
        // The position is passed as the id too.
        for (int position = list.getHeaderViewsCount(); position < list.getAdapter().getCount(); position++) {
            View row = list.getAdapter().getView(position, null, list);
            if (textOf(row, R.id.slider_text).equals(title)) {
                list.performItemClick(row, position, position);
                return;
            }
        }
        throw new AssertionError("no menu " + title);
    }

    /** MainScreen's Start Day: takes the selfie on the SelfiGpsFetchScreen it opens and returns that screen. */
    public static SelfiGpsFetchScreen startDayAndTakeSelfie(MainScreen main) {
        SelfiGpsFetchScreen selfie = openNextActivity(SelfiGpsFetchScreen.class, () -> clickMainMenu(main, "Start Day")).get();
        // The selfie image click must start CameraActivity. takePicture checks that through
        // openActivity.
        takePicture(nextStartedActivity(() -> selfie.findViewById(R.id.selfiImage).performClick()));
        return selfie;
    }

    /**
     * Registers a front-facing camera with ShadowCamera. It is added again for each picture.
     */
    public static void addFrontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
    }

    /** Opens the CameraActivity the intent starts, lets its preview surface appear and captures. */
    public static void takePicture(Intent cameraIntent) {
        addFrontCamera();
        CameraActivity camera = openActivity(CameraActivity.class, cameraIntent).get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.camera_preview)).getChildAt(0);
        // Robolectric never creates the preview surface, so surfaceCreated is called by hand on
        // every registered callback. Without this the preview is never set up.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        camera.findViewById(R.id.capture).performClick();
        // The capture click must finish the camera screen before this returns.
        assertTrue(camera.isFinishing());
    }

    public static void simulateLocation(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Gives the fix a current timestamp rather than zero.
        location.setTime(System.currentTimeMillis());
        // The fix goes to listeners registered on the shadow LocationManager, GPSTracker among
        // them.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** Clicks the first clickable view on screen whose text contains this text. */
    public static void clickViewWithText(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches case-insensitive substrings, so "Submit" also finds "Submit
        // all".
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            // Hidden or non-clickable matches are skipped.
            if (view.isClickable() && view.isShown()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Clicks the first Button whose text contains this text. */
    public static void clickButton(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            // Unlike clickViewWithText, visibility is not checked here.
            if (view instanceof Button) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    public static void clickButton(Activity activity, int textId) {
        clickButton(activity, activity.getString(textId));
    }

    public static void clickInLatestDialog(int id) {
        // Throws if no dialog was shown or it has no view with this id.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    public static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String textOf(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The record with this id in the server stand-in's list. */
    public static JsonObject findServerRecord(StubServer server, String list, int id) {
        for (JsonElement record : server.data().getAsJsonArray(list)) {
            // Every record in the list must carry an integer "id".
            if (record.getAsJsonObject().get("id").getAsInt() == id) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    /** The first upload the server stand-in received on this path, or null. */
    public static StubServer.Upload findUpload(StubServer server, String path) {
        // Holds the list's monitor while iterating. This guards only against writers that lock the
        // same list.
        synchronized (server.uploads()) {
            for (StubServer.Upload upload : server.uploads()) {
                if (upload.path.equals(path)) {
                    return upload;
                }
            }
        }
        return null;
    }
}
