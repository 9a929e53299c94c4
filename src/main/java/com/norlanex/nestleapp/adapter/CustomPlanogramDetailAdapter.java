/*
 * Shows planograms as swipeable pages, each with a title, a description and a zoomable image. Each
 * page view is inflated per position and added to the container. That same view is returned as the
 * key, matched by identity in isViewFromObject and removed in destroyItem. Images load from each
 * planogram's own URL as given, with no base URL prepended.
 */
package com.norlanex.nestleapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.Planogram;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomPlanogramDetailAdapter extends PagerAdapter {

    Context context;
    ArrayList<Planogram> planograms;

    public CustomPlanogramDetailAdapter(Context context, ArrayList<Planogram> planograms) {
        this.context = context;
        this.planograms = planograms;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The cast requires the context to be an Activity; a plain application context would fail
        // here.
        View itemView = ((Activity) context).getLayoutInflater().inflate(R.layout.planogram_pager_item, container, false);
        ViewHolder holder = new ViewHolder();

        holder.title = (TextView) itemView.findViewById(R.id.pager_title);
        holder.description = (TextView) itemView.findViewById(R.id.pager_description);
        holder.planogramImage = (ImageView) itemView.findViewById(R.id.pager_image);

        // The pinch-to-zoom touch handler goes on the image view itself, so gestures zoom and pan
        // inside the page.
        holder.planogramImage.setOnTouchListener(new ImageMatrixTouchHandler(itemView.getContext()));

        // Unlike the promo pager, the URL is used unchanged, so it must already be absolute. A
        // failed load shows the no-logo drawable.
        Picasso.with(context).load(planograms.get(position).getUrl()).error(R.drawable.nologoavailable).into(holder.planogramImage);
        holder.title.setText(planograms.get(position).getTitle());
        holder.description.setText(planograms.get(position).getDescription());
        // The view is added through the plain ViewGroup, while destroyItem casts the container to
        // ViewPager to remove it.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public int getCount() {
        return planograms.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public class ViewHolder {
        ImageView planogramImage;
        TextView title, description;
    }
}
