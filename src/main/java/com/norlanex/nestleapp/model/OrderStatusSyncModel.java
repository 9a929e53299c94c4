/*
 * Volley listener for an order status update sent to the server; it reports the outcome once all
 * queued requests are done. Errors dismiss the shared progress dialog and go to AppController's
 * error display. A success shows an order-status alert chosen by the status given to the
 * constructor, but only when the request queue is empty.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;

public class OrderStatusSyncModel implements Response.Listener, Response.ErrorListener {

    Activity activity;
    /**
     * The status that was sent; it is compared case-insensitively, so "delivered" and "DELIVERED"
     * both select the delivered message.
     */
    String status;

    public OrderStatusSyncModel(Activity activity, String status) {
        this.activity = activity;
        this.status = status;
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

        // With several updates queued, only a response that finds the queue empty closes the
        // dialog and shows the alert, so the user gets one message for the batch.
        if (AppController.getInstance().isRequestQueueEmpty()) {
            AppController.getInstance().getpDialog().dismiss();

            // Any status other than Delivered or Rejected gets no alert, though the dialog has
            // already been dismissed.
            if (status.equalsIgnoreCase("Delivered")) {
                AlertDialogHelper.getDialogHelper().showOrderStatusAlert(activity, activity.getString(R.string
                        .alert_title), activity.getString(R.string.deliverd));
            } else if (status.equalsIgnoreCase("Rejected")) {
                AlertDialogHelper.getDialogHelper().showOrderStatusAlert(activity, activity.getString(R.string
                        .alert_title), activity.getString(R.string.rejected));
            }
        }
    }

}
