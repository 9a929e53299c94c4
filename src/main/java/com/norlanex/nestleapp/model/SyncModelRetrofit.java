/*
 * Uploads survey records and their images through Retrofit to the given path and chains into the
 * next sync stage once enough uploads have succeeded. SyncSurvey sends the version, IMEI and
 * surveyor id headers with the survey map and the file map. Each successful reply marks the
 * returned record as synced and increments a per-instance counter. When that counter equals
 * surveyCount, the dialog is closed for foreground syncs and either OOS or regular sync is
 * started, depending on the stored interception type. Unsuccessful HTTP replies are handled as
 * failures.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.util.Log;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.CeSurvey;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.network.JsonInterface;
import com.norlanex.nestleapp.network.RetrofitReqeust;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SyncModelRetrofit {
    Activity activity;
    private int syncType;
    static JsonInterface interfacee;
    /**
     * Running total of successful survey uploads across all SyncSurvey calls on this instance.
     * Failures leave it unchanged.
     */
    int surveyExecuted = 0;

    public SyncModelRetrofit(Activity activity, int type) {
        this.activity = activity;
        this.syncType = type;
    }


    /**
     * path is passed straight to dataSyncSurvey. surveyCount is the success total to wait for:
     * with surveyCount 2, the first success only marks its record, and the second also starts the
     * next stage.
     */
    public void SyncSurvey(String path, Map<String, CeSurvey> recordSurveys, Map<String, File> image, int surveyCount) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("version", AppController.getAppVersion());
        headers.put("imei", AppController.getInstance().getPhoneIMEI(AppController.getInstance()));
        headers.put("surveyorId", "" + UserPreferences.getPreferences().getUserId(AppController.getInstance()));

        interfacee =
                RetrofitReqeust.getAPI().create(JsonInterface.class);
        Call<JsonObject> call =
                interfacee.dataSyncSurvey(headers, path, image, recordSurveys);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(final Call<JsonObject> call, Response<JsonObject> output) {
                Log.e("server-data ", "" + output);
                if (output.isSuccessful()) {
                    // The server's client survey id, not the request content, selects which local
                    // record updateRecordSyncStatus marks.
                    int itemId = new Gson().fromJson(String.valueOf(output.body()), com.norlanex.nestleapp.bo.Response.class).getClientServeyId();
                    SyncDataDao.updateRecordSyncStatus(itemId);
                    int exuecuteSurveyCount = checkExecution();
                    // continue with the next sync step once every survey has been sent
                    if (surveyCount == exuecuteSurveyCount) {
                        if (syncType != Constants.SYNC_TYPE_BACKGROUND) {
                            AppController.getInstance().getpDialog().dismiss();
                        }


                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A case-insensitive match on "OOS" sends the flow to syncOOSData.
                                // Any other value goes to syncData.
                                if ((UserPreferences.getPreferences().getInterceptionType(activity)).equalsIgnoreCase("OOS")) {
                                    AppController.getInstance().syncOOSData(activity, syncType);
                                } else {
                                    AppController.getInstance().syncData(activity, syncType);
                                }
                            }
                        });

                    }

                } else {
                    Log.e("server-data ", "" + output);
                    // Wrapping the response in an HttpException reuses the error dialog logic,
                    // which stays silent for background syncs.
                    onFailure(call, new HttpException(output));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (syncType != Constants.SYNC_TYPE_BACKGROUND) {
                    AppController.getInstance().getpDialog().dismiss();
                    String errorMsg = activity.getString(R.string.connection_error);
                    AlertDialogHelper.getDialogHelper().showAlert(activity, "Error", errorMsg);

                }
            }
        });
    }

    private int checkExecution() {
        return ++surveyExecuted;
    }


}
