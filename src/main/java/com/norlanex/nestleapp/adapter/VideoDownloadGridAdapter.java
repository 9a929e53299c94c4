/*
 * Shows one grid tile per Brand, with the brand's logo loaded by Picasso and a tick when the
 * brand's video file already exists on the device. Tapping a tile opens a dialog that offers to
 * download that brand's video. The brand id, as a string, keys both the download request and the
 * local file lookup, so the tick appears only when the two agree.
 */
package com.norlanex.nestleapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.Brand;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VideoDownloadGridAdapter extends BaseAdapter {

    private ArrayList<Brand> list;
    private Context context;
    private LayoutInflater mInflater;

    public VideoDownloadGridAdapter(Context context, ArrayList<Brand> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.media_grid_item, null);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.grid_image);
            holder.downloaded = convertView.findViewById(R.id.tick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Brand brand = list.get(position);
        // The image address is the shared base url from AppController followed by the brand's
        // relative image path. If the load fails, the nologoavailable drawable is shown instead.
        Picasso.with(context).load(AppController.getInstance().url + brand.getImageUrl()).error(R.drawable.nologoavailable).into(holder.image);
        // GONE hides the tick and frees its space. The file check runs on every bind, so the tick
        // reflects whether the file exists each time the tile is redrawn.
        holder.downloaded.setVisibility(AppController.getInstance().getVideoFile(context, "" + brand.getId()).exists()
                ? View.VISIBLE : View.GONE);
        // A fresh listener is set on every bind and replaces the one from the row's previous
        // position. A recycled tile therefore always acts on the brand it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogHelper.getDialogHelper().downloadVideoAlert(context, context.getString(R.string.alert_title),
                        context.getString(R.string.download_video_alert), brand.getVideoUrl(), "" + brand.getId());
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        ImageView downloaded;
    }
}
