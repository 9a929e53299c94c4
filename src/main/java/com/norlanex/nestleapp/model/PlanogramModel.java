/*
 * Volley listener that turns a JSON array of planograms into Planogram objects and opens
 * PlanogramListScreen with them. Parsing and the screen launch happen on a new thread, after which
 * the shared progress dialog is dismissed. Errors only dismiss the dialog and show the error
 * through AppController.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.Planogram;
import com.norlanex.nestleapp.ui.PlanogramListScreen;
import com.norlanex.nestleapp.utils.AppController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;

public class PlanogramModel implements Response.Listener<JSONArray>, Response.ErrorListener {

    Activity activity;

    public PlanogramModel(Activity activity) {
        this.activity = activity;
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
                // The TypeToken keeps the element type, so the list holds Planogram objects.
                ArrayList<Planogram> data = new Gson().fromJson(response.toString(), new TypeToken<ArrayList<Planogram>>() {
                }.getType());
                Intent intent = new Intent(activity, PlanogramListScreen.class);
                // The whole list travels as an intent extra keyed by the planogram string
                // resource; PlanogramListScreen has to read it back under that same key.
                intent.putExtra(activity.getString(R.string.planogram), data);
                activity.startActivity(intent);
                // The dialog is dismissed only after the next screen has been started.
                AppController.getInstance().getpDialog().dismiss();
            }
        }).start();
    }
}
