/*
 * Shows the planograms passed in the intent as a grid, and opens PlanogramDetailActivity on a tap.
 * The same string-resource key carries the list into this screen and on to the detail screen,
 * together with the tapped index.
 */
package com.norlanex.nestleapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.PlanogramAdapter;
import com.norlanex.nestleapp.bo.Planogram;

import java.util.ArrayList;

public class PlanogramListScreen extends AppCompatActivity implements AdapterView.OnItemClickListener {

    PlanogramAdapter planogramAdapter;
    ArrayList<Planogram> planogramArrayList;

    GridView gridView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planogram_list_screen);
        planogramArrayList = (ArrayList) getIntent().getSerializableExtra(getString(R.string.planogram));
        gridView = findViewById(R.id.gridview);
        planogramAdapter = new PlanogramAdapter(this, planogramArrayList);
        gridView.setAdapter(planogramAdapter);
        // A selector alpha of 0 hides the grid's built-in highlight on press.
        gridView.getSelector().setAlpha(0);
        gridView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PlanogramDetailActivity.class);
        // Sends the whole list rather than the single item, so the detail pager can swipe to the
        // other planograms from the tapped one.
        intent.putExtra(getString(R.string.planogram), planogramArrayList);
        intent.putExtra("position", position);
        startActivity(intent);

    }
}
