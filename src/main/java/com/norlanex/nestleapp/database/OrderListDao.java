/*
 * Keeps a local SQLite copy of orders in the "orders" table and reads it back for display. Each
 * static method opens the shared connection with getConnection and releases it with
 * closeConnection before it returns. insertOdersList replaces the whole table with a fresh list,
 * and insertOder appends one row built from a Shop. getOrdersList filters by order_type and sorts
 * by status rank, then status text, then distance. The two update methods change the type or the
 * status of the rows matched by their order_id clause.
 */
package com.norlanex.nestleapp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlanex.nestleapp.bo.Order;
import com.norlanex.nestleapp.bo.Shop;

import java.util.ArrayList;

public class OrderListDao extends DatabaseConnection {

    /**
     * Writes the given list as the entire table, with one insert per order and no enclosing
     * transaction. An empty list leaves the table empty, and a null list throws only after the
     * delete below has already run.
     */
    public static void insertOdersList(ArrayList<Order> ordersList) {
        SQLiteDatabase connection = getConnection();

        // Clearing table before inserting fresh data
        String clearTablesQuery = "delete from orders";
        // The delete runs first, so after the loop the table holds only the rows from this list
        // and nothing from earlier syncs.
        connection.execSQL(clearTablesQuery);

        for (Order order : ordersList) {

            ContentValues contentValues = new ContentValues();
            contentValues.put("order_id", order.getOrderId());
            contentValues.put("id", order.getId());
            contentValues.put("mobile", order.getMobile());
            contentValues.put("shop_name", order.getShopName());
            contentValues.put("owner_name", order.getOwnerName());
            contentValues.put("address", order.getAddress());
            contentValues.put("cnic", order.getCnic());
            contentValues.put("latitude", order.getLatitude());
            contentValues.put("longitutde", order.getLongitutde());
            contentValues.put("shop_fascia_url", order.getShopFasciaUrl());
            contentValues.put("order_status", order.getOrderStatus());
            contentValues.put("order_date_time", order.getOrderDateTime());
            contentValues.put("products", order.getProducts());
            contentValues.put("order_amount", order.getOrderAmount());
            contentValues.put("assigned", order.getAssigned());
            contentValues.put("client_name", order.getClientName());
            contentValues.put("update_status_date_time", order.getUpdateStatusDateTime());
            contentValues.put("order_type", order.getOrderType());
            // The "distance" column is filled from getLocation, and getOrdersList reads it back
            // through setLocation, so these two must stay paired. The column is also the last sort
            // key in getOrdersList.
            contentValues.put("distance", order.getLocation());
            contentValues.put("pin_address", order.getPinAddress());
            // SQLiteDatabase.insert returns -1 instead of throwing when a row fails, and the
            // result is ignored here, so a failed order is skipped and the loop carries on.
            connection.insert("orders", null, contentValues);

        }

        closeConnection();
    }

