/*
 * Builds a menu of titled icon rows from two parallel arrays, titles and icon resource ids, where
 * entry i of each forms row i. The start-day entry is relabelled as end day while the preferences
 * say the day has started. The label therefore follows the day state without any change to the
 * arrays.
 */
package com.norlanex.nestleapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.preferences.UserPreferences;

public class SliderAdapter extends BaseAdapter {
    private String[] TITLE;
    private int[] ICONS;
    private Context context;
    private LayoutInflater mInflater;


    public SliderAdapter(Context context, int[] icons, String[] title) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        TITLE = title;
        ICONS = icons;
    }

    @Override
    public int getCount() {
        // The row count comes from the titles only, so the icon array needs at least as many
        // entries for getView to index it.
        if(TITLE!=null&&TITLE.length>0){
            return TITLE.length;
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return TITLE[position];
    }

    public String getSelectedItem(int position) {
        return TITLE[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.slider_item, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView
                    .findViewById(R.id.slider_text);
            holder.icon = convertView.findViewById(R.id.slider_icon);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title is set first, then overwritten for the start-day row, which is matched
        // case-insensitively against the start_day string.
        holder.text.setText("" + TITLE[position]);
        if(TITLE[position].equalsIgnoreCase(context.getString(R.string.start_day))){
            if(UserPreferences.getPreferences().isDayStarted(context))
                holder.text.setText(context.getString(R.string.end_day));
            else
                holder.text.setText(context.getString(R.string.start_day));
        }
        // ICONS holds drawable resource ids, resolved against the context for each bind.
        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, ICONS[position]));

        return convertView;
    }

    class ViewHolder {
        TextView text;
        ImageView icon;
    }
}
