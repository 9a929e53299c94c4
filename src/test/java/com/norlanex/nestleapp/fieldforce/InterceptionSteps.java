package com.norlanex.nestleapp.fieldforce;

import static com.norlanex.nestleapp.AppTestSupport.alertText;
import static com.norlanex.nestleapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kyanogen.signatureview.SignatureView;
import com.norlanex.nestleapp.AppTestSupport;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.ui.CameraActivity;
import com.norlanex.nestleapp.ui.FormLoadingScreen;
import com.norlanex.nestleapp.ui.LoginScreen;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The steps InterceptionTest takes through the field-force screens, and what it reads back from the stand-in. */
abstract class InterceptionSteps {

    final Application app = RuntimeEnvironment.getApplication();
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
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

    MainScreen login(String code) {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        RadioGroup group = login.findViewById(R.id.project_type);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals("Field Force")) {
                group.check(group.getChildAt(i).getId());
            }
        }
        ((EditText) login.findViewById(R.id.login_et)).setText(code);
        return next(MainScreen.class, () -> click(login, "Login"));
    }

    /** Start Day with a selfie; the location is taken as fetched (GpsCoordinates has its own test). */
    <T extends Activity> T startDay(MainScreen main, Class<T> then) {
        SelfiGpsFetchScreen selfie = next(SelfiGpsFetchScreen.class, () -> clickMenu(main, "Start Day"));
        capture(nextIntent(() -> selfie.findViewById(R.id.selfiImage).performClick()));
        DataHolder.getDataHolder().setLatitude("31.52");
        DataHolder.getDataHolder().setLongitude("74.35");
        if (then == null) {
            selfie.findViewById(R.id.submit).performClick();
            return null;
        }
        return next(then, () -> selfie.findViewById(R.id.submit).performClick());
    }

    MainScreen ddsDay() {
        MainScreen main = login("DDS01");
        enterStock(startDay(main, StartDayScreen.class), "300", "100");
        return main;
    }

    static void enterStock(StartDayScreen stock, String... quantities) {
        ListView items = stock.findViewById(R.id.product_list);
        for (int i = 0; i < quantities.length; i++) {
            ((EditText) items.getAdapter().getView(i, null, items).findViewById(R.id.item_quantity)).setText(quantities[i]);
        }
        click(stock, "Start Day");
    }

    /** NFL shop visit with one brand and optional promos: on-route shop → PromoAndNewsScreen. */
    PromoAndNewsScreen promoScreen() {
        server.data().getAsJsonArray("brands").remove(1);
        for (JsonElement surveyor : server.data().getAsJsonArray("surveyors")) {
            surveyor.getAsJsonObject().getAsJsonObject("configuration").addProperty("isPromoNewsOptional", true);
        }
        MainScreen main = login("NFL01");
        startDay(main, null);
        ShopListScreen shops = next(ShopListScreen.class, () -> main.findViewById(R.id.on_route).performClick());
        return next(PromoAndNewsScreen.class, () -> {
            ListView list = shops.findViewById(R.id.product_list);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        });
    }

    TakePictureScreen interceptionPhotoScreen() {
        PromoAndNewsScreen promo = promoScreen();
        return next(TakePictureScreen.class, () -> startInterception(promo));
    }

    /** Start Interception without waiting for a location (the shop tap cleared it): the alert's Skip. */
    static void startInterception(PromoAndNewsScreen promo) {
        click(promo, "Start Interception");
        assertEquals(promo.getString(R.string.gps_alert), alertText());
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
    }

    void capture(Intent intent) {
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.camera_preview)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        camera.findViewById(R.id.capture).performClick();
        assertTrue(camera.isFinishing());
    }

    static void sign(SignatureView view) {
        view.layout(0, 0, 300, 200);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 20 + 40 * action, 50, 0));
        }
    }

    /** Clicks the form's end button and says yes to saving; the interception is over and its form finished. */
    static void endInterception(FormLoadingScreen form, String button) {
        click(form, button);
        assertEquals(form.getString(R.string.want_to_save), alertText());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(form.isFinishing());
    }

    /** The survey the delayed background sync (5 s after the end) uploads to the path. */
    JsonObject syncedSurvey(String path) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(waitFor(() -> upload(path) != null));
        return sent(path);
    }

    StubServer.Upload upload(String path) {
        synchronized (server.uploads()) {
            for (StubServer.Upload upload : server.uploads()) {
                if (upload.path.equals(path)) {
                    return upload;
                }
            }
        }
        return null;
    }

    JsonObject sent(String path) {
        StubServer.Upload upload = upload(path);
        return upload == null ? null : JsonParser.parseString(upload.fields.get("syncData")).getAsJsonObject();
    }

    static List<String> answers(JsonObject survey) {
        List<String> answers = new ArrayList<>();
        for (JsonElement detail : survey.getAsJsonArray("ceSurveyDetaiList")) {
            JsonObject d = detail.getAsJsonObject();
            answers.add(d.get("formId").getAsInt() + "/" + d.get("fieldId").getAsInt() + "=" + d.get("value").getAsString());
        }
        return answers;
    }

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
        ViewGroup questions = form.findViewById(R.id.main_layout);
        for (int i = 0; i < questions.getChildCount(); i++) {
            if (questions.getChildAt(i).getId() == fieldId) {
                return (ViewGroup) questions.getChildAt(i);
            }
        }
        throw new AssertionError("no field " + fieldId);
    }

    static EditText edit(Activity form, int fieldId) {
        return ((TextInputLayout) field(form, fieldId)).getEditText();
    }

    static void choose(Activity form, int fieldId, String option) {
        RadioGroup group = (RadioGroup) field(form, fieldId).getChildAt(1);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals(option)) {
                group.check(group.getChildAt(i).getId());
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> texts(ListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder line = new StringBuilder();
            for (int id : ids) {
                line.append(line.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(line.toString());
        }
        return rows;
    }

    static void click(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view.isClickable() && view.isShown()) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    static void clickMenu(MainScreen main, String title) {
        ListView list = main.findViewById(R.id.ListView1);
        for (int pos = list.getHeaderViewsCount(); pos < list.getAdapter().getCount(); pos++) {
            View row = list.getAdapter().getView(pos, null, list);
            if (((TextView) row.findViewById(R.id.slider_text)).getText().toString().equals(title)) {
                list.performItemClick(row, pos, pos);
                return;
            }
        }
        throw new AssertionError("no menu " + title);
    }

    Intent nextIntent(Runnable action) {
        action.run();
        Intent[] intent = new Intent[1];
        assertTrue("no screen started", waitFor(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null
                && intent[0].getComponent() != null));
        return intent[0];
    }

    <T extends Activity> T next(Class<T> cls, Runnable action) {
        Intent intent = nextIntent(action);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
