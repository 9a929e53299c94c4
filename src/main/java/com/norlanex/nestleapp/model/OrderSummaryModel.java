/*
 * Volley listener that parses a single order summary and passes it to
 * OrderSummaryScreen.refreshAdapter after dismissing the shared progress dialog. Errors dismiss
 * the dialog and are shown through AppController.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlanex.nestleapp.bo.OrderSummary;
import com.norlanex.nestleapp.ui.OrderSummaryScreen;
import com.norlanex.nestleapp.utils.AppController;
import com.google.gson.Gson;

public class OrderSummaryModel implements Response.Listener, Response.ErrorListener {

    /**
     * Must be an OrderSummaryScreen, because onResponse casts it.
     */
    Activity activity;

    public OrderSummaryModel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("", "" + error);
        AppController.getInstance().getpDialog().dismiss();
        AppController.showResponceError(error, activity, -1);
    }

    @Override
    public void onResponse(Object response) {
        Log.e("server-data ", "" + response);

        // The raw listener type delivers an Object; toString gives the JSON text that Gson maps
        // onto one OrderSummary.
        OrderSummary order = new Gson().fromJson(response.toString(), OrderSummary.class);
        AppController.getInstance().getpDialog().dismiss();
        ((OrderSummaryScreen) activity).refreshAdapter(order);
    }

}
