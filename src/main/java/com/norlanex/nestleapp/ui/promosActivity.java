/*
 * Shows the shop name from saved preferences and pages through the brand promos stored for the
 * "type" passed in the launching Intent. onCreate reads that list from LoginDao and hands it to a
 * CustomPagerAdapter on the ViewPager. An empty list is swapped for a single placeholder entry, so
 * the pager always has a page.
 */
package com.norlanex.nestleapp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.CustomPagerAdapter;
import com.norlanex.nestleapp.bo.BrandPromos;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.preferences.UserPreferences;

import java.util.ArrayList;

public class promosActivity extends BaseActivity {

    private TextView name;

    private CustomPagerAdapter adapter;
    private ViewPager viewPager;
    private ArrayList<BrandPromos> brandPromoses;

    private String type;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promos_screen);

        name = (TextView) findViewById(R.id.name);

        name.setText(UserPreferences.getPreferences().getShopName(promosActivity.this));

        viewPager = findViewById(R.id.viewpager);
        // The same type string is the key for the promo lookup below; it is null if the Intent
        // carries no "type" extra.
        type = getIntent().getStringExtra("type");

        brandPromoses = LoginDao.getBrandPromosList(type);

        // Placeholder: id 1 with image URL "url", so the adapter gets a one-item list instead of
        // zero pages.
        if (brandPromoses.size() == 0) {
            BrandPromos brandPromos = new BrandPromos();
            brandPromos.setId(1);
            brandPromos.setImageUrl("url");
            ArrayList<BrandPromos> tempList = new ArrayList<>();
            tempList.add(brandPromos);
            adapter = new CustomPagerAdapter(promosActivity.this, tempList);
            viewPager.setAdapter(adapter);

        } else {

            adapter = new CustomPagerAdapter(promosActivity.this, brandPromoses);
            viewPager.setAdapter(adapter);

        }
    }


    /**
     * Click handler that only closes this screen, returning to the previous activity on the back
     * stack.
     */
    public void onSelectClicked(View view) {
        finish();

    }




}
