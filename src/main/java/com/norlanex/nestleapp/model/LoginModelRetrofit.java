/*
 * Sends the login request through Retrofit and, on success, stores the surveyor profile and
 * reference data locally before opening the main screen. getLogin builds the headers, creates the
 * JsonInterface API and enqueues the call. The callback then either parses the body into LoginData
 * on a worker thread or shows an error alert. The worker writes profile values and configuration
 * to UserPreferences, and inserts brands, routes, shops, forms, fields, TVCs, campaigns and items
 * through LoginDao inside one SQLite transaction on the connection inherited from
 * DatabaseConnection. Every outcome dismisses the shared progress dialog held by AppController.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.LoginData;
import com.norlanex.nestleapp.bo.Message;
import com.norlanex.nestleapp.database.DatabaseConnection;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.network.JsonInterface;
import com.norlanex.nestleapp.network.RetrofitReqeust;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.ui.LoginScreen;
import com.norlanex.nestleapp.ui.MainScreen;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginModelRetrofit extends DatabaseConnection {

    Activity activity;
    /**
     * Static, so every instance shares the most recent API proxy; getLogin recreates it on each
     * call.
     */
    static JsonInterface interfacee;

    public LoginModelRetrofit(Activity activity) {
        this.activity = activity;

    }

    /**
     * paramsMap goes unchanged to JsonInterface.login as the request parameters; the result
     * arrives later through the callback, so this method returns at once.
     */
    public void getLogin(HashMap<String, String> paramsMap) {

        HashMap<String, String> headers = new HashMap<String, String>();

        headers.put("Content-Type", "application/json");
        headers.put("version", AppController.getAppVersion());
        headers.put("imei", AppController.getInstance().getPhoneIMEI(AppController.getInstance()));
        // The surveyor id comes from preferences saved by an earlier login, and string
        // concatenation turns it into header text; before any login the header carries whatever
        // default getUserId returns.
        headers.put("surveyorId", "" + UserPreferences.getPreferences().getUserId(AppController.getInstance()));

        interfacee = RetrofitReqeust.getAPI().create(JsonInterface.class);

        Call<JsonObject> loginDataCall = interfacee.login(headers,paramsMap);

        // enqueue runs the request off the caller's thread and later delivers onResponse or
        // onFailure; on Android, Retrofit posts these callbacks to the main thread.
        loginDataCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                Log.e("server-data ", "" + response);

                // isSuccessful is true only for HTTP codes 200 to 299, so a server that answers
                // with, for example, 401 takes the else branch.
                if (response.isSuccessful()) {

                    // Parsing and the bulk inserts run on a separate thread so the main thread is
                    // not held while the data is written.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // The body is a Gson JsonObject; String.valueOf renders it back to
                            // JSON text, which Gson then maps onto LoginData.
                            LoginData loginData =
                                    new Gson().fromJson(String.valueOf(response.body()), LoginData.class);

                            SQLiteDatabase sqLiteDatabase = getConnection();

                            // The transaction groups all the LoginDao inserts below so they are
                            // committed together.
                            sqLiteDatabase.beginTransaction();
                            UserPreferences.getPreferences().setUserName(activity, loginData.
                                    getSurveyor().getFullName());

                            UserPreferences.getPreferences().setUserCode(activity, loginData.
                                    getSurveyor().getmCode());

                            UserPreferences.getPreferences().setUserId(activity, loginData.
                                    getSurveyor().getId());

                            UserPreferences.getPreferences().setInterceptionTargetCount(activity, loginData.
                                    getSurveyor().getTarget());

                            UserPreferences.getPreferences().setProdInterceptionTargetCount(activity, loginData.
                                    getSurveyor().getProductiveTarget());


                            UserPreferences.getPreferences().setQuestionnaireInterceptionTargetCount(activity, loginData.
                                    getSurveyor().getInterestedTarget());

                            UserPreferences.getPreferences().setEmergencyNumbers(activity, loginData.
                                    getSurveyor().getEmergencyNumbers());

                            // Configuration and the remarks list go to preferences, not to the
                            // database.
                            UserPreferences.getPreferences().saveConfigurations(activity,loginData.getConfiguration());
                            UserPreferences.getPreferences().saveRemarksList(activity, loginData.getRemark());

                            LoginDao.insertBrandData(sqLiteDatabase, loginData.getBrands());
                            LoginDao.insertRouteData(sqLiteDatabase, loginData.getCeRoutes());
                            LoginDao.insertRouteShopsData(sqLiteDatabase, loginData.getCeRouteShopsList());
                            LoginDao.insertShopsData(sqLiteDatabase, loginData.getCeShops());

                            LoginDao.insertForm(sqLiteDatabase, loginData.getForms());
                            LoginDao.insertFormFields(sqLiteDatabase, loginData.getFormFields());
                            LoginDao.insertFieldsData(sqLiteDatabase, loginData.getField());
                            LoginDao.insertFieldValues(sqLiteDatabase, loginData.getFieldValues());
                            LoginDao.insertTvcList(sqLiteDatabase, loginData.getTvcsList());
                            LoginDao.insertCampaignData(sqLiteDatabase, loginData.getCampaign());
                            LoginDao.insertItem(sqLiteDatabase, loginData.getItems());
                            LoginDao.insertCampaignItem(sqLiteDatabase, loginData.getCampaignItems());

                            // Marking the transaction successful before endTransaction is what
                            // commits the inserts; endTransaction without that mark rolls them
                            // back.
                            sqLiteDatabase.setTransactionSuccessful();
                            sqLiteDatabase.endTransaction();

                            // The connection is closed only after the transaction has ended.
                            closeConnection();

                            AppController.getInstance().getpDialog().dismiss();

                            // Only a LoginScreen caller moves to MainScreen and is finished; the
                            // login flag is written after the screen switch is started.
                            if (activity instanceof LoginScreen) {
                                activity.startActivity(new Intent(activity, MainScreen.class));
                                activity.finish();
                                UserPreferences.getPreferences().setUserLogin(activity, true);
                            }
                        }
                    }).start();
                } else {
                    // The connection-error text is the fallback, shown when the error body cannot
                    // be read as a Message.
                    String description = activity.getString(R.string.connection_error);
                    try {
                        // The error body is read as a stream into Message and only its description
                        // is kept; an error body holding a description field shows that text in
                        // the alert.
                        description = new Gson().fromJson(response.errorBody().charStream(), Message.class).getDescription();
                    } catch (Exception e) {
                        // an empty or non-JSON error body leaves the connection error
                    }
                    AppController.getInstance().getpDialog().dismiss();
                    AlertDialogHelper.getDialogHelper().showAlert(activity, "Error", description);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // onFailure covers cases with no usable HTTP response, such as an I/O failure, and
                // shows the generic connection error.
                AppController.getInstance().getpDialog().dismiss();
                AlertDialogHelper.getDialogHelper().showAlert(activity, "Error", activity.getString(R.string
                        .connection_error));
            }
        });
    }
}
