/*
 * Supplies the fragment for each tab of the orders pager. A new fragment is created on every
 * getItem call, and with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment is
 * resumed.
 */
package com.norlanex.nestleapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norlanex.nestleapp.ui.DefaultAssingedOrders;
import com.norlanex.nestleapp.ui.ManuallyAssingedOrders;
import com.norlanex.nestleapp.ui.PendingOrders;

public class OrdersPageAdapter extends FragmentStatePagerAdapter {
    private int tabCount;

    public OrdersPageAdapter(FragmentManager fm, int tabCount) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 1 and 2 map to their own fragments. Position 0 and any other value fall to the
        // default case, so a tabCount above 3 repeats DefaultAssingedOrders.
        switch (position) {
            case 1:
                return new ManuallyAssingedOrders();
            case 2:
                return new PendingOrders();
            default:
                return new DefaultAssingedOrders();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
