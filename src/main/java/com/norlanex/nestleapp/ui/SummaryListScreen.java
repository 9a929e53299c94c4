/*
 * Shows the day's progress: interception and productive counts against their targets, the break
 * time, and a list of summary rows. Counts come from SyncDataDao.getStatusCount and targets from
 * UserPreferences, each pair shown as "count/target". The summary list loads inside a try block,
 * so a failure shows a no-data alert instead of the list. Rows get a click listener whose handler
 * does nothing.
 */
package com.norlanex.nestleapp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.SummaryAdapter;
import com.norlanex.nestleapp.bo.Summary;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;

import java.util.ArrayList;

public class SummaryListScreen extends BaseActivity implements AdapterView.OnItemClickListener {

    SummaryAdapter summaryAdapter;
    ArrayList<Summary> summaryArrayList;
    TextView interception;
    TextView productive;
    TextView breakTime;
    ListView summaryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_list_screen);
        interception = (TextView) findViewById(R.id.interception);
        productive = (TextView) findViewById(R.id.productive);
        breakTime = (TextView) findViewById(R.id.break_time);
        // Status 0 gives the count paired with the interception target; a count of 12 against a
        // target of 40 shows "12/40".
        interception.setText(SyncDataDao.getStatusCount(0, false, null) + "/" + UserPreferences.getPreferences().getInterceptionTargetCount(this));
        // Same "count/target" format, using Constants.PROD_STATUS and the productive target.
        productive.setText(SyncDataDao.getStatusCount(Constants.PROD_STATUS, false, null) + "/" + UserPreferences.getPreferences().getProdInterceptionTargetCount(this));

        // The isTablet resource picks the label placement: tablets put "Break Time:" above the
        // value, phones put it below.
        if (getResources().getBoolean(R.bool.isTablet)) {
            // AppController turns the millisecond value from SyncDataDao into the displayed break
            // time.
            breakTime.setText("Break Time: \n" + AppController.getInstance().getBreakTime(SyncDataDao.getTimeInMillis()));
        } else {
            breakTime.setText(AppController.getInstance().getBreakTime(SyncDataDao.getTimeInMillis()) + "\nBreak Time");
        }
        summaryList = (ListView) findViewById(R.id.summary_list);
        // Any exception while loading the summary or building the adapter lands here, so the
        // counts above still show.
        try {
            summaryArrayList = SyncDataDao.getSummaryInfo(this);
            summaryAdapter = new SummaryAdapter(this, summaryArrayList);
            summaryList.setAdapter(summaryAdapter);
            summaryList.setOnItemClickListener(this);
        } catch (Exception e) {
            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title),
                    getString(R.string.no_data));
        }
    }

    /**
     * Rows are clickable, but a click has no effect.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
