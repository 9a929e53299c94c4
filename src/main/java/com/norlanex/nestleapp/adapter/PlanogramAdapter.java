/*
 * Shows planogram images in a list, one row per Planogram element, each loaded as a bitmap from
 * the element's url. Rows reuse an inflated view through a ViewHolder kept in the view tag. The
 * no-logo drawable is shown while an image loads and also when loading fails.
 */
package com.norlanex.nestleapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.Planogram;

import java.util.ArrayList;

public class PlanogramAdapter extends BaseAdapter {
    private ArrayList<Planogram> list;
    private Context context;
    private LayoutInflater mInflater;


    public PlanogramAdapter(Context context, ArrayList<Planogram> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        try{
            this.list = list;
        }catch (Exception e){
        }
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so the list view requests no rows.
        if(list!=null&&list.size()>0){
            return list.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Returns the same element as getItem, typed as Planogram.
     */
    public Planogram getSelectedItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.planogram_item, null);
            holder = new ViewHolder();
            holder.planogram =  convertView
                    .findViewById(R.id.planogram_image);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind starts a new Glide request into the same ImageView; Glide replaces the
        // earlier request for that target, so a recycled row ends with this position's image.
        Glide.with(context)
                .asBitmap()
                .load(list.get(position).getUrl())
                .apply(new RequestOptions().placeholder(R.drawable.nologoavailable).error(R.drawable.nologoavailable))
                .into(holder.planogram);
        return convertView;
    }

    public class ViewHolder {
        ImageView planogram ;
    }
}
