/*
 * Handles the Volley login response on a new worker thread, parsing it into LoginData. It stores
 * the surveyor's name, code, id, targets and emergency numbers, plus the configuration and
 * remarks, in preferences. It then writes brands, routes, route shops, shops, forms, form fields,
 * fields, field values and the TVC list into SQLite inside one transaction. Afterwards it closes
 * the connection and dismisses the progress dialog. Only when started from LoginScreen does it
 * open OrderList and mark the user logged in.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlanex.nestleapp.bo.LoginData;
import com.norlanex.nestleapp.database.DatabaseConnection;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.ui.LoginScreen;
import com.norlanex.nestleapp.ui.OrderList;
import com.norlanex.nestleapp.utils.AppController;
import com.google.gson.Gson;

import org.json.JSONObject;

public class LoginModel extends DatabaseConnection implements Response.Listener, Response.ErrorListener {

    Activity activity;

    public LoginModel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Errors dismiss the dialog before showing the error, so no login data is stored.
        AppController.getInstance().getpDialog().dismiss();
        AppController.showResponceError(error, activity, -1);
        Log.i("Error", "" + error);
    }

    @Override
    public void onResponse(final Object response) {

        Log.e("server-data ", "" + response);

        // Parsing and every insert run off the main thread, so the UI stays free while the payload
        // is written.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginData loginData = new Gson().fromJson(((JSONObject) response).toString(), LoginData.class);
                SQLiteDatabase db = DatabaseConnection.getConnection();
                // All inserts below share this transaction and commit together.
                db.beginTransaction();

                // Preference writes sit outside the database transaction, so a rollback would not
                // undo them.
                UserPreferences.getPreferences().setUserName(activity, loginData.getSurveyor().getFullName());
                UserPreferences.getPreferences().setUserCode(activity, loginData.getSurveyor().getmCode());
                UserPreferences.getPreferences().setUserId(activity, loginData.getSurveyor().getId());
                UserPreferences.getPreferences().setInterceptionTargetCount(activity, loginData.getSurveyor().getTarget());
                UserPreferences.getPreferences().setProdInterceptionTargetCount(activity, loginData.getSurveyor().getProductiveTarget());
                UserPreferences.getPreferences().setQuestionnaireInterceptionTargetCount(activity, loginData.getSurveyor().getInterestedTarget());
                UserPreferences.getPreferences().setEmergencyNumbers(activity, loginData.getSurveyor().getEmergencyNumbers());
                UserPreferences.getPreferences().saveConfigurations(activity, loginData.getConfiguration());
                UserPreferences.getPreferences().saveRemarksList(activity, loginData.getRemark());

                LoginDao.insertBrandData(db, loginData.getBrands());
                LoginDao.insertRouteData(db, loginData.getCeRoutes());
                LoginDao.insertRouteShopsData(db, loginData.getCeRouteShopsList());
                LoginDao.insertShopsData(db, loginData.getCeShops());
                LoginDao.insertForm(db, loginData.getForms());
                LoginDao.insertFormFields(db, loginData.getFormFields());
                LoginDao.insertFieldsData(db, loginData.getField());
                LoginDao.insertFieldValues(db, loginData.getFieldValues());
                LoginDao.insertTvcList(db, loginData.getTvcsList());


                // setTransactionSuccessful must come before endTransaction, or SQLite rolls back
                // every insert above.
                db.setTransactionSuccessful();
                db.endTransaction();
                DatabaseConnection.closeConnection();
                AppController.getInstance().getpDialog().dismiss();

                // Other activities get their data refreshed but stay where they are; only
                // LoginScreen moves on to OrderList and sets the login flag.
                if(activity instanceof LoginScreen){
                    activity.startActivity(new Intent(activity, OrderList.class));
                    activity.finish();
                    UserPreferences.getPreferences().setUserLogin(activity, true);
                }
            }
        }).start();
    }
}
