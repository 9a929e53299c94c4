/*
 * Uploads day-info records, with a file map and a CeDayActivity map, through Retrofit. The caller
 * is expected to call SyncDayInfo once per record on the same instance and pass the total count
 * each time. Each successful response marks its rows synced and bumps dayInfoExecuted. When the
 * count reaches that total, the sync continues through syncData. Failed calls, including non-2xx
 * responses routed into onFailure, never add to the count.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.util.Log;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.CeDayActivity;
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

public class DayInfoModelRetrofit {

    static JsonInterface interfacee;
    Activity activity;
    private int syncType;
    /**
     * Per-instance count of successful uploads; calls for one batch must share the instance or the
     * total is never reached.
     */
    int dayInfoExecuted = 0;

    public DayInfoModelRetrofit(Activity activity, int syncType) {
        this.activity = activity;
        this.syncType = syncType;
    }

    /**
     * Example: dayInfoSize 3 means the third success continues the sync; if one upload fails, the
     * count stops at 2 and syncData is not called from here.
     */
    public void SyncDayInfo(Map<String, CeDayActivity> sendData, Map<String, File> file, final int dayInfoSize) {

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("version", AppController.getAppVersion());
        headers.put("imei", AppController.getInstance().getPhoneIMEI(AppController.getInstance()));
        headers.put("surveyorId", "" + UserPreferences.getPreferences().getUserId(AppController.getInstance()));

        interfacee = RetrofitReqeust.getAPI().create(JsonInterface.class);
        // Unlike the check-update request, no Content-Type header is put here.
        Call<JsonObject> call = interfacee.dataSyncDayInfo(headers, file, sendData);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {

                Log.e("server-data ", "" + response);
                if (response.isSuccessful()) {
                    com.norlanex.nestleapp.bo.Response responseObj = new Gson().fromJson(String.valueOf(response.body()), com.norlanex.nestleapp.bo.Response.class);
                    // The row to mark comes from the id the server returns, not from the request.
                    SyncDataDao.updateDayInfoSyncStatus(responseObj.getClientServeyId());
                    SyncDataDao.updateFeedbackSyncStatus();
                    int dayInfoExecutedCount = checkExecution();

                    // continue syncing once every day info upload has answered
                    if (dayInfoSize == dayInfoExecutedCount) {
                        if (syncType != Constants.SYNC_TYPE_BACKGROUND) {
                            AppController.getInstance().getpDialog().dismiss();
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppController.getInstance().syncData(activity, syncType);
                            }
                        });
                    }


                } else {
                    Log.e("server-data ", "" + response);
                    // Non-2xx answers are wrapped in an HttpException and handled like network
                    // failures.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Background failures are neither shown nor counted.
                if (syncType != Constants.SYNC_TYPE_BACKGROUND) {
                    AppController.getInstance().getpDialog().dismiss();
                    AlertDialogHelper.getDialogHelper().showAlert(activity, "Error", activity.getString(R.string.connection_error));
                }
            }
        });
    }

    /**
     * Increments before returning, so the first success reports 1; the callbacks run on the main
     * thread, so increments do not overlap.
     */
    private int checkExecution(){
        dayInfoExecuted++;
        return dayInfoExecuted;
    }

}
