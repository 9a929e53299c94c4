/*
 * Lists stock records: LoadDataDao.getStockList is called with the "STOCK_INPUT" key, and the
 * returned Inventory list is shown in a ListView through a StockSummaryAdapter; the screen only
 * displays data.
 */
package com.norlanex.nestleapp.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.StockSummaryAdapter;
import com.norlanex.nestleapp.bo.Inventory;
import com.norlanex.nestleapp.database.LoadDataDao;

import java.util.ArrayList;

public class StockSummaryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_summary);
        ListView listView = (ListView) findViewById(R.id.product_list);
        ArrayList<Inventory> inventoryArrayList= LoadDataDao.getStockList("STOCK_INPUT");
        StockSummaryAdapter stockSummaryAdapter=new StockSummaryAdapter(this,inventoryArrayList);
        listView.setAdapter(stockSummaryAdapter);
    }
}
