/*
 * Records the start and end of an interception survey. insertInterception writes a new CeSurvey
 * row stamped with the current route, shop, brand, time and location, and keeps the row id and
 * type in UserPreferences. endInterception reads that stored id back to stamp the end time and
 * status, so it has to follow insertInterception for the same interception. After that, an OOS
 * interception starts a foreground OOS sync, or shows an alert when offline. Any other type
 * finishes the calling activity and schedules a background sync five seconds later, so the Context
 * passed must be an Activity.
 */
package com.norlanex.nestleapp.formUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.CeSurvey;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.ui.VideoScreen;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.norlanex.nestleapp.utils.DataHolder;

public class InterceptionHelper {

    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static InterceptionHelper interceptionHelper;

    long interceptionId = 0;

    public static InterceptionHelper getInstance() {
        if (interceptionHelper == null) {
            interceptionHelper = new InterceptionHelper();
        }
        return interceptionHelper;
    }

    public void insertInterception(Context context, String interceptionType) {
        CeSurvey ceSurvey = new CeSurvey();
        ceSurvey.setRouteId(UserPreferences.getPreferences().getRouteId(context));
        ceSurvey.setShopId(UserPreferences.getPreferences().getShopId(context));
        ceSurvey.setBrandId(UserPreferences.getPreferences().getBrandId(context));
        // Start and end are both set to now; endInterception later overwrites the end time.
        ceSurvey.setStartTime(AppController.getInstance().getCurrentTime());
        ceSurvey.setEndTime(AppController.getInstance().getCurrentTime());
        ceSurvey.setLatitude(DataHolder.getDataHolder().getLatitude());
        ceSurvey.setLongitude(DataHolder.getDataHolder().getLongitude());
        ceSurvey.setInterceptionType(interceptionType);
        // The returned row id is what endInterception later uses to find this row, through the
        // preference set just below.
        long interceptionId = SyncDataDao.insertCeSurvey(ceSurvey, Constants.DEFAULT_SYNC_STATUS);
        UserPreferences.getPreferences().setInterceptionId(context, interceptionId);
        UserPreferences.getPreferences().setInterceptionType(context, interceptionType);
    }

    /**
     * interceptionType must not be null, since equalsIgnoreCase is called on it; it only picks the
     * status written here and whether the day is marked started.
     */
    public void endInterception(Context context, String interceptionType) {
        // MAIN rows are written with "UNFILLED" and 2, every other type with FORM_STATUS and 0.
        if (interceptionType.equalsIgnoreCase("MAIN")) {
            SyncDataDao.updateInterceptionEndTime(UserPreferences.getPreferences().getInterceptionId(context), AppController.getInstance().getCurrentTime(), "UNFILLED", 2);
        } else {
            SyncDataDao.updateInterceptionEndTime(UserPreferences.getPreferences().getInterceptionId(context), AppController.getInstance().getCurrentTime(), Constants.FORM_STATUS, 0);
        }

        // This branch and the VideoScreen check test the type stored by insertInterception, not
        // the argument, so the two can differ.
        if (UserPreferences.getPreferences().getInterceptionType(context).equalsIgnoreCase("OOS")) {
            if (AppController.getInstance().isNetworkAvailable())
                AppController.getInstance().syncOOSData((Activity) context, Constants.SYNC_TYPE_FOREGROUND);
            else
                AlertDialogHelper.getDialogHelper().showAlert(context, context.getString(R.string.alert_title), context.getString(R.string.internet_off_alert));
        } else {
            if (interceptionType.equalsIgnoreCase("STOCK_INPUT")) {
                UserPreferences.getPreferences().setDayStarted(context, true);
            }
            ((Activity) context).setResult(Activity.RESULT_OK);
            ((Activity) context).finish();
            // finish() only schedules closing, so the finishing activity can still launch
            // VideoScreen for a stored MAIN interception.
            if (UserPreferences.getPreferences().getInterceptionType(context).equalsIgnoreCase(Constants.MAIN_TYPE)) {
                context.startActivity(new Intent(context, VideoScreen.class).putExtra(context.getString(R.string.status), Constants.FORM_STATUS));
            }
            // Offline, nothing is queued; the user only sees a toast.
            if (AppController.getInstance().isNetworkAvailable())
                syncAfterDelay(context);
            else
                Toast.makeText(context, R.string.check_connectivity, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a Looper thread such
     * as the main thread; syncData fires 5000 ms later in background mode.
     */
    private void syncAfterDelay(final Context context) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppController.getInstance().syncData((Activity) context, Constants.SYNC_TYPE_BACKGROUND);
            }
        }, 5000);
    }


}
