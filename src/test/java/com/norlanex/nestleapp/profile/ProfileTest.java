/*
 * Robolectric tests that drive the Profile screen of a logged-in order booker against a local
 * StubServer, started in setUp and stopped in tearDown for each test. Each test reaches Profile
 * through openProfile and then checks one path: a camera capture written to private storage, a
 * multipart update whose request, server record and saved preferences are all compared, or
 * validation that stops before anything is sent.
 */
package com.norlanex.nestleapp.profile;

import static com.norlanex.nestleapp.AppTestSupport.addFrontCamera;
import static com.norlanex.nestleapp.AppTestSupport.alertText;
import static com.norlanex.nestleapp.AppTestSupport.clickInLatestDialog;
import static com.norlanex.nestleapp.AppTestSupport.logInAsOrderBooker;
import static com.norlanex.nestleapp.AppTestSupport.nextStartedActivity;
import static com.norlanex.nestleapp.AppTestSupport.openNextActivity;
import static com.norlanex.nestleapp.AppTestSupport.startServer;
import static com.norlanex.nestleapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.ui.CameraActivity;
import com.norlanex.nestleapp.ui.LoginScreen;
import com.norlanex.nestleapp.ui.OrderList;
import com.norlanex.nestleapp.ui.Profile;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void pictureTakenFromProfileIsSavedUnderUserId() {
        Profile profile = openProfile();
        // The permission and the front camera are set up before the click that starts
        // CameraActivity, so both are in place when it opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        addFrontCamera();
        CameraActivity camera = openNextActivity(CameraActivity.class,
                () -> profile.findViewById(R.id.slider_profile_ob_image).performClick()).get();
        SurfaceView preview = (SurfaceView) ((FrameLayout) camera.findViewById(R.id.camera_preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric creates no real surface, so every callback on the fake holder is told by
        // hand that the surface exists and is 480 by 640 before capture is clicked.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 480, 640);
        }
        camera.findViewById(R.id.capture).performClick();

        // The order booker logged in here has id 1, as the update test reads back from the upload,
        // so the capture must be a non-empty 1_1.jpg in imageDir.
        assertTrue(new File(app.getDir("imageDir", Context.MODE_PRIVATE), "1_1.jpg").length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void updateSendsProfileWithPictureAndStoresTheAnswer() throws Exception {
        Profile profile = openProfile();
        // A picture is saved under the same 1_1 name a capture uses, so the form has one to send;
        // the returned path lets file part 1 be compared with it byte for byte.
        String picture = AppController.getInstance().saveToInternalSorage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "1_1");
        fill(profile, "Imran Ali", "03009998877", "imran.ali@ob.test");
        profile.findViewById(R.id.submitprofile).performClick();
        // The answer comes back asynchronously, so waitFor polls until the alert shows
        // profile_updated.
        assertTrue(waitFor(() -> app.getString(R.string.profile_updated).equals(alertText())));

        StubServer.Upload upload = server.uploads().get(0);
        JsonObject user = JsonParser.parseString(upload.fields.get("user")).getAsJsonObject();
        assertEquals(1, user.get("id").getAsInt());
        assertEquals("Imran Ali", user.get("name").getAsString());
        assertEquals("03009998877", user.get("phone").getAsString());
        assertEquals("imran.ali@ob.test", user.get("email").getAsString());
        assertArrayEquals(Files.readAllBytes(new File(picture).toPath()), upload.files.get("1"));
        JsonObject stored = server.data().getAsJsonArray("orderBookers").get(0).getAsJsonObject();
        assertEquals("Imran Ali", stored.get("name").getAsString());

        // Preferences follow the server's answer: the CNIC was never typed, so it comes from the
        // stored record; the image path is the files/profile_1.jpg the server gives id 1; and
        // updateCount 1 is the server's increment from 0.
        UserPreferences preferences = UserPreferences.getPreferences();
        assertEquals("Imran Ali", preferences.getUserName(app));
        assertEquals("03009998877", preferences.getUserPhone(app));
        assertEquals("imran.ali@ob.test", preferences.getUserEmail(app));
        assertEquals("35202-1234567-1", preferences.getUserCnic(app));
        assertEquals("files/profile_1.jpg", preferences.getObImage(app));
        assertEquals(1, preferences.getUpdateCount(app));

        clickInLatestDialog(R.id.submit);
        assertEquals(OrderList.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invalidFieldsOrMissingPictureSendNothing() {
        Profile profile = openProfile();
        EditText name = profile.findViewById(R.id.userName);
        EditText mobile = profile.findViewById(R.id.userMobile);
        EditText email = profile.findViewById(R.id.userEmail);
        View update = profile.findViewById(R.id.submitprofile);

        // Each invalid value must set the error on its own field: a two-letter name, then an empty
        // mobile, then an email with no dot after the @.
        fill(profile, "Im", "03001112233", "imran@ob.test");
        update.performClick();
        assertEquals(app.getString(R.string.name_validation), String.valueOf(name.getError()));
        fill(profile, "Imran", "", "imran@ob.test");
        update.performClick();
        assertEquals(app.getString(R.string.mobile_validation), String.valueOf(mobile.getError()));
        fill(profile, "Imran", "03001112233", "imran@ob");
        update.performClick();
        assertEquals(app.getString(R.string.email_validation), String.valueOf(email.getError()));
        // None of the three failures may show an alert.
        assertNull(alertText());

        // With every field valid, including a hyphenated multi-part email domain, the only thing
        // missing is the picture, so the app asks for a selfie and the email error is cleared.
        fill(profile, "Imran", "03001112233", "Imran.Qureshi@mail.ob-2.com.pk");
        update.performClick();
        assertEquals(app.getString(R.string.capture_selfi_img), alertText());
        assertNull(email.getError());
        // The predicate turns true only at the deadline, so this just waits one second for any
        // background request to reach the server before asserting that none did.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(server.uploads().isEmpty());
    }

    private Profile openProfile() {
        // Logs in through a fresh LoginScreen, then builds the drawer's first row straight from
        // its adapter and clicks its profile image without opening the drawer.
        OrderList orders = logInAsOrderBooker(Robolectric.buildActivity(LoginScreen.class).setup().get()).get();
        ListView drawer = orders.findViewById(R.id.ListView1);
        drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.slider_profile_image).performClick();
        return openNextActivity(Profile.class).get();
    }

    private static void fill(Profile profile, String name, String mobile, String email) {
        ((EditText) profile.findViewById(R.id.userName)).setText(name);
        ((EditText) profile.findViewById(R.id.userMobile)).setText(mobile);
        ((EditText) profile.findViewById(R.id.userEmail)).setText(email);
    }
}
