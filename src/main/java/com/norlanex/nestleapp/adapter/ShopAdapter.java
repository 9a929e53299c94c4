/*
 * Lists shops by title and marks each row from stored data. A row gets a green background when the
 * shop is recorded as visited on the current route. It gets a remark icon when a remark id above
 * zero is stored for the shop in the current day activity and the configured app type is NDN. Both
 * checks query LoadDataDao with values read from UserPreferences on every bind, so each bound row
 * makes two or three lookups.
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
import com.norlanex.nestleapp.bo.retrofit.CeShop;
import com.norlanex.nestleapp.database.LoadDataDao;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;

import java.util.ArrayList;

public class ShopAdapter extends BaseAdapter {
    ArrayList<CeShop> list;
    private Context context;
    private LayoutInflater mInflater;


    public ShopAdapter(Context context, ArrayList<CeShop> list) {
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
            convertView = mInflater.inflate(R.layout.shop_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView
                    .findViewById(R.id.name);
            holder.tick = (ImageView) convertView.findViewById(R.id.tick);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getTitle());
        int shopId = list.get(position).getId();
        // The visited state is looked up by shop id and the stored route id on every bind and is
        // not cached.
        boolean isVisited = LoadDataDao.isItemVisited(-1, Constants.ITEM_TYPE_SHOP,
                shopId, UserPreferences.getPreferences().getRouteId(context));
        // Both branches set the background, so a recycled row does not keep the previous shop's
        // highlight.
        if (isVisited) {
            holder.name.setBackground(context.getResources().getDrawable(
                    R.drawable.green_checked));
        } else {
            holder.name.setBackgroundColor(context.getResources().getColor(
                    R.color.transparent));
        }
        // The remark lookup runs again to pick the icon. Otherwise the tick is hidden and its
        // background reset to the done icon.
        if (getSelectedRemarkId(shopId) > 0
                && UserPreferences.getPreferences().getConfigurations(context)
                .getAppType().equalsIgnoreCase("NDN")) {
            holder.tick.setVisibility(View.VISIBLE);
            holder.tick.setBackground(ContextCompat.getDrawable(context,
                    AppController.loadRemarkIcon(getSelectedRemarkId(shopId))));
        } else {
            holder.tick.setVisibility(View.GONE);
            holder.tick.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_done));
        }

        return convertView;
    }

    /**
     * get Selected remark id if visited.
     **/
    private int getSelectedRemarkId(int shopId) {
        // The stored day activity id is cast to int before the remark lookup with route and shop
        // id.
        int rid = LoadDataDao.getShopRemarkId(
                (int) UserPreferences.getPreferences().getDayActivityId(
                        context),
                UserPreferences.getPreferences().getRouteId(context), shopId);
        return rid;

    }

    class ViewHolder {
        TextView name;
        ImageView tick;
    }
}
