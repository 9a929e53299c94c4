/*
 * Handles the Volley reply to an order update. On success, it records the new order type locally
 * for the order id given at construction and confirms with an alert. On error, it closes the
 * dialog and shows the server error.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.database.OrderListDao;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;

public class UpdateOBModel implements Response.Listener, Response.ErrorListener {
    Activity activity;
    int  orderId;

    public UpdateOBModel(Activity activity, int orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }


    @Override
    public void onErrorResponse(VolleyError error) {

        AppController.getInstance().getpDialog().dismiss();
        // -1 is passed as the request type, unlike the sync models, which pass
        // Constants.REQUEST_TYPE_SYNC.
        AppController.showResponceError(error, activity, -1);
        Log.i("Error", "" + error);

    }

    @Override
    public void onResponse(Object response) {
        Log.e("server-data ", "" + response);
        // The local order row is updated before the dialog closes, so the stored type has already
        // changed when the alert appears.
        OrderListDao.updateOrderType(orderId);
        AppController.getInstance().getpDialog().dismiss();
        AlertDialogHelper.getDialogHelper().showOBUpdateAlert(activity, activity.getString(R.string.alert_title), activity.getString(R.string.obUpdated));


    }
}
