/*
 * Shared setup and steps for the interception tests. Before each test a fresh StubServer is
 * started and Robolectric gets camera info for a back and a front camera; after each test the
 * server is stopped. The helpers drive the app in a fixed order: log in, start the day with a
 * selfie, then enter stock or reach the promo screen, start an interception, and fill and end a
 * form. They then read back what reached the server: syncedSurvey advances the main looper so the
 * delayed sync runs, and sent parses the uploaded syncData field. answers, answer, field, edit,
 * choose and texts turn JSON and view trees into values the tests can compare.
 */
package com.norlanex.nestleapp.fieldforce;

import static com.norlanex.nestleapp.AppTestSupport.alertText;
import static com.norlanex.nestleapp.AppTestSupport.clickInLatestDialog;
import static com.norlanex.nestleapp.AppTestSupport.clickViewWithText;
import static com.norlanex.nestleapp.AppTestSupport.findUpload;
import static com.norlanex.nestleapp.AppTestSupport.logInAsFieldForce;
import static com.norlanex.nestleapp.AppTestSupport.openNextActivity;
import static com.norlanex.nestleapp.AppTestSupport.startDayAndTakeSelfie;
import static com.norlanex.nestleapp.AppTestSupport.textOf;
import static com.norlanex.nestleapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kyanogen.signatureview.SignatureView;
import com.norlanex.nestleapp.AppTestSupport;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.ui.FormLoadingScreen;
import com.norlanex.nestleapp.ui.MainScreen;
import com.norlanex.nestleapp.ui.PromoAndNewsScreen;
import com.norlanex.nestleapp.ui.SelfiGpsFetchScreen;
import com.norlanex.nestleapp.ui.ShopListScreen;
import com.norlanex.nestleapp.ui.StartDayScreen;
import com.norlanex.nestleapp.ui.TakePictureScreen;
import com.norlanex.nestleapp.utils.DataHolder;
import com.norlanex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The steps InterceptionTest takes through the field-force screens, and what it reads back from the stand-in. */
abstract class InterceptionSteps {

    /**
     * The Robolectric application, used by subclasses as the context for preferences and shadows.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned in setUp before each test; promoScreen and subclasses change its data() JSON before
     * logging in.
     */
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Registers one CameraInfo for each facing, so camera lookups find both a back and a front
        // camera; the facing value also serves as the camera index.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Start Day with a selfie; the location is taken as fetched (GpsCoordinates has its own test). */
    <T extends Activity> T startDay(MainScreen main, Class<T> then) {
        // The selfie is taken first, then latitude and longitude are put on the DataHolder
        // singleton, so the submit click below finds coordinates already set.
        SelfiGpsFetchScreen selfie = startDayAndTakeSelfie(main);
        DataHolder.getDataHolder().setLatitude("31.52");
        DataHolder.getDataHolder().setLongitude("74.35");
        // With a null target the submit is clicked without waiting for a new activity and null is
        // returned; the caller carries on from the main screen or from a dialog left open.
        if (then == null) {
            selfie.findViewById(R.id.submit).performClick();
            return null;
        }
        // Otherwise the activity of the given class started by the submit click is returned, via
        // openNextActivity.
        return openNextActivity(then, () -> selfie.findViewById(R.id.submit).performClick()).get();
    }

    /**
     * Logs in as DDS01 and starts the day with 300 for the first product and 100 for the second,
     * so the day is already started when the MainScreen is returned.
     */
    MainScreen ddsDay() {
        MainScreen main = logInAsFieldForce("DDS01").get();
        enterStock(startDay(main, StartDayScreen.class), "300", "100");
        return main;
    }

    /**
     * Quantities go to rows by position: with "300", "100" the first row gets 300 and the second
     * gets 100. Start Day is clicked only after every quantity is set.
     */
    static void enterStock(StartDayScreen stock, String... quantities) {
        ListView items = stock.findViewById(R.id.product_list);
        for (int i = 0; i < quantities.length; i++) {
            ((EditText) items.getAdapter().getView(i, null, items).findViewById(R.id.item_quantity)).setText(quantities[i]);
        }
        clickViewWithText(stock, "Start Day");
    }

