/*
 * Volley callback that turns a login response into stored user preferences and, when the caller is
 * the login screen, moves on to the order list. On success, onResponse parses the JSON object into
 * LoginDataOB on a new thread and writes each profile field through the UserPreferences singleton.
 * It then dismisses the shared progress dialog held by AppController and switches screens. On
 * failure, onErrorResponse dismisses the same dialog and hands the error to AppController's error
 * display.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlanex.nestleapp.bo.LoginDataOB;
import com.norlanex.nestleapp.database.DatabaseConnection;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.ui.LoginScreen;
import com.norlanex.nestleapp.ui.OrderList;
import com.norlanex.nestleapp.utils.AppController;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Implements the raw Response.Listener type, so onResponse receives an Object that is cast to
 * JSONObject; a response of any other type makes that cast throw a ClassCastException.
 */
public class LoginModelOB extends DatabaseConnection implements Response.Listener, Response.ErrorListener {

    Activity activity;

    public LoginModelOB(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppController.getInstance().getpDialog().dismiss();
        // The -1 is the request-type argument for showResponceError; ShopSyncModel passes
        // Constants.REQUEST_TYPE_SYNC in this position.
        AppController.showResponceError(error, activity, -1);
        Log.i("Error", "" + error);
    }

    @Override
    public void onResponse(final Object response) {
        Log.e("server-data ", "" + response);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gson maps JSON keys onto LoginDataOB fields by name, so a key the response lacks
                // leaves that field null or zero, and that value is what gets stored below.
                LoginDataOB loginData = new Gson().fromJson(((JSONObject) response).toString(), LoginDataOB.class);
                UserPreferences.getPreferences().setUserName(activity, loginData.getName());
                UserPreferences.getPreferences().setUserCode(activity, loginData.getCode());
                UserPreferences.getPreferences().setUserId(activity, loginData.getId());
                UserPreferences.getPreferences().setObImage(activity, loginData.getImageUrl());
                UserPreferences.getPreferences().setUserPhone(activity, loginData.getPhone());
                UserPreferences.getPreferences().setUpdateCount(activity, loginData.getUpdateCount());
                UserPreferences.getPreferences().setType(activity, loginData.getType());
                UserPreferences.getPreferences().setDistributionId(activity, loginData.getDistributionId());

                UserPreferences.getPreferences().setUserEmail(activity, loginData.getEmail());
                UserPreferences.getPreferences().setUserCnic(activity, loginData.getCnic());

                AppController.getInstance().getpDialog().dismiss();

                // Only a LoginScreen caller is sent onward; any other activity just has its
                // preferences refreshed and stays on screen.
                if (activity instanceof LoginScreen) {
                    activity.startActivity(new Intent(activity, OrderList.class));
                    activity.finish();
                    // The logged-in flag is written only after the order list has been started and
                    // the login screen finished.
                    UserPreferences.getPreferences().setUserLogin(activity, true);
                }
            }
        }).start();
    }
}
