/*
 * Lists inventory entries with title, sold stock and available stock, reusing row views through a
 * ViewHolder kept in the view tag.
 */
package com.norlanex.nestleapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.Inventory;

import java.util.ArrayList;

public class StockAdapter extends BaseAdapter {
    ArrayList<Inventory> list;
    private Context context;
    private LayoutInflater mInflater;


    public StockAdapter(Context context, ArrayList<Inventory> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Exposes the backing list itself, typed with a wildcard.
     */
    public ArrayList<?> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null or empty list both report zero rows.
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.stock_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView
                    .findViewById(R.id.name);
            holder.soldStock = (TextView) convertView.findViewById(R.id.sold_stock);
            holder.availableStock = (TextView) convertView.findViewById(R.id.available_stock);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Concatenating with "" turns the value into a String; a bare int passed to setText would
        // be taken as a string resource id.
        holder.availableStock.setText("" + list.get(position).getAvailableStock());
        holder.name.setText(list.get(position).getTitle());
        holder.soldStock.setText(""+list.get(position).getSoldStock());

        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView soldStock;
        TextView availableStock;
    }
}
