/*
 * Shows the brand list in a grid. Tapping an active brand stores it as the current brand and opens
 * the next step. The screenType extra picks that step: the out-of-stock type opens the first
 * out-of-stock form, and any other value opens the promos and news screen. The brand image address
 * is handed over through the shared DataHolder rather than the intent.
 */
package com.norlanex.nestleapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.BrandSelectionGridAdapter;
import com.norlanex.nestleapp.bo.Brand;
import com.norlanex.nestleapp.bo.Forms;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.formUtils.InterceptionHelper;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.norlanex.nestleapp.utils.DataHolder;

import java.util.ArrayList;

public class BrandSelectionScreen extends BaseActivity implements AdapterView.OnItemClickListener {

    private ArrayList<Brand> brandList;
    private int screenType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection_screen);
        // A missing extra gives 0, which takes the promos-and-news branch unless
        // Constants.OOS_SCREEN_TYPE is 0.
        screenType = getIntent().getIntExtra(getString(R.string.screenType), 0);
        brandList = LoginDao.getBrandList();
        GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(new BrandSelectionGridAdapter(this, brandList));
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only brands whose active flag equals "Y", in any case, respond to a tap; other taps are
        // silently ignored.
        if (!brandList.get(position).getCurrentActiveBrand().equalsIgnoreCase("Y")) {
            return;
        }
        Brand brand = brandList.get(position);
        // Saved before branching; the promos and news screen reads the brand id back from
        // preferences rather than from an intent extra.
        UserPreferences.getPreferences().setBrandId(this, brand.getId());
        if (screenType == Constants.OOS_SCREEN_TYPE) {
            startOutOfStock(brand.getId());
        } else {
            DataHolder.getDataHolder().setImageUrl(AppController.getInstance().url + brand.getImageUrl());
            startActivity(new Intent(this, PromoAndNewsScreen.class));
        }
    }

    private void startOutOfStock(int brandId) {
        // Only the first matching form is used. An empty result shows an alert and creates no
        // interception.
        ArrayList<Forms> forms = LoginDao.getOOSForm(brandId, Constants.OOS_CATEGORY_TYPE);
        if (forms.isEmpty()) {
            AlertDialogHelper.getDialogHelper().showAlert(this, getString(R.string.alert_title),
                    getString(R.string.no_form_found));
        } else {
            // The interception row is inserted before the form screen opens.
            InterceptionHelper.getInstance().insertInterception(this, Constants.OOS);
            Intent intent = new Intent(this, FormLoadingScreen.class);
            intent.putExtra("formId", forms.get(0).getId());
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }
}
