/*
 * Lists the shops on the current route and, when one is picked, chooses the next step from the
 * remark already stored for that shop. A pick saves the shop id and name to UserPreferences, logs
 * a visited item and clears the shared DataHolder coordinates. For app type "NDN" the stored
 * remark decides: a remark of 0 opens a remark dialog, an open shop without a photo goes to
 * ShopImageAndLocationScreen, another positive remark asks to override, and anything else moves
 * on. A remark other than open continues through the GPS screen (request 3) and then the camera
 * (request 5). onActivityResult chains these steps, saves the remark, photo and location, and
 * syncs.
 */
package com.norlanex.nestleapp.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.MenuItemsAdapter;
import com.norlanex.nestleapp.adapter.ShopAdapter;
import com.norlanex.nestleapp.bo.Brand;
import com.norlanex.nestleapp.bo.retrofit.CeShop;
import com.norlanex.nestleapp.bo.Image;
import com.norlanex.nestleapp.bo.Location;
import com.norlanex.nestleapp.bo.Remarks;
import com.norlanex.nestleapp.bo.VisitedItem;
import com.norlanex.nestleapp.database.LoadDataDao;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.norlanex.nestleapp.utils.DataHolder;

import java.io.File;
import java.util.ArrayList;

public class ShopListScreen extends BaseActivity implements AdapterView.OnItemClickListener {

