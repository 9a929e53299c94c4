/*
 * Shows a list of strings, one per row, using the platform's built-in single-text-line row layout.
 */
package com.norlanex.nestleapp.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class MenuItemsAdapter extends ArrayAdapter<String> {

    public MenuItemsAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
