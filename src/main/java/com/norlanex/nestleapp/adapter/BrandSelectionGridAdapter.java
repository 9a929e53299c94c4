/*
 * Supplies brand logo tiles to a grid, loading each image from the shared base URL plus the
 * brand's image path. Brands whose active flag is not "Y" are dimmed. When there are no brands,
 * the adapter still reports one cell, so getView runs once and shows a no-data alert instead of
 * leaving the grid blank.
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

public class BrandSelectionGridAdapter extends BaseAdapter {

	private ArrayList<Brand> list;
	private LayoutInflater mInflater;
	private Context context;

	public BrandSelectionGridAdapter(Context context, ArrayList<Brand> list) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		try {
			this.list = list;
		} catch (Exception e) {
		}

	}

	@Override
	public int getCount() {
		// A null or empty list still yields a count of 1, so the grid asks for one placeholder
		// cell at position 0.
		if (list != null && list.size() > 0) {
			return list.size();
		}
		return 1;
	}

	/**
	 * Reads the list directly, so it fails for the placeholder cell that getCount reports when the
	 * list is empty.
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh view is inflated and given a holder in its tag; recycled views reuse that
		// holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.brand_item, null);
			holder = new ViewHolder();

			holder.brandImage = (ImageView) convertView.findViewById(R.id.brand_image);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (list != null && list.size() != 0) {
			// The flag is compared ignoring case: "Y" or "y" gives full opacity, and any other
			// value draws the logo at 10% alpha.
			if (list.get(position).getCurrentActiveBrand().equalsIgnoreCase("Y")){
				holder.brandImage.setAlpha(1.0f);
			} else {
				holder.brandImage.setAlpha(0.10f);
			}
			Picasso.with(context).load(AppController.getInstance().url + list.get(position).getImageUrl()).error(R.drawable.nologoavailable).into(holder.brandImage);
		} else {
			// Reached only for the placeholder cell, so the alert shows each time that cell is
			// bound.
			AlertDialogHelper.getDialogHelper().showAlert(context, context.getString(R.string.alert_title), context.getString(R.string.no_data));
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView brandImage;
	}
}