    /**
     * Ranks the known statuses 1 to 5 and breaks ties by status text and then by ascending
     * distance. For example, a Pending order at distance 3 comes before a Delivered order at
     * distance 1, because rank 1 sorts before rank 5. A status not listed in the CASE gets a NULL
     * rank, which SQLite sorts ahead of every ranked row in ascending order.
     */
    public static ArrayList<Order> getOrdersList(String orderType) {
        SQLiteDatabase connection = getConnection();
        ArrayList<Order> orderList = new ArrayList<Order>();
        String getOrderQuery = "SELECT *  FROM orders WHERE order_type=? ORDER BY CASE " +
                "             WHEN order_status = 'Pending' THEN 1" +
                "             WHEN order_status = 'Partially Delivered' THEN 2" +
                "             WHEN order_status = 'Rejected' THEN 3" +
                "             WHEN order_status = 'Canceled' THEN 4" +
                "             WHEN order_status = 'Delivered' THEN 5 END,order_status,distance ASC";
        // String.valueOf on a null orderType yields the text "null", so a null argument matches
        // only rows whose order_type is that literal text.
        Cursor cursor = connection.rawQuery(getOrderQuery, new String[]{String.valueOf(orderType)});

        while (cursor.moveToNext()) {
            Order order = new Order();
            order.setOrderId(cursor.getInt(cursor.getColumnIndex("order_id")));
            order.setId(cursor.getInt(cursor.getColumnIndex("id")));
            order.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            order.setShopName(cursor.getString(cursor.getColumnIndex("shop_name")));
            order.setOwnerName(cursor.getString(cursor.getColumnIndex("owner_name")));
            order.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            order.setCnic(cursor.getString(cursor.getColumnIndex("cnic")));
            order.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            order.setLongitutde(cursor.getString(cursor.getColumnIndex("longitutde")));
            order.setShopFasciaUrl(cursor.getString(cursor.getColumnIndex("shop_fascia_url")));
            order.setOrderStatus(cursor.getString(cursor.getColumnIndex("order_status")));
            order.setOrderDateTime(cursor.getString(cursor.getColumnIndex("order_date_time")));
            order.setProducts(cursor.getInt(cursor.getColumnIndex("products")));
            order.setOrderAmount(cursor.getFloat(cursor.getColumnIndex("order_amount")));
            order.setAssigned(cursor.getString(cursor.getColumnIndex("assigned")));
            order.setClientName(cursor.getString(cursor.getColumnIndex("client_name")));
            order.setUpdateStatusDateTime(cursor.getString(cursor.getColumnIndex("update_status_date_time")));
            order.setOrderType(cursor.getString(cursor.getColumnIndex("order_type")));
            order.setLocation(cursor.getFloat(cursor.getColumnIndex("distance")));
            order.setPinAddress(cursor.getString(cursor.getColumnIndex("pin_address")));
            orderList.add(order);

        }
        // The cursor is closed before the connection is released, so it is never left open on a
        // closed database.
        cursor.close();
        closeConnection();
        return orderList;

    }

    /**
     * After this runs, the order leaves the list returned for its old type and appears in
     * getOrdersList("ASSIGNED").
     */
    public static void updateOrderType(int orderId) {
        SQLiteDatabase connection = getConnection();

        String updateQuery = "UPDATE orders SET order_type='ASSIGNED' WHERE order_id = ' "+orderId+" '";
        connection.execSQL(updateQuery);

        closeConnection();
    }

    public static void updateOrderStatus(int orderId,String orderStatus){
        SQLiteDatabase connection = getConnection();

        // The new status is bound as a parameter, and it changes where the row sorts. For example,
        // setting 'Delivered' moves the order to rank 5, behind every Pending order of the same
        // type.
        String updateQuery = "UPDATE orders SET order_status=? WHERE order_id = ' "+orderId+" '";
        connection.execSQL(updateQuery, new Object[]{String.valueOf(orderStatus)});

        closeConnection();
    }

    /**
     * Appends a single row without clearing the table, using the same columns as insertOdersList
     * but taking mobile from getUserMobile. The next insertOdersList call deletes the row again.
     */
    public static void insertOder(Shop order){

        SQLiteDatabase connection=getConnection();
            ContentValues contentValues=new ContentValues();
            contentValues.put("order_id", order.getOrderId());
            contentValues.put("id", order.getId());
            contentValues.put("mobile", order.getUserMobile());
            contentValues.put("shop_name", order.getShopName());
            contentValues.put("owner_name", order.getOwnerName());
            contentValues.put("address", order.getAddress());
            contentValues.put("cnic", order.getCnic());
            contentValues.put("latitude", order.getLatitude());
            contentValues.put("longitutde", order.getLongitutde());
            contentValues.put("shop_fascia_url", order.getShopFasciaUrl());
            contentValues.put("order_status", order.getOrderStatus());
            contentValues.put("order_date_time", order.getOrderDateTime());
            contentValues.put("products", order.getProducts());
            contentValues.put("order_amount", order.getOrderAmount());
            contentValues.put("assigned", order.getAssigned());
            contentValues.put("client_name", order.getClientName());
            contentValues.put("update_status_date_time", order.getUpdateStatusDateTime());
            contentValues.put("order_type", order.getOrderType());
            contentValues.put("distance", order.getLocation());
            contentValues.put("pin_address", order.getPinAddress());
            connection.insert("orders", null, contentValues);

        closeConnection();
    }


}
