/*
 * Binds a list of Summary records to rows that show a name, a phone number, a status line and a
 * synced tick. Recycled rows keep their child views in a ViewHolder stored as the row's tag, so
 * the findViewById lookups run only when a row is first inflated. The constructor stores the
 * caller's list itself rather than a copy, so the count and rows follow that list.
 */
package com.norlanex.nestleapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.Summary;
import com.norlanex.nestleapp.utils.Constants;

import java.util.ArrayList;

public class SummaryAdapter extends BaseAdapter {

    private ArrayList<Summary> list;
    private Context context;
    private LayoutInflater mInflater;

    public SummaryAdapter(Context context, ArrayList<Summary> list) {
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
        // A null convertView means no row is available for reuse, so one is inflated and its child
        // views are cached in a new holder. Otherwise the holder set as the tag here is read back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.summary_item, null);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.name);
            holder.phone = convertView.findViewById(R.id.phone);
            holder.status = convertView.findViewById(R.id.status);
            holder.synced = convertView.findViewById(R.id.tick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Summary summary = list.get(position);
        holder.name.setText(summary.getName());
        holder.phone.setText(summary.getPhone());
        // A productive status equal to Constants.PROD_STATUS shows the fixed productive label. Any
        // other value shows the record's own interception status text instead.
        holder.status.setText(summary.getProductiveStatus() == Constants.PROD_STATUS
                ? context.getString(R.string.productive_status) : summary.getInterceptionStatus());
        // INVISIBLE keeps the tick's layout space even when the record's sync status is not
        // Constants.SYNC_DATA.
        holder.synced.setVisibility(summary.getSyncStatus() == Constants.SYNC_DATA ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Caches a row's child views so that rebinding a recycled row skips the lookups.
     */
    class ViewHolder {
        TextView name;
        TextView phone;
        TextView status;
        ImageView synced;
    }
}
