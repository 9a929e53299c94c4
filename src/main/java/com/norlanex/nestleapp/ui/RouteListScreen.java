/*
 * Lists the routes as text rows. Tapping one stores the chosen route id in preferences and opens
 * the shop list.
 */
package com.norlanex.nestleapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.MenuItemsAdapter;
import com.norlanex.nestleapp.bo.CeRoute;
import com.norlanex.nestleapp.database.LoginDao;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AppController;

import java.util.ArrayList;

public class RouteListScreen extends BaseActivity implements AdapterView.OnItemClickListener {

    private ArrayList<CeRoute> routeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_list_screen);
        routeList = LoginDao.getRouteList();
        ListView listView = findViewById(R.id.route_list);
        // The adapter shows strings built from routeList, and taps map back through routeList by
        // position, so both must keep the same order.
        listView.setAdapter(new MenuItemsAdapter(this, AppController.getStringList(routeList)));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The intent carries no extras, so the route id reaches the next screen only through
        // preferences.
        UserPreferences.getPreferences().setRouteId(this, routeList.get(position).getId());
        startActivity(new Intent(this, ShopListScreen.class));
    }
}
