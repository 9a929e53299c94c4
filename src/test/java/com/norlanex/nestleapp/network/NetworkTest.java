package com.norlanex.nestleapp.network;

import static com.norlanex.nestleapp.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlanex.nestleapp.AppTestSupport;
import com.norlanex.nestleapp.bo.CeDayActivity;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.ui.LoginScreen;
import com.norlanex.nestleapp.ui.OrderList;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private static final byte[] PICTURE = "picture bytes \u00ff\u0000\r\n--".getBytes(StandardCharsets.ISO_8859_1);

    private final Application app = RuntimeEnvironment.getApplication();
    private final UserPreferences preferences = UserPreferences.getPreferences();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void orderBookerLoginStoresTheUserAndOpensOrderList() {
        LoginScreen login = login("Dokandar", "ob001pass");
        assertTrue(waitFor(() -> preferences.isUserLogin(app)));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderList.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("OB001", preferences.getUserCode(app));
        assertEquals(1, preferences.getUserId(app));
        assertEquals("Imran Qureshi", preferences.getUserName(app));
        assertEquals(AppController.RE, preferences.getProjectType(app));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() {
        LoginScreen login = login("Dokandar", "wrong");
        assertTrue(waitFor(() -> "Invalid order booker code or password".equals(AppTestSupport.alertText())));
        assertFalse(preferences.isUserLogin(app));
        assertEquals("", preferences.getUserCode(app));
        assertEquals(-1, preferences.getUserId(app));
        assertFalse(login.isFinishing());
    }

    @Test
    public void restartStillReachesTheServerChosenAtLogin() {
        AppController.RE = "http://127.0.0.1:1/";
        login("Chemist", "ob001pass");
        assertTrue(waitFor(() -> preferences.isUserLogin(app)));
        AppController.url = "";
        app.onCreate();
        RequestHelper.refreshToken(app, "token-after-restart");
        JsonObject orderBooker = server.data().getAsJsonArray("orderBookers").get(0).getAsJsonObject();
        assertTrue(waitFor(() -> orderBooker.has("usertoken")));
        assertEquals("token-after-restart", orderBooker.get("usertoken").getAsString());
    }

    @Test
    public void daySyncReachesTheServerWithItsPicture() throws Exception {
        AppController.url = AppController.RE;
        CeDayActivity day = new CeDayActivity();
        day.setId(5);
        day.setDayStartTime("2024-05-02 09:00:00");
        Files.write(AppController.getInstance().loadImageFromStorage("1_5").toPath(), PICTURE);
        RequestHelper.sendDayInfoDataRequest(new ArrayList<>(Collections.singletonList(day)),
                Robolectric.buildActivity(Activity.class).setup().get(), 2);
        assertTrue(waitFor(() -> !server.uploads().isEmpty()));
        StubServer.Upload upload = server.uploads().get(0);
        assertEquals("/ceDayActivity", upload.path);
        assertArrayEquals(PICTURE, upload.files.get("1"));
        JsonObject sent = JsonParser.parseString(upload.fields.get("syncData")).getAsJsonObject();
        assertEquals(5, sent.get("id").getAsInt());
        assertEquals("2024-05-02 09:00:00", sent.get("dayStartTime").getAsString());
        // the sync goes on to /chk/updates: let it get there within this test
        assertTrue(waitFor(() -> server.requests() == 2));
    }

    private LoginScreen login(String projectType, String password) {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        AppTestSupport.fillLoginScreen(login, projectType, "OB001", password);
        return login;
    }
}
