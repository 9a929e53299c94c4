/*
 * Shows a list of orders in a fragment: the view starts with an empty adapter, and each resume
 * swaps in the default orders stored in user preferences. The adapter must exist before
 * refreshAdapter is called, which the lifecycle ensures because onCreateView runs before onResume.
 */
package com.norlanex.nestleapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.adapter.OrderListAdapter;
import com.norlanex.nestleapp.bo.Order;
import com.norlanex.nestleapp.preferences.UserPreferences;

import java.util.ArrayList;

public class DefaultAssingedOrders extends Fragment {

    private OrderListAdapter madapter;
    private RecyclerView recyclerView;
    private ArrayList<Order> orders = new ArrayList<Order>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.defaultassigned, container, false);

        recyclerView = (RecyclerView)v.findViewById(R.id.defaultassignedlist);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(inflater.getContext());

        recyclerView.setLayoutManager(mLayoutManager);

        // Starts with an empty list so the view can show before any data is read; onResume
        // supplies the real orders.
        madapter = new OrderListAdapter(inflater,new ArrayList<Order>());

        recyclerView.setAdapter(madapter);

        return v;
    }

    /**
     * Hands the list to the adapter. It needs onCreateView to have run first, because madapter is
     * only assigned there.
     */
    public void refreshAdapter(ArrayList<Order> orders){

        madapter.refreshAdapter(orders);
    }

    @Override
    public void onResume() {
        super.onResume();

            // Reloads on every resume, so orders changed while the fragment was hidden show up
            // when it returns.
            refreshAdapter(UserPreferences.getPreferences().getDefautlOrder(getLayoutInflater().getContext()));
    }
}