    /** NFL shop visit with one brand and optional promos: on-route shop → PromoAndNewsScreen. */
    PromoAndNewsScreen promoScreen() {
        // Removes the brand at index 1 and marks promos as optional for every surveyor; both
        // changes are made before the login below.
        server.data().getAsJsonArray("brands").remove(1);
        for (JsonElement surveyor : server.data().getAsJsonArray("surveyors")) {
            surveyor.getAsJsonObject().getAsJsonObject("configuration").addProperty("isPromoNewsOptional", true);
        }
        MainScreen main = logInAsFieldForce("NFL01").get();
        // No activity is awaited after the day start; the on-route button of the same main screen
        // is used next.
        startDay(main, null);
        ShopListScreen shops = openNextActivity(ShopListScreen.class, () -> main.findViewById(R.id.on_route).performClick()).get();
        return openNextActivity(PromoAndNewsScreen.class, () -> {
            ListView list = shops.findViewById(R.id.product_list);
            // Tapping the first shop row opens PromoAndNewsScreen.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        }).get();
    }

    /**
     * Reaches the promo screen, then starts an interception with the GPS alert skipped, and
     * returns the photo screen that this opens.
     */
    TakePictureScreen interceptionPhotoScreen() {
        PromoAndNewsScreen promo = promoScreen();
        return openNextActivity(TakePictureScreen.class, () -> startInterception(promo)).get();
    }

    /** Start Interception without waiting for a location (the shop tap cleared it): the alert's Skip. */
    static void startInterception(PromoAndNewsScreen promo) {
        clickViewWithText(promo, "Start Interception");
        assertEquals(promo.getString(R.string.gps_alert), alertText());
        clickInLatestDialog(R.id.no);
    }

    static void sign(SignatureView view) {
        // Laid out at 300×200 first, so the touches land inside the view. ACTION_DOWN (0),
        // ACTION_MOVE (2) and ACTION_UP (1) give x = 20, 100 and 60 at y = 50, which draws one
        // stroke.
        view.layout(0, 0, 300, 200);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 20 + 40 * action, 50, 0));
        }
    }

    /** Clicks the form's end button and says yes to saving; the interception is over and its form finished. */
    static void endInterception(FormLoadingScreen form, String button) {
        clickViewWithText(form, button);
        assertEquals(form.getString(R.string.want_to_save), alertText());
        clickInLatestDialog(R.id.yes);
        assertTrue(form.isFinishing());
    }

    /** The survey the delayed background sync (5 s after the end) uploads to the path. */
    JsonObject syncedSurvey(String path) {
        // Moves the main looper's clock forward so the delayed task runs. waitFor then gives the
        // upload time to reach the server, and the assert fails the test if it never arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(waitFor(() -> findUpload(server, path) != null));
        return sent(path);
    }

    JsonObject sent(String path) {
        StubServer.Upload upload = findUpload(server, path);
        // Returns null when nothing was uploaded to the path; otherwise parses the upload's
        // syncData field as a JSON object.
        return upload == null ? null : JsonParser.parseString(upload.fields.get("syncData")).getAsJsonObject();
    }

    /**
     * Turns each entry of ceSurveyDetaiList into a "formId/fieldId=value" string, in upload order.
     * For example, form 6, field 1 with the value Ali Raza gives "6/1=Ali Raza". A field with
     * several inputs appears once per entry.
     */
    static List<String> answers(JsonObject survey) {
        List<String> answers = new ArrayList<>();
        for (JsonElement detail : survey.getAsJsonArray("ceSurveyDetaiList")) {
            JsonObject d = detail.getAsJsonObject();
            answers.add(d.get("formId").getAsInt() + "/" + d.get("fieldId").getAsInt() + "=" + d.get("value").getAsString());
        }
        return answers;
    }

    /**
     * Returns the first entry with this field id, whatever its form; if there is none, the test
     * fails.
     */
    static JsonObject answer(JsonObject survey, int fieldId) {
        for (JsonElement detail : survey.getAsJsonArray("ceSurveyDetaiList")) {
            if (detail.getAsJsonObject().get("fieldId").getAsInt() == fieldId) {
                return detail.getAsJsonObject();
            }
        }
        throw new AssertionError("no answer to " + fieldId);
    }

    /** The question with this field id among the form's questions (ids of option views may repeat it). */
    static ViewGroup field(Activity form, int fieldId) {
        // Only the direct children of main_layout are searched, so a nested option view that
        // reuses the id is never returned.
        ViewGroup questions = form.findViewById(R.id.main_layout);
        for (int i = 0; i < questions.getChildCount(); i++) {
            if (questions.getChildAt(i).getId() == fieldId) {
                return (ViewGroup) questions.getChildAt(i);
            }
        }
        throw new AssertionError("no field " + fieldId);
    }

    /**
     * Expects the question view itself to be a TextInputLayout; any other type of question throws
     * ClassCastException.
     */
    static EditText edit(Activity form, int fieldId) {
        return ((TextInputLayout) field(form, fieldId)).getEditText();
    }

    static void choose(Activity form, int fieldId, String option) {
        // Expects the RadioGroup to be the question's second child. Each button whose text equals
        // the option is checked in turn, so with duplicate labels the last one wins, and an
        // unknown option checks nothing.
        RadioGroup group = (RadioGroup) field(form, fieldId).getChildAt(1);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals(option)) {
                group.check(group.getChildAt(i).getId());
            }
        }
    }

    /**
     * Builds one string per adapter row by joining the texts of the given ids with single spaces.
     * For example, the ids name, sold_stock and available_stock give "Nido sachet 200 100". Rows
     * are inflated fresh from the adapter rather than read from the screen.
     */
    static List<String> texts(ListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder line = new StringBuilder();
            for (int id : ids) {
                line.append(line.length() == 0 ? "" : " ").append(textOf(row, id));
            }
            rows.add(line.toString());
        }
        return rows;
    }
}
