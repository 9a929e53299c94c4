/*
 * Volley listener that applies a data refresh from the server to the local database and tells the
 * user whether it worked. On a new thread, onResponse parses the response into LoginData and
 * writes it through LoginDao.insertRefreshData inside one transaction on the inherited
 * DatabaseConnection. It then saves the remarks list to preferences and posts a success alert to
 * the UI thread. A null parse result posts a not-refreshed alert instead; in both cases the shared
 * progress dialog is dismissed afterwards. Errors dismiss the dialog and go to AppController's
 * error display.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.LoginData;
import com.norlanex.nestleapp.database.DatabaseConnection;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.google.gson.Gson;

public class RefreshDataModel extends DatabaseConnection implements Response.Listener, Response.ErrorListener {
    private Activity activity;

    public RefreshDataModel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppController.getInstance().getpDialog().dismiss();
        AppController.showResponceError(error, activity, -1);
    }

    @Override
    public void onResponse(final Object response) {
        Log.e("server-data ", "" + response);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The raw listener type delivers an Object; toString yields the JSON text that
                // Gson maps onto LoginData.
                LoginData loginData = new Gson().fromJson(response.toString(), LoginData.class);

                // Gson returns null for empty input or a literal JSON null, and that case leads to
                // the not-refreshed alert.
                if (loginData != null) {
                    SQLiteDatabase sqLiteDatabase = getConnection();
                    // All refresh inserts share one transaction, committed by
                    // setTransactionSuccessful before endTransaction.
                    sqLiteDatabase.beginTransaction();
                    LoginDao.insertRefreshData(sqLiteDatabase, loginData);
                    sqLiteDatabase.setTransactionSuccessful();
                    sqLiteDatabase.endTransaction();
                    closeConnection();
                    // Remarks are kept in preferences rather than in the database, as at login.
                    UserPreferences.getPreferences().saveRemarksList(activity, loginData.getRemark());
                    // Dialogs have to be shown on the UI thread, so the alert is posted there from
                    // this worker thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialogHelper.getDialogHelper().showRefreshAlert(activity, activity.getString(R
                                    .string.alert), activity.getString(R.string.data_refreshed));
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialogHelper.getDialogHelper().showRefreshAlert(activity, activity.getString(R
                                    .string.alert), activity.getString(R.string.data_not_refreshed));
                        }
                    });
                }
                // This runs once the alert has been posted, which can be before the UI thread has
                // shown it.
                AppController.getInstance().getpDialog().dismiss();
            }
        }).start();
    }
}
