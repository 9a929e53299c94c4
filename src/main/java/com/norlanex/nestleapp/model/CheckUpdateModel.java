/*
 * Volley listener for a check-update request whose sync type decides the UI. Any type other than 2
 * dismisses the shared progress dialog and reports the result. Type 3 hands a success to
 * MainScreen, so the activity must be a MainScreen in that case. A success also resets the stored
 * status code and error message.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.ui.MainScreen;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;

public class CheckUpdateModel implements Response.Listener, Response.ErrorListener {

    Activity activity;
    private int type;


    public CheckUpdateModel(Activity activity, int syncType) {
        this.activity = activity;
        this.type = syncType;
    }


    @Override
    public void onErrorResponse(VolleyError error) {

        Log.e("", "" + error);
        // Type 2 errors go to showBackgroundResponseError, which is not given the activity.
        if (type != 2) {
            AppController.getInstance().getpDialog().dismiss();
            AppController.showResponceError(error, activity, -1);
        } else {
            AppController.showBackgroundResponseError(error);
        }
    }

    @Override
    public void onResponse(Object response) {

        Log.e("server-data ", "" + response);
        if (type != 2) {
            AppController.getInstance().getpDialog().dismiss();
            if (type == 3) {
                ((MainScreen) activity).moveToCheckInScreen();
            } else {
                // The success alert is skipped when the stored status code is 7.
                if (UserPreferences.getPreferences().getStatusCode(activity) != 7)
                    AlertDialogHelper.getDialogHelper().showAlert(activity, activity.getString(R.string.alert_title), activity.getString(R.string.sync_success));
            }
        }
        // Reset for every type, but only on success.
        UserPreferences.getPreferences().setStatusCode(activity, -1);
        UserPreferences.getPreferences().setErrorMessage(activity, "");
    }
}
