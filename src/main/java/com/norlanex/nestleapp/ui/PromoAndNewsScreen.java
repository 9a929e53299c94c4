/*
 * Brand landing screen for the current shop: it shows the shop name and brand image and offers
 * promos, news, breaks and starting an interception. Promo and news visits are tracked in the
 * shared DataHolder. Both flags are cleared on each create and set by their buttons. An
 * interception needs both visits, unless the configuration makes them optional, and also needs a
 * stored latitude. A break writes a start row and keeps its id in preferences, so dismissTimer can
 * close the same row.
 */
package com.norlanex.nestleapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.CeDayBreak;
import com.norlanex.nestleapp.bo.Forms;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.formUtils.InterceptionHelper;
import com.norlanex.nestleapp.network.RequestHelper;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.norlanex.nestleapp.utils.DataHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PromoAndNewsScreen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_and_news_screen);
        TextView name = findViewById(R.id.name);
        name.setText(UserPreferences.getPreferences().getShopName(this));
        // A TextView set to marquee ellipsizing only scrolls while it is selected.
        name.setSelected(true);
        Picasso.with(this).load(DataHolder.getDataHolder().getImageUrl()).error(R.drawable.nologoavailable)
                .into((ImageView) findViewById(R.id.brand_image));
        // Reset on every create, so reopening the screen requires both to be visited again.
        DataHolder.getDataHolder().setPromoVisited(false);
        DataHolder.getDataHolder().setNewsVisited(false);
    }

    public void onPromosClicked(View view) {
        // The flag is set before the request goes out, so the visit counts whatever the request's
        // outcome.
        DataHolder.getDataHolder().setPromoVisited(true);
        RequestHelper.promosRequest(this, UserPreferences.getPreferences().getBrandId(this), Constants.PROMOS_TYPE);
    }

    public void onNewsClicked(View view) {
        DataHolder.getDataHolder().setNewsVisited(true);
        RequestHelper.promosRequest(this, UserPreferences.getPreferences().getBrandId(this), Constants.NEWS_TYPE);
    }

    public void onBreakClicked(View view) {
        // Stays true until dismissTimer runs.
        UserPreferences.getPreferences().setOnBreak(this, true);
        AlertDialogHelper.getDialogHelper().showTimerDialogAlert(this);
        CeDayBreak cdb = new CeDayBreak();
        cdb.setBreakStartTime(AppController.getInstance().getCurrentTime());
        // The returned row id is stored so that dismissTimer writes the end time to this same
        // break.
        long id = SyncDataDao.insertCeSurveyDayBreaks(UserPreferences.getPreferences().getDayActivityId(this), cdb);
        UserPreferences.getPreferences().setBreakId(this, id);
    }

    public void dismissTimer() {
        UserPreferences.getPreferences().setOnBreak(this, false);
        CeDayBreak cdb = new CeDayBreak();
        cdb.setBreakEndTime(AppController.getInstance().getCurrentTime());
        SyncDataDao.updateBreakEndTime(UserPreferences.getPreferences().getDayActivityId(this), cdb,
                UserPreferences.getPreferences().getBreakId(this));
    }

    public void onStartInterceptionClicked(View view) {
        // optional may be null; Boolean.TRUE.equals treats null as false, so a missing setting
        // means both visits are required.
        Boolean optional = UserPreferences.getPreferences().getConfigurations(this).getIsPromoNewsOptional();
        if (!Boolean.TRUE.equals(optional)
                && !(DataHolder.getDataHolder().isPromoVisited() && DataHolder.getDataHolder().isNewsVisited())) {
            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title),
                    getString(R.string.visit_promos_and_news));
        } else if (DataHolder.getDataHolder().getLatitude() == null) {
            AlertDialogHelper.getDialogHelper().showGPSNotFoundAlert(this, getString(R.string.alert_title),
                    getString(R.string.gps_alert));
        } else {
            startInterception();
        }
    }

    public void startInterception() {
        // Only the first main form for the brand is used; with none, an alert is shown and no
        // interception is created.
        ArrayList<Forms> forms = LoginDao.getMainForm(UserPreferences.getPreferences().getBrandId(this));
        if (forms.isEmpty()) {
            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title),
                    getString(R.string.no_form_found));
        } else {
            // The interception is inserted before TakePictureScreen opens, and this screen
            // finishes so that Back does not return to it.
            InterceptionHelper.getInstance().insertInterception(this, Constants.MAIN_TYPE);
            Intent intent = new Intent(this, TakePictureScreen.class);
            intent.putExtra("formId", forms.get(0).getId());
            startActivity(intent);
            finish();
        }
    }
}
