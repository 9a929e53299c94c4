/*
 * Base for the app's screens. It wraps each activity's context with ViewPump, so view inflation
 * interceptors apply to every screen that extends this class.
 */
package com.norlanex.nestleapp.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
