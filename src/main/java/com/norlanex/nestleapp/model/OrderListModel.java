/*
 * Volley listener that parses a JSON array of orders and passes it to the OrderList screen's
 * refreshAdapter. On error it dismisses the shared progress dialog and shows the error through
 * AppController; the success path leaves the dialog as it is.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlanex.nestleapp.bo.Order;
import com.norlanex.nestleapp.ui.OrderList;
import com.norlanex.nestleapp.utils.AppController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;

public class OrderListModel implements Response.Listener<JSONArray>, Response.ErrorListener {

    /**
     * Must be an OrderList activity, because onResponse casts it.
     */
    Activity activity;

    public OrderListModel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("", "" + error);
        AppController.getInstance().getpDialog().dismiss();
        AppController.showResponceError(error, activity, -1);
    }

    @Override
    public void onResponse(JSONArray response) {
        Log.e("server-data ", "" + response);
        // The TypeToken carries the ArrayList<Order> type, so Gson fills the list with Order
        // objects.
        ArrayList<Order> orderList = new Gson().fromJson(response.toString(), new TypeToken<ArrayList<Order>>() {
        }.getType());
        ((OrderList) activity).refreshAdapter(orderList);
    }
}
