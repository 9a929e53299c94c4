/*
 * Pairs a shop with the list of order detail lines that belong to it; both are read-only here.
 */
package com.norlanex.nestleapp.bo;

import java.util.ArrayList;

public class OrderSummary {
    private Shop shop;
    private ArrayList<OrderDetail> orderdetail;

    public Shop getShop() {
        return shop;
    }

    public ArrayList<OrderDetail> getOrderdetail() {
        return orderdetail;
    }
}
