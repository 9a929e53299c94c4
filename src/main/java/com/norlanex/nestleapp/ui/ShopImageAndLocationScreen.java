/*
 * Collects a shop photo and a GPS fix for the current shop visit, then records them and moves on
 * to the brand screens. onCreate reads the shop, route and day-activity ids from UserPreferences
 * and builds one image key, which every later step uses to find the stored photo. The camera and
 * GPS screens are started without asking for a result, so onResume reloads the saved bitmap and
 * checks the shared DataHolder coordinates instead. Submit needs both the file and a coordinate,
 * then inserts a sync record and opens the promo screen when exactly one brand exists, or brand
 * selection otherwise.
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
import com.norlanex.nestleapp.bo.Brand;
import com.norlanex.nestleapp.bo.retrofit.CeShop;
import com.norlanex.nestleapp.bo.Image;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.norlanex.nestleapp.utils.DataHolder;

import java.io.File;
import java.util.ArrayList;

public class ShopImageAndLocationScreen extends BaseActivity {


    private ImageView shopImage, gpsImage;
    private Button submit;
    private TextView name;
    /**
     * Only routeId has an initializer; shopId starts at the int default 0, and onCreate overwrites
     * both.
     */
    private int shopId, routeId = 0;
    private long activityId = 0;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfi_gps_fetch_screen);
        shopImage = findViewById(R.id.selfiImage);
        gpsImage = findViewById(R.id.gps_image);
        submit = findViewById(R.id.submit);
        name = findViewById(R.id.name);
        submit.setText(getString(R.string.submit));
        name.setText(UserPreferences.getPreferences().getShopName(this));
        name.setSelected(true);
        shopId = UserPreferences.getPreferences().getShopId(this);
        routeId = UserPreferences.getPreferences().getRouteId(this);
        activityId = UserPreferences.getPreferences().getDayActivityId(this);
        // Key of the stored shop photo: for activity 12, route 4 and shop 87 it ends in _12_4_87.
        // The GPS check, submit, onResume and insertSyncShop only find the photo if it was saved
        // under this same key.
        imageUrl = Constants.SHOP_IMAGE_TYPE + "_" + activityId + "_" + routeId + "_" + shopId;
    }

    /**
     * The photo comes back through storage, not through an activity result, and onResume picks it
     * up when this screen returns.
     */
    public void onSelfiClicked(View view) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("imageType", Constants.SHOP_IMAGE_TYPE);
        intent.putExtra("frontCam", true);
        startActivity(intent);
    }

    /**
     * GPS capture needs a stored photo and network access. The DataHolder coordinates are cleared
     * first, so a fix from an earlier shop can't pass the submit check.
     */
    public void onGpsClicked(View view) {
        File file = AppController.getInstance().loadImageFromStorage(imageUrl);
        if (!(file != null && file.exists())) {
            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title),
                    getString(R.string.take_selfi));
        } else {
            if (!AppController.getInstance().isNetworkAvailable()) {
                AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title),
                         getString(R.string.internet_off_alert));
            } else {
                Intent in = new Intent(this, GpsCoordinates.class);
                DataHolder.getDataHolder().setLatitude(null);
                DataHolder.getDataHolder().setLongitude(null);
                in.putExtra("type", 3);
                startActivity(in);
            }
        }
    }

    public void onSubmitClicked(View view) {
        // Requires the photo first, then a coordinate; submit is refused only when both latitude
        // and longitude are null, so a single non-null value lets it through.
        File file = AppController.getInstance().loadImageFromStorage(imageUrl);
        if (!(file.exists())) {
            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title),
                     getString(R.string.take_selfi));
        } else if (DataHolder.getDataHolder().getLatitude() == null
                && DataHolder.getDataHolder().getLongitude() == null) {
            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title),
                     getString(R.string.fetch_gps));
        } else {
            // The sync record is written before navigating, because both navigation paths finish
            // this screen.
            insertSyncShop(file);
            moveToNextScreen();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return from the camera or GPS screen, so the new photo and fix show up
        // here. A null bitmap means there is no photo yet and leaves the view unchanged.
        Bitmap bitmap = AppController.getInstance().loadBitmapImageFromStorage(imageUrl);
        // Circle-cropped, with both Glide caches skipped, so a retaken photo under the same key
        // isn't served from cache.
        if (bitmap != null)
            Glide.with(this).load(bitmap).apply(RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).
                    into(shopImage);

        // Either coordinate being set marks GPS as done, which matches the submit check.
        if (DataHolder.getDataHolder().getLatitude() != null
                || DataHolder.getDataHolder().getLongitude() != null) {
            gpsImage.setImageDrawable(null);
            gpsImage.setImageDrawable(ContextCompat.getDrawable(this,
                    R.drawable.gps_coordinate_selected));
        }

    }

    /**
     * Builds the visit from the ids, the DataHolder coordinates, the photo key with its file date
     * and the current time, then hands it to SyncDataDao; activityId is narrowed from long to int
     * here.
     */
    private void insertSyncShop(File file) {
        CeShop shop = new CeShop();
        shop.setId(shopId);
        shop.setRouteId(routeId);
        shop.setActivityId((int) activityId);
        shop.setLatitude(DataHolder.getDataHolder().getLatitude());
        shop.setLongitude(DataHolder.getDataHolder().getLongitude());
        Image image = new Image();
        image.setImageTime(AppController.getInstance().getFileDate(file));
        image.setImageUrl(imageUrl);
        shop.setShopImage(image);
        shop.setVisitDateTime(AppController.getInstance().getCurrentTime());
        SyncDataDao.insertSyncShopData(shop);
    }

    private void moveToNextScreen() {
        ArrayList<Brand> brandList = LoginDao.getBrandList();
        // Exactly one brand skips the selection screen; an empty list also goes to
        // BrandSelectionScreen.
        if (brandList.size() == 1) {
            moveToPromoScreen(brandList, 0);
        } else {
            startActivity(new Intent(this, BrandSelectionScreen.class));
            finish();
        }
    }

    private void moveToPromoScreen(ArrayList<Brand> brandList, int position) {
        Intent next = new Intent(this, PromoAndNewsScreen.class);
        // Stores the full brand image URL (base url plus the brand's path) and the brand id for
        // the promo screen, then finishes so back does not return here.
        DataHolder.getDataHolder().setImageUrl(
                AppController.getInstance().url + brandList.get(position).getImageUrl());
        UserPreferences.getPreferences().setBrandId(this, brandList.get(position).getId());
        startActivity(next);
        finish();
    }

}
