/*
 * Handles the reply to a profile update. The returned login data overwrites the user fields in
 * UserPreferences, then the progress dialog closes and a confirmation alert is shown. Errors close
 * the dialog and are reported through AppController with request type -1.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.LoginDataOB;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UpdateProfileModel implements Response.Listener, Response.ErrorListener {
    Activity activity;
    int type;

    public UpdateProfileModel(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        AppController.getInstance().getpDialog().dismiss();
        AppController.showResponceError(error, activity, -1);
        Log.i("Error", "" + error);

    }

    @Override
    public void onResponse(Object response) {
        Log.e("server-data ", "" + response);
        // The response must be a JSONObject, or the cast throws. Fields missing from the JSON are
        // left at Gson's defaults and are still written to preferences.
        LoginDataOB loginDataOb = new Gson().fromJson(((JSONObject) response).toString(), LoginDataOB.class);
        UserPreferences.getPreferences().setUserName(activity, loginDataOb.getName());
        UserPreferences.getPreferences().setUserCode(activity, loginDataOb.getCode());
        // This user id is the one the Retrofit sync models later send as the surveyorId header.
        UserPreferences.getPreferences().setUserId(activity, loginDataOb.getId());
        UserPreferences.getPreferences().setObImage(activity, loginDataOb.getImageUrl());
        UserPreferences.getPreferences().setUserPhone(activity, loginDataOb.getPhone());
        UserPreferences.getPreferences().setUpdateCount(activity, loginDataOb.getUpdateCount());
        UserPreferences.getPreferences().setType(activity, loginDataOb.getType());
        UserPreferences.getPreferences().setDistributionId(activity, loginDataOb.getDistributionId());
        UserPreferences.getPreferences().setUserEmail(activity, loginDataOb.getEmail());
        UserPreferences.getPreferences().setUserCnic(activity,loginDataOb.getCnic());
        // Every preference is written before the dialog closes, so the confirmation only appears
        // after the new profile has been stored.
        AppController.getInstance().getpDialog().dismiss();
        AlertDialogHelper.getDialogHelper().profileUpdatedAlert(activity, activity.getString(R.string.alert_title), activity.getString(R.string.profile_updated));


    }
}
