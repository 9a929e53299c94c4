/*
 * Volley listener for shop sync uploads. Each response is parsed into the app's Response type, and
 * the shop whose client survey id it carries is marked synced through SyncDataDao. When the
 * request queue is empty, AppController.syncData is called again with the same sync type.
 * Background syncs never touch the progress dialog or show errors.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.google.gson.Gson;

public class ShopSyncModel implements Response.Listener, Response.ErrorListener {

    private Activity activity;
    /**
     * Compared with Constants.SYNC_TYPE_BACKGROUND to decide whether the user sees the dialog and
     * any errors.
     */
    private int syncType;

    public ShopSyncModel(Activity activity, int syncType) {
        this.activity = activity;
        this.syncType = syncType;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if (syncType != Constants.SYNC_TYPE_BACKGROUND) {
            AppController.getInstance().getpDialog().dismiss();
            AppController.showResponceError(error, activity, Constants.REQUEST_TYPE_SYNC);
        }

    }

    @Override
    public void onResponse(Object response) {

        Log.e("server-data ", "" + response);

        com.norlanex.nestleapp.bo.Response res = new Gson().fromJson(response.toString(),
                com.norlanex.nestleapp.bo.Response.class);
        // The shop is marked synced from the id the server returns, before the queue check, so
        // every successful upload is recorded.
        SyncDataDao.updateShopSyncStatus(res.getClientServeyId());
        // Only a response that finds the queue empty starts the next syncData round.
        if (AppController.getInstance().isRequestQueueEmpty()) {

            if (syncType != Constants.SYNC_TYPE_BACKGROUND) {
                AppController.getInstance().getpDialog().dismiss();
            }

            // syncData is run through runOnUiThread with the same sync type, so the next round
            // keeps the same foreground or background behaviour.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppController.getInstance().syncData(activity, syncType);
                }
            });
        }

    }
}
