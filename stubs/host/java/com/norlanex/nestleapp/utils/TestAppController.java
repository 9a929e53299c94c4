// Host stand-in (Robolectric only): the test Application Robolectric picks for AppController. It loads
// Retrofit's Platform as on Android (callbacks on the main looper) and, as Android does before
// Application.onCreate, creates the manifest's content providers (FirebaseInitProvider). Robolectric keeps
// the app's classes loaded from one test to the next, so the static database helper is dropped, as a new
// process would start without it.
package com.norlanex.nestleapp.utils;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.norlanex.nestleapp.database.DatabaseConnection;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class TestAppController extends AppController {

    static {
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestAppController.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    @Override
    public void onCreate() {
        try {
            Field dbHelper = DatabaseConnection.class.getDeclaredField("dbHelper");
            dbHelper.setAccessible(true);
            dbHelper.set(null, null);
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class))
                        .create(info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
