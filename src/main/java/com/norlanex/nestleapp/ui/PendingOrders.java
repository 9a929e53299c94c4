/*
 * Fragment that lists pending orders in a RecyclerView. The adapter starts empty in onCreateView
 * and is refilled from the pending orders held in UserPreferences on every onResume.
 * refreshAdapter relies on onCreateView having already created madapter.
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

public class PendingOrders extends Fragment {
    private RecyclerView recyclerView;
    private OrderListAdapter madapter;
    private ArrayList<Order> orders = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pendingorders, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.pendingorderdlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        madapter = new OrderListAdapter(inflater, new ArrayList<Order>());
        recyclerView.setAdapter(madapter);
        return view;
    }

    public void refreshAdapter(ArrayList<Order> myOrders) {
        madapter.refreshAdapter(myOrders);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows any changes made to the stored pending orders while
        // another screen was in front.
        refreshAdapter(UserPreferences.getPreferences().getPendingOrder(getLayoutInflater().getContext()));
    }
}
