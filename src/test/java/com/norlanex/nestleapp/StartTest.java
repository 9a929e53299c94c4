package com.norlanex.nestleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norlanex.nestleapp.ui.LoginScreen;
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

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();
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
    public void launcherLeadsANewUserToLoginScreen() throws Exception {
        Intent next = launch();
        assertEquals(LoginScreen.class.getName(), next.getComponent().getClassName());
        // The intent the splash screen started is reused so that LoginScreen sees the same extras.
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class, next).setup().get();
        assertEquals("Version: " + AppController.getAppVersion(), AppTestSupport.textOf(login, R.id.version));
    }

    @Test
    public void emptyCodeOrPasswordIsRefusedWithoutARequest() throws Exception {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // The empty password and, two lines on, the empty code both produce the same
        // un_filled_loginCode message.
        AppTestSupport.fillLoginScreen(login, "Dokandar", "OB001", "");
        assertEquals(login.getString(R.string.un_filled_loginCode), AppTestSupport.alertText());
        AppTestSupport.fillLoginScreen(login, "Dokandar", "", "ob001pass");
        assertEquals(login.getString(R.string.un_filled_loginCode), AppTestSupport.alertText());
        assertNoRequest();
    }

    @Test
    public void noProjectTypeIsRefusedWithoutARequest() throws Exception {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // A null project type matches no radio button's text, so no type is checked before Login
        // is clicked.
        AppTestSupport.fillLoginScreen(login, null, "OB001", "ob001pass");
        assertEquals(login.getString(R.string.select_project_type), AppTestSupport.alertText());
        assertNoRequest();
    }

    /**
     * Finds the launcher activity without naming it: it queries ACTION_MAIN with CATEGORY_LAUNCHER
     * inside the app's package and takes the first match. It then sets up that screen, waits until
     * the screen starts another activity and finishes itself, and returns the intent it started.
     */
    private Intent launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda stores it in the
        // array slot the first time it is non-null; otherwise the intent would be lost.
        assertTrue(AppTestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertTrue(AppTestSupport.waitFor(() -> splash.get().isFinishing()));
        return next[0];
    }

    private void assertNoRequest() throws InterruptedException {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.requests());
    }
}
