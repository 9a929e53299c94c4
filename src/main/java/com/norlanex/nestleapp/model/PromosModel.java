/*
 * Volley listener that stores brand promotions and then opens promosActivity. On a new thread,
 * onResponse parses the JSON array into BrandPromos and saves it through
 * LoginDao.insertBrandPromo. It then dismisses the shared progress dialog and starts the screen
 * with the type given to the constructor. Errors dismiss the dialog and are shown through
 * AppController.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlanex.nestleapp.bo.BrandPromos;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.ui.promosActivity;
import com.norlanex.nestleapp.utils.AppController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;

public class PromosModel implements Response.Listener<JSONArray>, Response.ErrorListener {

    Activity activity;
    /**
     * Not used here except to pass it through as the "type" extra for promosActivity.
     */
    String type;

    public PromosModel(Activity activity, String type) {

        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppController.getInstance().getpDialog().dismiss();
        AppController.showResponceError(error, activity, -1);
    }

    @Override
    public void onResponse(final JSONArray response) {
        Log.e("server-data ", "" + response);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<BrandPromos> data = new Gson().fromJson(response.toString(), new TypeToken<ArrayList<BrandPromos>>() {
                }.getType());
                // The promotions are written before the screen is started, so they are already
                // stored when promosActivity opens.
                LoginDao.insertBrandPromo(data);
                AppController.getInstance().getpDialog().dismiss();
                Intent intent = new Intent(activity, promosActivity.class);
                // The key "type" has to match the key the receiving screen reads.
                intent.putExtra("type", type);
                activity.startActivity(intent);

            }
        }).start();
    }

}
