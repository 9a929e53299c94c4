/*
 * Shows the current campaign's name, cash price and product list, and lets the user enter a
 * quantity per product before starting the day. onCreate fills the views from LoadDataDao and
 * binds the items to a CampaignItemAdapter. The start-day handler uses validateEntry to require at
 * least one positive quantity. It then sets the day-started flag in UserPreferences, writes one
 * row per listed product through SyncDataDao under the stored day-activity id, and closes the
 * screen. If every quantity is zero or the list is empty, an alert is shown and nothing is saved.
 */
package com.norlanex.nestleapp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.CampaignItemAdapter;
import com.norlanex.nestleapp.bo.DayActivityDetails;
import com.norlanex.nestleapp.database.LoadDataDao;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;

public class StartDayScreen extends BaseActivity {

    private TextView campaignName;
    private TextView campaignPrice;
    private ListView listView;
    private CampaignItemAdapter campaignItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_inventory_screen);

        campaignName = (TextView) findViewById(R.id.campaign_name);
        campaignPrice = (TextView) findViewById(R.id.campaign_price);
        listView = (ListView) findViewById(R.id.product_list);

        // Label and value share one TextView, split by a line break; the price gets the " Rs"
        // suffix as plain text.
        campaignName.setText("Campaign Name:  \n" + LoadDataDao.getCampaignName());
        campaignPrice.setText("Campaign Price:  \n" + LoadDataDao.getCashPrice() + " Rs");

        campaignItemAdapter = new CampaignItemAdapter(this, LoadDataDao.getItemsList());
        listView.setAdapter(campaignItemAdapter);
    }

    /**
     * Scans every row rather than stopping at the first match, and yields true if any item's
     * quantity is above zero; quantities 0, 3, 0 give true, and an empty list gives false.
     */
    public boolean validateEntry() {
        // The ListView reports the adapter's item count, so index i lines up with
        // getProductItem(i).
        int listCount = listView.getCount();
        boolean isEnter = false;
        for (int i = 0; i < listCount; i++) {
            if (campaignItemAdapter.getProductItem(i).getQuantity() > 0) {
                isEnter = true;
            }
        }
        return isEnter;
    }

    /**
     * Writes a record for every row in the list, not only rows with a positive quantity, each
     * stamped with the item id and the current time from AppController.
     */
    public void insertCampaignProductItemData() {
        int listCount = listView.getCount();
        for (int i = 0; i < listCount; i++) {
            DayActivityDetails dayActivityDetails = new DayActivityDetails();
            // The quantity is copied only when positive; otherwise the record keeps the quantity
            // DayActivityDetails starts with.
            if (campaignItemAdapter.getProductItem(i).getQuantity() > 0)
                dayActivityDetails.setQuantity(campaignItemAdapter.getProductItem(i).getQuantity());
            dayActivityDetails.setCampaignItemId(campaignItemAdapter.getProductItem(i).getId());
            dayActivityDetails.setDateTime(AppController.getInstance().getCurrentTime());
            // The day-activity id is read from preferences on each iteration and ties every record
            // to the same day.
            SyncDataDao.insertCampaignProductData(UserPreferences.getPreferences().getDayActivityId(this), dayActivityDetails);
        }
    }

    /**
     * Takes a View so it can serve as a click handler; the flag is set before the rows are
     * written, and finish runs last.
     */
    public void onStartDayClicked(View v) {
        if (validateEntry()) {
            UserPreferences.getPreferences().setDayStarted(this, true);
            insertCampaignProductItemData();
            finish();
        } else {
            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title), getString(R.string.enter_field_value));
        }
    }


}
