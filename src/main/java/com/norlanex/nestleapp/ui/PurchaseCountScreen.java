/*
 * Same content as the campaign stats screen, plus a sold-count alert. The alert's inventory list
 * is a second database read, separate from the one the list view uses.
 */
package com.norlanex.nestleapp.ui;

import android.os.Bundle;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.database.LoadDataDao;
import com.norlanex.nestleapp.utils.AlertDialogHelper;

public class PurchaseCountScreen extends CampaignStatsScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialogHelper.getDialogHelper().showCampaignSoldAlert(this, getString(R.string.purchase_count),
                LoadDataDao.getInventoryList());
    }
}
