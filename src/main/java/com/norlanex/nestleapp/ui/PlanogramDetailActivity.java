/*
 * Pages through the planograms passed in the intent, starting at the index given in the "position"
 * extra. As a page scrolls, onPageScrolled compares the current offset with the previous one and
 * snaps the pager to the current or the next page before the drag ends.
 */
package com.norlanex.nestleapp.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.CustomPlanogramDetailAdapter;
import com.norlanex.nestleapp.bo.Planogram;

import java.util.ArrayList;

public class PlanogramDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ArrayList<Planogram> planogramArrayList;

    private ViewPager viewPager;
    private float mLastPositionOffset=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planogram_detail_screen);
        planogramArrayList = (ArrayList) getIntent().getSerializableExtra(getString(R.string.planogram));
        viewPager = findViewById(R.id.viewpager);
        CustomPlanogramDetailAdapter adapter = new CustomPlanogramDetailAdapter(this, planogramArrayList);
        viewPager.setAdapter(adapter);
        // Defaults to page 0 when no position extra is present; PlanogramListScreen sends the
        // index of the tapped grid cell.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        // Moving backward below 0.9 snaps to the current page, and moving forward past 0.8 jumps
        // to the next: offsets going 0.5 then 0.85 select position+1, while 0.95 then 0.7 stay on
        // position.
        if(positionOffset<mLastPositionOffset && positionOffset<0.9){
            viewPager.setCurrentItem(position);
        } else if(positionOffset>mLastPositionOffset && positionOffset>0.8){
            viewPager.setCurrentItem(position+1);
        }
        mLastPositionOffset = positionOffset;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
    }
}
