/*
 * Pages through brand promotion images in a ViewPager, loading each picture from the shared base
 * URL plus the promo's image path. Pages are not recycled. instantiateItem inflates a view, adds
 * it to the container and returns it as the page key. isViewFromObject matches that same view by
 * identity, and destroyItem removes it.
 */
package com.norlanex.nestleapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.BrandPromos;
import com.norlanex.nestleapp.utils.AppController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {

    Context context;
    ArrayList<BrandPromos> brandPromos;

    public CustomPagerAdapter(Context context, ArrayList<BrandPromos> brandPromos) {
        this.context = context;
        this.brandPromos = brandPromos;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The context must be an Activity, because its inflater is reached through a cast. Passing
        // false for attachToRoot leaves the view to the explicit addView call below.
        View itemView = ((Activity) context).getLayoutInflater().inflate(R.layout.pager_item, container, false);
        ViewHolder holder = new ViewHolder();

        holder.imageView = (ImageView) itemView.findViewById(R.id.pager_image);

        // If the combined URL fails to load, the not-available drawable is shown instead.
        Picasso.with(context).load(AppController.getInstance().url + brandPromos.get(position).getImageUrl()).error(R.drawable.img_not_available).into(holder.imageView);

        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    @Override
    public int getCount() {
        return brandPromos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * A fresh holder is made for every page and is never stored on the view.
     */
    public class ViewHolder {
        ImageView imageView;
    }
}
