package com.norlanex.nestleapp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.StockAdapter;
import com.norlanex.nestleapp.bo.Inventory;
import com.norlanex.nestleapp.bo.Quantity;
import com.norlanex.nestleapp.database.LoadDataDao;
import com.norlanex.nestleapp.database.SyncDataDao;
import com.norlanex.nestleapp.preferences.UserPreferences;

import java.util.ArrayList;

public class PurchaseCountScreen extends BaseActivity implements View.OnClickListener {

    private EditText campaignSold;
    private ArrayList<Inventory> inventoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_purchased_dialog);
        ((TextView) findViewById(R.id.dialoug_title)).setText(getString(R.string.purchase_count));
        inventoryList = LoadDataDao.getInventoryList();
        ((ListView) findViewById(R.id.inventory_list)).setAdapter(new StockAdapter(this, inventoryList));
        campaignSold = findViewById(R.id.campaign_sold);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String count = campaignSold.getText().toString();
        if (count.matches("")) {
            Toast.makeText(this, R.string.enter_field_value, Toast.LENGTH_LONG).show();
        } else if (count.matches("0")) {
            Toast.makeText(this, R.string.enter_valid_number, Toast.LENGTH_LONG).show();
        } else {
            for (Inventory inventory : inventoryList) {
                Quantity quantity = LoadDataDao.getCampaignItemQuantity(inventory.getCampaignItemId());
                if (quantity.getQuantity() * Integer.parseInt(count) > quantity.getAvailableQuantity()) {
                    Toast.makeText(this, R.string.current_inventory_low, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            SyncDataDao.updatePurchasedCount(UserPreferences.getPreferences().getInterceptionId(this), Integer.parseInt(count));
            finish();
        }
    }
}
