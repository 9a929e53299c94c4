/*
 * Volley listener for live-location posts: a success only logs the response and an error does
 * nothing, so these posts never touch the UI.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LiveLocationModel implements Response.Listener, Response.ErrorListener {

    Activity activity;

    public LiveLocationModel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        Log.e("server-data ", "" + response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