    ListView shopList;
    ShopAdapter shopAdapter;
    private int routeId;
    private long activityId;
    /**
     * Remark picked in the dialog. launchNextScreen reads it after the GPS screen returns and
     * updateVisitRemark writes it, so it must keep its value between the dialog and
     * onActivityResult.
     */
    private int selectedRemarkId = 0;
    ArrayList<CeShop> shopArrayList;
    private AlertDialog alertDialog;
    /**
     * Counts menu-key events while the remarks dialog is open; at 2 the dialog is dismissed and
     * the counter reset.
     */
    private int dialogCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list_screen);
        shopList = findViewById(R.id.product_list);
        routeId = UserPreferences.getPreferences().getRouteId(this);
        activityId = UserPreferences.getPreferences().getDayActivityId(this);
        // Loaded once here; onResume only redraws the adapter and does not reload from LoginDao.
        shopArrayList = LoginDao.getShopList(routeId);
        shopAdapter = new ShopAdapter(this, shopArrayList);
        shopList.setAdapter(shopAdapter);
        shopList.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Saved first because the later steps (image key, sync updates,
        // ShopImageAndLocationScreen) read the shop id from UserPreferences, not from the list
        // position.
        UserPreferences.getPreferences().setShopId(this, shopArrayList.get(position).getId());
        UserPreferences.getPreferences().setShopName(this, shopArrayList.get(position).getTitle());
        visitedShop(position);
        // Clears the coordinates from a previous shop, so the GPS and submit checks start empty
        // for this shop.
        DataHolder.getDataHolder().setLatitude(null);
        DataHolder.getDataHolder().setLongitude(null);
        ArrayList<Brand> brandList = LoginDao.getBrandList();
        // Single and multiple brands follow the same remark rules. They differ only in the last
        // step: the promo screen for one brand, BrandSelectionScreen otherwise.
        if (brandList.size() == 1) {
            if (UserPreferences.getPreferences().getConfigurations(this)
                    .getAppType().equalsIgnoreCase("NDN")) {
                // A remark id of 0 is treated as no remark and opens the remark dialog.
                int remarksId = LoadDataDao.getShopRemarkId((int) activityId, routeId, shopArrayList.get(position).getId());
                if (remarksId == 0) {
                    showCustomMenuItemDialog();
                } else {
                    // An open shop whose sync record has no photo time goes back to photo capture.
                    // A positive remark other than open asks to override. An open shop that
                    // already has its photo, or a negative id, goes straight on.
                    if (remarksId == AppController.REMARK_SHOP_OPEN && !isImageExist(shopArrayList.get(position).getId())) {
                        Intent intent = new Intent(this, ShopImageAndLocationScreen.class);
                        startActivity(intent);
                    } else if (remarksId != AppController.REMARK_SHOP_OPEN && remarksId > 0) {
                        AlertDialogHelper.getDialogHelper().showAlertWithButton(this, getString(R.string.alert_title),
                                getString(R.string.do_you_want_to_override), Constants.TYPE_OVERRIDE);
                    } else {
                        moveToPromoScreen(brandList, 0);
                    }
                }
            } else {
                moveToPromoScreen(brandList, 0);
            }

        } else {
            if (UserPreferences.getPreferences().getConfigurations(
                    this).getAppType().equalsIgnoreCase("NDN")) {
                int remarksId = LoadDataDao.getShopRemarkId((int) activityId, routeId, shopArrayList.get(position).getId());
                if (remarksId == 0) {
                    showCustomMenuItemDialog();
                } else if (remarksId == AppController.REMARK_SHOP_OPEN && !isImageExist(shopArrayList.get(position).getId())) {
                    Intent intent = new Intent(this, ShopImageAndLocationScreen.class);
                    startActivity(intent);
                } else if (remarksId != AppController.REMARK_SHOP_OPEN && remarksId > 0) {
                    AlertDialogHelper.getDialogHelper().showAlertWithButton(this, getString(R.string.alert_title),
                            getString(R.string.do_you_want_to_override), Constants.TYPE_OVERRIDE);
                } else {
                    startActivity(new Intent(ShopListScreen.this, BrandSelectionScreen.class));
                }
            } else {
                startActivity(new Intent(ShopListScreen.this, BrandSelectionScreen.class));
            }
        }
    }

    /**
     * True only when a sync record exists for this activity, route and shop and its image has a
     * non-empty time string. A missing record, image or time counts as no photo.
     */
    private boolean isImageExist(int shop_id) {
        CeShop shop = SyncDataDao.getSyncShop((int) activityId, routeId, shop_id);
        return !(shop == null || shop.getShopImage() == null || shop.getShopImage().getImageTime() == null
                || shop.getShopImage().getImageTime().length() <= 0);
    }

    /**
     * Logs the visit with item id -1 and the shop item type, taking the route from preferences
     * rather than from the routeId field.
     */
    public void visitedShop(int position) {
        VisitedItem visitedItem = new VisitedItem();
        visitedItem.setItemId(-1);
        visitedItem.setItemType(Constants.ITEM_TYPE_SHOP);
        visitedItem.setShopId(shopArrayList.get(position).getId());
        visitedItem.setRouteId(UserPreferences.getPreferences().getRouteId(this));
        LoadDataDao.insertVisitedItem(visitedItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        shopAdapter.notifyDataSetChanged();
    }

    /**
     * Does not finish, so back returns to this list. The coordinates are cleared again before
     * leaving.
     */
    private void moveToPromoScreen(ArrayList<Brand> brandList, int position) {
        Intent next = new Intent(this, PromoAndNewsScreen.class);
        DataHolder.getDataHolder().setImageUrl(
                AppController.getInstance().url + brandList.get(position).getImageUrl());
        UserPreferences.getPreferences().setBrandId(this, brandList.get(position).getId());
        DataHolder.getDataHolder().setLatitude(null);
        DataHolder.getDataHolder().setLongitude(null);
        startActivity(next);
    }

    public void showCustomMenuItemDialog() {
        ArrayList<Remarks> remarksList = UserPreferences.getPreferences().getRemarksList(this);
        // A null or empty remarks list in preferences shows the refresh alert instead of an empty
        // dialog.
        if (remarksList == null || remarksList.size() <= 0) {
            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title),
                    getString(R.string.refresh_data_for_shop_remarks));
        } else {
            remarksAlert(remarksList);
        }
    }

    private void remarksAlert(final ArrayList<Remarks> remarks) {
        // Clicks map the row position straight back into remarks, so the rows must be in the same
        // order as that list.
        MenuItemsAdapter menuItemsAdapter = new MenuItemsAdapter(this,
                AppController.getStringList(remarks));
        View v = LayoutInflater.from(this).inflate(R.layout.menuitem_dialog_view, null);
        ListView listView = v.findViewById(R.id.list);
        TextView heading = v.findViewById(R.id.collection_heading_text);
        heading.setText("Shop Remarks");
        heading.setSelected(true);
        listView.setAdapter(menuItemsAdapter);
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View arg1, int position,
                                       long arg3) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Picking a remark dismisses the dialog. Open goes straight to launchNextScreen; any other
        // remark fetches GPS first, and request 3 in onActivityResult continues from there.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
                selectedRemarkId = remarks.get(position).getId();
                alertDialog.dismiss();
                if (selectedRemarkId == AppController.REMARK_SHOP_OPEN) {
                    launchNextScreen();
                } else {
                    launchGPSScreen();
                }
            }
        });

        // alertDialog takes the dialog returned by show(); the click listener above dismisses it
        // through this field.
        alertDialog = new AlertDialog.Builder(this).setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent arg2) {

                // Each menu-key event raises dialogCounter, and the dialog closes once it reaches
                // 2; back closes it directly. Returning false lets the default key handling run as
                // well.
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    dialogCounter++;
                }
                if (((alertDialog != null) && (dialogCounter >= 2))
                        || keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogCounter = 0;
                    dialog.dismiss();
                }
                return false;
            }
        }).setView(v).show();
    }

    /**
     * Request code 3 sends the GPS result back into launchNextScreen through onActivityResult.
     */
    private void launchGPSScreen() {
        Intent intent = new Intent(this, GpsCoordinates.class);
        intent.putExtra("type", 3);
        startActivityForResult(intent, 3);
    }

    /**
     * Creates the sync record for this activity, route and shop on first use, so the remark update
     * has a row to write to.
     */
    public void updateVisitRemark() {
        int shopId = UserPreferences.getPreferences().getShopId(this);
        if (!SyncDataDao.isShopExist((int) activityId, routeId, shopId)) {
            SyncDataDao.insertSyncShop((int) activityId, routeId, shopId);
        }
        SyncDataDao.updateShopRemark((int) activityId, routeId, shopId, selectedRemarkId);
    }

    /**
     * Copies the DataHolder fix into the shop's sync record as strings, keyed by activity, route
     * and the shop id from preferences.
     */
    public void updateLocation() {
        Location location = new Location();
        location.setLatitude(String.valueOf(DataHolder.getDataHolder().getLatitude()));
        location.setLongitude(String.valueOf(DataHolder.getDataHolder().getLongitude()));
        SyncDataDao.updateShopLocation((int) activityId, routeId,
                UserPreferences.getPreferences().getShopId(this), location);
    }

    /**
     * A background sync starts only when the network is available; the activity finishes with
     * RESULT_OK either way.
     */
    public void syncAndFinish(Activity activity) {
        if (AppController.getInstance().isNetworkAvailable()) {
            AppController.getInstance().syncData(this, Constants.SYNC_TYPE_BACKGROUND);
        }
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    private void launchNextScreen() {
        // Not-found and area-closed stop here with a confirmation dialog. Open saves the remark
        // and goes to photo capture. Any other remark opens the camera for a shop photo.
        if (selectedRemarkId == AppController.REMARK_NOT_FOUND || selectedRemarkId == AppController.REMARK_SHOP_AREA_CLOSED) {
            String messageString = selectedRemarkId == AppController.REMARK_NOT_FOUND ? "shop is not found" :
                    "Are you sure area is closed?";
            AlertDialogHelper.getDialogHelper().showAlertWithButton(this, getString(R.string.alert_title),
                    messageString, Constants.TYPE_NORMAL);
        } else {
            if (selectedRemarkId == AppController.REMARK_SHOP_OPEN) {
                updateVisitRemark();
                Intent intent = new Intent(this, ShopImageAndLocationScreen.class);
                startActivity(intent);
            } else
                launchCamera();
        }
    }

    private void updateShopImageAndRemarks() {
        // Uses the same key format as ShopImageAndLocationScreen, so a photo saved from either
        // screen is found here.
        String imageUrl = Constants.SHOP_IMAGE_TYPE + "_" + activityId + "_" + routeId + "_"
                + UserPreferences.getPreferences().getShopId(this);
        File file = AppController.getInstance().loadImageFromStorage(imageUrl);
        // The remark, photo and location are saved only when the photo file exists; otherwise a
        // take-picture alert is shown and nothing is written. syncAndFinish still runs afterwards.
        if (file != null && file.exists()) {

            Image image = new Image();
            image.setImageTime(AppController.getInstance().getFileDate(file));
            image.setImageUrl(imageUrl);
            updateVisitRemark();
            SyncDataDao.updateShopFasciaImage((int) activityId, routeId,
                    UserPreferences.getPreferences().getShopId(this), image);
            updateLocation();
        } else {
            AlertDialogHelper.getDialogHelper().showTakePictureAlert(this, getString(R.string.alert_title),
                    getString(R.string.take_fascia_picture));
        }
    }

    /**
     * Request code 5 makes onActivityResult save the photo and remarks and then sync and finish.
     */
    public void launchCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("imageType", Constants.SHOP_IMAGE_TYPE);
        intent.putExtra("frontCam", true);
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results do nothing, so the flow stops at the current step.
        if (resultCode == RESULT_OK) {
            if (requestCode == 5) {
                updateShopImageAndRemarks();
                syncAndFinish(this);
            } else if (requestCode == 3) {
                launchNextScreen();
            }
        }
    }
}
