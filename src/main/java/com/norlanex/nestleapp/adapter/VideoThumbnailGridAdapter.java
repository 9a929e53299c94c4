/*
 * Fills a grid with a thumbnail image for each Tvc item, using the same tile layout as the
 * download grid. Rows are recycled without a holder, so the image view is looked up on every bind.
 */
package com.norlanex.nestleapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.Tvc;
import com.norlanex.nestleapp.utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VideoThumbnailGridAdapter extends BaseAdapter {

    private ArrayList<Tvc> list;
    private Context context;
    private LayoutInflater mInflater;

    public VideoThumbnailGridAdapter(Context context, ArrayList<Tvc> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Returns the same element as getItem, but typed as Tvc so callers need no cast.
     */
    public Tvc getSelectedItem(int position) {
        return list.get(position);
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.media_grid_item, null);
        }
        // The image address is the YOUTUBE_IMAGE_URL constant, then the item's url value, then the
        // fixed suffix /0.jpg. If the load fails, the nologoavailable drawable is shown instead.
        Picasso.with(context).load(Constants.YOUTUBE_IMAGE_URL + list.get(position).getUrl() + "/0.jpg")
                .error(R.drawable.nologoavailable).into((ImageView) convertView.findViewById(R.id.grid_image));
        return convertView;
    }
}
