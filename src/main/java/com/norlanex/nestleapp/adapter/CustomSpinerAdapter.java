/*
 * Feeds FieldValue titles into a list or spinner widget, reusing row views through a holder kept
 * in each view's tag.
 */
package com.norlanex.nestleapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.retrofit.FieldValue;

import java.util.ArrayList;

public class CustomSpinerAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	ArrayList<FieldValue> fieldValues;

	public CustomSpinerAdapter(Context context, ArrayList<FieldValue> fieldValues) {
		mInflater = LayoutInflater.from(context);
		this.fieldValues = fieldValues;
	}

	@Override
	public int getCount() {
		// Reports one fewer row than the list holds, so the last FieldValue is never shown. With
		// three values, only positions 0 and 1 appear. A null or empty list gives zero rows.
		if (fieldValues != null && fieldValues.size() > 0) {
			return fieldValues.size()-1;
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		return fieldValues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_spiner_item, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Because the count stops at size minus one, the position stays inside the list here.
		holder.text.setText(fieldValues.get(position).getTitle());

		return convertView;
	}

	class ViewHolder {
		TextView text;
	}
}
