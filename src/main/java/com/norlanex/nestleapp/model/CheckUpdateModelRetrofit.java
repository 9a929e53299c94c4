/*
 * Sends the check-update request through Retrofit with a JSON body and identifying headers, and
 * handles the answer asynchronously in the enqueue callback. A successful body is parsed into a
 * Message. A non-2xx answer tries to take its description from the error body, and a network
 * failure shows the connection-error text. Types other than 2 dismiss the shared progress dialog;
 * type 3 hands a success to MainScreen, so the activity must be one then.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.util.Log;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.Message;
import com.norlanex.nestleapp.database.DatabaseConnection;
import com.norlanex.nestleapp.network.JsonInterface;
import com.norlanex.nestleapp.network.RetrofitReqeust;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.ui.MainScreen;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckUpdateModelRetrofit extends DatabaseConnection {

    /**
     * Static and rebuilt on every checkUpdate call, so all instances share the latest one.
     */
    static JsonInterface interfacee;
    private int type;
    Activity activity;


    public CheckUpdateModelRetrofit(Activity activity, int syncType) {
        this.activity = activity;
        this.type = syncType;
    }


    public void checkUpdate(JSONObject requestBody) {

        // The version, IMEI and surveyor id come from app-wide state, not from the activity; the
        // "" prefix turns the id into a string.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("version", AppController.getAppVersion());
        headers.put("imei", AppController.getInstance().getPhoneIMEI(AppController.getInstance()));
        headers.put("surveyorId", "" + UserPreferences.getPreferences().getUserId(AppController.getInstance()));

        interfacee = RetrofitReqeust.getAPI().create(JsonInterface.class);
        Call<JsonObject> call = interfacee.checkUpdates(headers, requestBody);
        // On Android, Retrofit delivers these callbacks on the main thread by default, so dialogs
        // can be touched directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                Log.e("server-data ", "" + response);
                if (response.isSuccessful()) {
                    // The body is turned back into a string and re-read by Gson as a Message.
                    Message message = new Gson().fromJson(String.valueOf(response.body()), Message.class);

                    if (type != 2) {
                        AppController.getInstance().getpDialog().dismiss();
                        if (type == 3) {
                            ((MainScreen) activity).moveToCheckInScreen();
                        } else {
                            // Example: stored code -1 and message id 5 differ, so the alert
                            // appears; a stored code equal to the id suppresses it.
                            if (UserPreferences.getPreferences().getStatusCode(activity) != message.getId())
                                AlertDialogHelper.getDialogHelper().showAlert(activity, activity.getString(R.string.alert_title), activity.getString(R.string.sync_success));
                        }
                    }

                    // Cleared for every type once a response succeeds.
                    UserPreferences.getPreferences().setStatusCode(activity, -1);
                    UserPreferences.getPreferences().setErrorMessage(activity, "");

                } else {
                    // Stays the connection-error text unless the error body parses as a Message.
                    String description = activity.getString(R.string.connection_error);
                    try {
                        description = new Gson().fromJson(response.errorBody().charStream(), Message.class).getDescription();
                    } catch (Exception e) {
                        // an empty or non-JSON error body leaves the connection error
                    }
                    // Both branches show the alert; type 2 only skips dismissing the dialog, so
                    // the activity must still be able to show one.
                    if (type != 2) {
                        AppController.getInstance().getpDialog().dismiss();
                        AlertDialogHelper.getDialogHelper().showAlert(activity, "Error", description);
                    } else {
                        AlertDialogHelper.getDialogHelper().showAlert(activity, "Error", description);
                    }


                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // As with error responses, the alert is shown for every type and only the dismiss
                // depends on it.
                if (type != 2) {
                    AppController.getInstance().getpDialog().dismiss();
                    AlertDialogHelper.getDialogHelper().showAlert(activity, "Error", activity.getString(R.string.connection_error));
                } else {
                    AlertDialogHelper.getDialogHelper().showAlert(activity, "Error", activity.getString(R.string.connection_error));

                }
            }
        });


    }

}
