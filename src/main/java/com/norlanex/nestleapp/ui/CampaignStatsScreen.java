/*
 * Shows the campaign name and a stock list of the inventory, both read from the local database on
 * create; a subclass adds its own steps after calling super.onCreate.
 */
package com.norlanex.nestleapp.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.StockAdapter;
import com.norlanex.nestleapp.database.LoadDataDao;

public class CampaignStatsScreen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_stats_screen);
        ((TextView) findViewById(R.id.campaign_name)).setText(LoadDataDao.getCampaignName());
        ((ListView) findViewById(R.id.product_list)).setAdapter(new StockAdapter(this, LoadDataDao.getInventoryList()));
    }
}
