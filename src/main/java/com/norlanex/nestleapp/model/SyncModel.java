/*
 * Volley listener for record sync requests. Each successful reply marks one record as synced. Once
 * the app's request queue is empty, the next sync stage starts, and the stored interception type
 * decides between OOS sync and regular sync. Errors close the dialog and are reported through
 * AppController, but only for foreground syncs.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.google.gson.Gson;

import org.json.JSONObject;

public class SyncModel implements Response.Listener, Response.ErrorListener {
    Activity activity;
    private int syncType;

    public SyncModel(Activity activity, int type) {
        this.activity = activity;
        this.syncType = type;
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
      // The response is cast to JSONObject, and the client survey id it carries picks the local
      // record to mark.
      int itemId= new Gson().fromJson(((JSONObject) response).toString(), com.norlanex.nestleapp.bo.Response.class).getClientServeyId();
        SyncDataDao.updateRecordSyncStatus(itemId);
        // Completion is judged by the shared request queue being empty rather than by a counter,
        // so the chained step runs once, after the last queued reply.
        if (AppController.getInstance().isRequestQueueEmpty()) {
            if (syncType != Constants.SYNC_TYPE_BACKGROUND) {
                AppController.getInstance().getpDialog().dismiss();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Because of equalsIgnoreCase, both "oos" and "OOS" take the OOS branch.
                    if ((UserPreferences.getPreferences().getInterceptionType(activity)).equalsIgnoreCase("OOS")) {
                        AppController.getInstance().syncOOSData(activity, syncType);
                    } else {
                        AppController.getInstance().syncData(activity, syncType);
                    }
                }
            });

        }
    }
}
