/*
 * Shows the hub screen for a visit, with actions to view the summary, take a break or start an
 * interception survey. A break sets the on-break preference, shows a timer dialog and inserts a
 * break row; the row id is saved so dismissTimer can later write the end time to the same row.
 * Starting an interception needs at least one main form for the stored brand. It then inserts a
 * survey record with the route, shop, brand and the coordinates held in DataHolder, saves the
 * record id and opens the first form.
 */
package com.norlanex.nestleapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.CeDayBreak;
import com.norlanex.nestleapp.bo.CeSurvey;
import com.norlanex.nestleapp.bo.Forms;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.norlanex.nestleapp.utils.DataHolder;

import java.util.ArrayList;

public class InterceptionScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interception_screen);
    }

    public void showSummaryClicked(View view) {
        startActivity(new Intent(this, SummaryListScreen.class));
    }

    public void onBreakClicked(View v) {
        UserPreferences.getPreferences().setOnBreak(InterceptionScreen.this, true);
        AlertDialogHelper.getDialogHelper().showTimerDialogAlert(InterceptionScreen.this);
        CeDayBreak cdb = new CeDayBreak();
        cdb.setBreakStartTime(AppController.getInstance().getCurrentTime());
        // The break row is tied to the current day activity id, and the returned row id is kept in
        // preferences for dismissTimer.
        long id = SyncDataDao.insertCeSurveyDayBreaks(UserPreferences.getPreferences().getDayActivityId(InterceptionScreen.this), cdb);
        UserPreferences.getPreferences().setBreakId(InterceptionScreen.this, id);
    }

    public void startInterceptionClicked(View view) {
            startInterception();
    }

    public void startInterception() {
        ArrayList<Forms> forms = LoginDao.getMainForm(UserPreferences.getPreferences().getBrandId(this));
        // With no main form for the brand, nothing is inserted and the screen stays open with an
        // alert.
        if (!forms.isEmpty()) {
            // The survey record is inserted before the form opens, so its id is in preferences by
            // the time the form starts.
            insertInterception();
            Intent intent = new Intent(InterceptionScreen.this, FormLoadingScreen.class);
            intent.putExtra("formId", forms.get(0).getId());
            startActivity(intent);
            finish();
        } else {
            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title), getString(R.string.no_form_found));

        }
    }

    public void insertInterception() {
        CeSurvey ceSurvey = new CeSurvey();
        ceSurvey.setRouteId(UserPreferences.getPreferences().getRouteId(InterceptionScreen.this));
        ceSurvey.setShopId(UserPreferences.getPreferences().getShopId(InterceptionScreen.this));
        ceSurvey.setBrandId(UserPreferences.getPreferences().getBrandId(InterceptionScreen.this));
        // Start and end time are both set to the insertion time here.
        ceSurvey.setStartTime(AppController.getInstance().getCurrentTime());
        ceSurvey.setEndTime(AppController.getInstance().getCurrentTime());
        // The coordinates come from DataHolder as strings; GpsCoordinates fills them from its
        // first fix for type 3.
        ceSurvey.setLatitude(DataHolder.getDataHolder().getLatitude());
        ceSurvey.setLongitude(DataHolder.getDataHolder().getLongitude());
        ceSurvey.setInterceptionType("MAIN");

        // Stored with the not-synced status so a later sync picks it up.
        long id = SyncDataDao.insertCeSurvey(ceSurvey, Constants.NOT_SYNC_DATA);
        UserPreferences.getPreferences().setInterceptionId(InterceptionScreen.this, id);
    }


    /**
     * Clears the on-break flag and writes only an end time, through a fresh CeDayBreak, to the
     * break row whose id onBreakClicked saved.
     */
    public void dismissTimer() {
        UserPreferences.getPreferences().setOnBreak(InterceptionScreen.this, false);

        CeDayBreak cdb = new CeDayBreak();
        cdb.setBreakEndTime(AppController.getInstance().getCurrentTime());
        SyncDataDao.updateBreakEndTime(UserPreferences.getPreferences().getDayActivityId(InterceptionScreen.this), cdb, UserPreferences.getPreferences().getBreakId(InterceptionScreen.this));

    }
}
