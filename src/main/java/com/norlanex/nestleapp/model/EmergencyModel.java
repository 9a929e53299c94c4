/*
 * Volley listener for the emergency request. Either outcome dismisses the shared progress dialog.
 * A success shows the sync-success text through showSyncAlert, and an error is passed to
 * showResponceError with -1.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;

public class EmergencyModel implements Response.Listener, Response.ErrorListener {

    Activity activity;

    public EmergencyModel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppController.getInstance().getpDialog().dismiss();
        AppController.showResponceError(error, activity, -1);
    }

    @Override
    public void onResponse(Object response) {

        Log.e("server-data ", "" + response);
        AppController.getInstance().getpDialog().dismiss();
        // The alert is posted to the UI thread through the activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialogHelper.getDialogHelper().showSyncAlert(activity, activity.getString(R.string.alert_title), activity.getString(R.string.sync_success));
            }
        });
    }
}
