/*
 * Lists Item rows, each with a title and an editable quantity box, and writes what the user types
 * straight back into the matching Item's quantity. Because rows are recycled, each bind swaps the
 * row's text watcher: the old one is detached before the text is reset, and a new one bound to the
 * current item is attached afterwards. The Item objects edited are the ones in the caller's list,
 * so reading that list after editing yields the entered quantities.
 */
package com.norlanex.nestleapp.bo;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.norlanex.nestleapp.R;

import java.util.ArrayList;

public class CampaignItemAdapter extends BaseAdapter {
    private ArrayList<Item> list;
    private LayoutInflater mInflater;

    public CampaignItemAdapter(Context context, ArrayList<Item> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Typed accessor for the element at a position, without the cast that getItem needs.
     */
    public Item getProductItem(int position) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.campaign_item_row, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.quantity = (EditText) convertView.findViewById(R.id.item_quantity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The old watcher must be detached before setText. Otherwise the watcher from the row's
        // previous position would fire on the new text and overwrite the old item's quantity with
        // this item's value.
        if (holder.textWatcher != null) {
            holder.quantity.removeTextChangedListener(holder.textWatcher);
        }
        final Item item = list.get(position);
        holder.title.setText(item.getTitle());
        // A quantity of 0 or below is shown as an empty box rather than as a number.
        holder.quantity.setText(item.getQuantity() > 0 ? "" + item.getQuantity() : "");
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text stores 0, and text such as 12 stores 12. Text that parseInt cannot
                // read as an int, such as a lone minus sign or a number beyond int range, throws
                // NumberFormatException.
                item.setQuantity(s.length() > 0 ? Integer.parseInt(s.toString()) : 0);
            }
        };
        holder.quantity.addTextChangedListener(holder.textWatcher);
        return convertView;
    }

    class ViewHolder {
        TextView title;
        EditText quantity;
        TextWatcher textWatcher;
    }
}
