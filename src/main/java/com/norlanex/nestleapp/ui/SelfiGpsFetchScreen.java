/*
 * Day-start screen: the user takes a selfie, fetches GPS coordinates, then submits. The selfie is
 * found on disk by a name made from the selfie type and day activity id. The coordinates come back
 * through DataHolder, so onResume reads both again when the camera or GPS screen returns. Submit
 * checks the selfie, then the latitude, then the app type. NDN apps get a refresh-data alert
 * instead of starting the day, and all others go to updateDayStart.
 */
package com.norlanex.nestleapp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.Forms;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.formUtils.InterceptionHelper;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.norlanex.nestleapp.utils.DataHolder;

import java.io.File;
import java.util.ArrayList;

public class SelfiGpsFetchScreen extends BaseActivity {

    private ImageView selfiImage, gpsImage;
    /**
     * Read once on create; both the selfie name and the coordinates update use it.
     */
    private long activityId;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfi_gps_fetch_screen);
        selfiImage = findViewById(R.id.selfiImage);
        gpsImage = findViewById(R.id.gps_image);
        Button submit = findViewById(R.id.submit);
        TextView name = findViewById(R.id.name);
        submit.setText(getString(R.string.start_day));
        name.setText(UserPreferences.getPreferences().getUserName(this));
        name.setSelected(true);
        activityId = UserPreferences.getPreferences().getDayActivityId(this);
        // Must match the name the camera screen saves the selfie under, or the existence checks in
        // the click handlers never pass.
        imageUrl = Constants.SELFI_IMAGE_TYPE + "_" + activityId;
    }

    public void onSelfiClicked(View view) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("imageType", Constants.SELFI_IMAGE_TYPE);
        intent.putExtra("frontCam", true);
        startActivity(intent);
    }

    public void onGpsClicked(View view) {
        File file = AppController.getInstance().loadImageFromStorage(imageUrl);
        // The selfie must exist before any GPS fetch, and the fetch also needs a network
        // connection.
        if (!file.exists()) {
            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title),
                    getString(R.string.take_selfi));
        } else if (!AppController.getInstance().isNetworkAvailable()) {
            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title),
                    getString(R.string.internet_off_alert));
        } else {
            // Old coordinates are cleared first, so a previous fix cannot satisfy the submit
            // check; null latitude means not fetched.
            DataHolder.getDataHolder().setLatitude(null);
            DataHolder.getDataHolder().setLongitude(null);
            Intent intent = new Intent(this, GpsCoordinates.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        }
    }

    public void onSubmitClicked(View view) {
        if (!AppController.getInstance().loadImageFromStorage(imageUrl).exists()) {
            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title),
                    getString(R.string.take_selfi));
        } else if (DataHolder.getDataHolder().getLatitude() == null) {
            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title),
                    getString(R.string.fetch_gps));
        } else if (UserPreferences.getPreferences().getConfigurations(this).getAppType()
                .equalsIgnoreCase(Constants.APP_TYPE_NDN)) {
            AlertDialogHelper.getDialogHelper().showRefreshDataAlert(this, getString(R.string.alert_title),
                    getString(R.string.refresh_data_before_day_start));
        } else {
            updateDayStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bitmap bitmap = AppController.getInstance().loadBitmapImageFromStorage(imageUrl);
        // Cache is skipped so a retaken selfie saved under the same name replaces the old picture
        // on screen.
        if (bitmap != null)
            Glide.with(this).load(bitmap).apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).
                    into(selfiImage);
        // The GPS icon only switches to selected; this screen never switches it back.
        if (DataHolder.getDataHolder().getLatitude() != null) {
            gpsImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.gps_coordinate_selected));
        }
    }

    public void updateDayStart() {
        // Coordinates are written to the day activity row before any branch, so they are saved for
        // every app type.
        SyncDataDao.updateLatLong(activityId, DataHolder.getDataHolder().getLatitude(),
                DataHolder.getDataHolder().getLongitude());
        // Loaded before the app type check, though only the non-DDS branches use it.
        ArrayList<Forms> stockForms = LoginDao.getFormWithType(Constants.STOCK_INPUT);
        if (UserPreferences.getPreferences().getConfigurations(this).getAppType()
                .equalsIgnoreCase(Constants.APP_TYPE_DDS)) {
            startActivity(new Intent(this, StartDayScreen.class));
        } else if (!stockForms.isEmpty()) {
            InterceptionHelper.getInstance().insertInterception(this, Constants.STOCK_INPUT);
            Intent intent = new Intent(this, FormLoadingScreen.class);
            intent.putExtra("formId", stockForms.get(0).getId());
            startActivity(intent);
        } else {
            UserPreferences.getPreferences().setDayStarted(this, true);
        }
        // Runs in every branch, so Back from the next screen does not return here.
        finish();
    }
}
