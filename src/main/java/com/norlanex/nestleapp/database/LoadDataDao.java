/*
 * Provides static queries and one insert over the local database. Each method calls getConnection,
 * runs its SQL, closes the cursor and then calls closeConnection, so each call is a complete
 * open-use-close cycle. SQL is built by concatenating the arguments, except in getStockList, which
 * binds the interception type. The inventory and stock queries keep only rows dated on
 * AppController's current day. Two of them subtract stock already handed out, using a purchase
 * count that SyncDataDao reads over the still-open handle.
 */
package com.norlanex.nestleapp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlanex.nestleapp.bo.CeSurveyDetail;
import com.norlanex.nestleapp.bo.Inventory;
import com.norlanex.nestleapp.bo.Item;
import com.norlanex.nestleapp.bo.Quantity;
import com.norlanex.nestleapp.bo.VisitedItem;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;

import java.util.ArrayList;

/**
 * Inherits the static getConnection and closeConnection, which every method here calls
 * unqualified.
 */
public class LoadDataDao extends DatabaseConnection {


   /**
    * Returns null when no form has that id. If several rows match, the loop leaves the last row's
    * title.
    */
   public static String getFormNameById(int formId) {
        SQLiteDatabase dbase = getConnection();

        String sql = "SELECT title FROM forms where form_id =" + formId;
        Cursor c = dbase.rawQuery(sql, null);
        // On an empty result the cursor is not moved. isAfterLast is true for a zero-row cursor,
        // so the loop below is skipped and the default value is returned. The same pattern recurs
        // in every method.
        if (c.getCount() > 0) {
            c.moveToFirst();
        }
        String formName = null;
        while (!c.isAfterLast()) {
            formName = c.getString(c.getColumnIndex("title"));
            c.moveToNext();

        }
        c.close();
        closeConnection();

        return formName;
    }

    /**
     * Stores one visit keyed by item, shop, route and item type, the same four columns
     * isItemVisited matches on.
     */
    public static void insertVisitedItem(VisitedItem visitedItem) {

        SQLiteDatabase dbase = getConnection();

        ContentValues itemVisited = new ContentValues();
        itemVisited.put("item_id", visitedItem.getItemId());
        itemVisited.put("shop_id", visitedItem.getShopId());
        itemVisited.put("route_id", visitedItem.getRouteId());
        itemVisited.put("item_type", visitedItem.getItemType());
        dbase.insert("visited_items", null, itemVisited);

        closeConnection();
    }


    /**
     * Returns true when at least one row matches all four ids. Duplicate rows give the same result
     * as one.
     */
    public static boolean isItemVisited(int itemId, int itemType, int shopId, int routeId) {
        SQLiteDatabase dbase = getConnection();
        String sql = "SELECT item_id,shop_id,route_id,item_type FROM visited_items WHERE " +
                "item_id=" + itemId + " AND item_type=" + itemType + " AND  shop_id=" + shopId + " AND route_id=" + routeId;
        Cursor c = dbase.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
        }
        boolean isItemVisited = false;
        while (!c.isAfterLast()) {
            isItemVisited = true;
            c.moveToNext();
        }
        c.close();
        closeConnection();

        return isItemVisited;
    }

    /**
     * The returned id is campaign_items.id, not items.id. This is the key that
     * day_activity_details.campaign_item_id and getCampaignItemQuantity refer to.
     */
    public static ArrayList<Item> getItemsList() {

        SQLiteDatabase dbase = getConnection();
        ArrayList<Item> itemList = new ArrayList<Item>();
        String sql = "SELECT campaign_items.id AS id,items.title,items.unit_price From items,campaign_items"
                + " WHERE campaign_items.item_id = items.id";
        Cursor c = dbase.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
        }
        while (!c.isAfterLast()) {
            Item itemData = new Item();
            itemData.setId(c.getInt(c.getColumnIndex("id")));
            itemData.setTitle(c.getString(c.getColumnIndex("title")));
            itemData.setUnitPrice(c.getInt(c.getColumnIndex("unit_price")));
            itemList.add(itemData);
            c.moveToNext();
        }
        c.close();
        closeConnection();
        return itemList;
    }


    /**
     * Returns 0 when no campaign is active. With no ORDER BY, the row chosen among several active
     * campaigns is whichever SQLite returns first.
     */
    public static int getCashPrice() {
        SQLiteDatabase dbase = getConnection();
        String sql = " SELECT price FROM campaigns where active='Y'";
        Cursor c = dbase.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
        }
        int cashPrice = 0;
        if (!c.isAfterLast()) {
            cashPrice = c.getInt(c.getColumnIndex("price"));
            c.moveToNext();
        }
        c.close();
        closeConnection();
        return cashPrice;
    }

    /**
     * Uses the same lookup as getCashPrice but returns the title, or "" when no campaign is
     * active.
     */
    public static String getCampaignName() {
        SQLiteDatabase dbase = getConnection();
        String sql = " SELECT title FROM campaigns where active='Y'";
        Cursor c = dbase.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
        }
        String campaignTitle = "";
        if (!c.isAfterLast()) {
            campaignTitle = c.getString(c.getColumnIndex("title"));
            c.moveToNext();
        }
        c.close();
        closeConnection();
        return campaignTitle;
    }

    public static ArrayList<Inventory> getInventoryList() {
        SQLiteDatabase dbase = getConnection();
        ArrayList<Inventory> inventoryList = new ArrayList<>();
        // The date filter compares year, month and day strings, so only rows created on the
        // current day count. It works only if getCurrentTime returns a value strftime can parse.
        String sql = " WHERE campaign_items.item_id= items.id AND campaign_items.id = day_activity_details.campaign_item_id AND "
                + "strftime('%Y,%m,%d',day_activity_details.created_datetime)=strftime('%Y,%m,%d',"
                + "'" + AppController.getInstance().getCurrentTime() + "')";
        // GROUP BY yields one row per campaign item. total_stock sums today's quantities, and qty
        // is campaign_items.qty, which is multiplied by the purchase count below.
        String query = "SELECT items.title as title, SUM(day_activity_details.qty) AS total_stock, campaign_items.qty AS qty, campaign_items.id AS id From day_activity_details,campaign_items,items" + sql + " GROUP BY campaign_items.id";
        Cursor c = dbase.rawQuery(query, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
        }
        int purchagePackets;
        while (!c.isAfterLast()) {
            Inventory inventory = new Inventory();
            inventory.setTitle(c.getString(c.getColumnIndex("title")));
            inventory.setCampaignItemId(c.getInt(c.getColumnIndex("id")));
            int quantity = c.getInt(c.getColumnIndex("qty"));
            int totalQuantity = c.getInt(c.getColumnIndex("total_stock"));
            // The count is the same for every row and is read on dbase while the connection is
            // open, so it must run before closeConnection.
            purchagePackets = SyncDataDao.getPurchaseStatusCount(Constants.PROD_STATUS, true, dbase);
            // Example: total_stock 50, qty 2 and 10 purchases give available 50 - 20 = 30 and sold
            // 50 - 30 = 20. Sold always equals qty times purchases.
            int availableQty = totalQuantity - (quantity * purchagePackets);
            inventory.setAvailableStock(availableQty);
            inventory.setTotalStock(totalQuantity);
            inventory.setSoldStock(totalQuantity - availableQty);
            inventoryList.add(inventory);
            c.moveToNext();
        }
        c.close();
        closeConnection();
        return inventoryList;
    }



    /**
     * Because SUM is used without GROUP BY, SQLite returns one aggregate row even when no detail
     * rows match today. A Quantity is therefore built whenever that row is present.
     */
    public static Quantity getCampaignItemQuantity(int itemId) {
        SQLiteDatabase dbase = getConnection();
        Quantity quantity = null;
        String query = "SELECT campaign_items.qty AS qty, SUM(day_activity_details.qty) AS total_qty FROM campaign_items, day_activity_details" +
                " WHERE campaign_items.id =day_activity_details.campaign_item_id AND campaign_items.id = " + itemId
                + " AND " +
                "strftime('%Y,%m,%d',day_activity_details.created_datetime)=strftime('%Y,%m,%d','"
                + AppController.getInstance().getCurrentTime() + "')";
        Cursor cursor = dbase.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        int qty, totalQty, purchagePackets;
        if (!cursor.isAfterLast()) {
            quantity = new Quantity();
            qty = cursor.getInt(cursor.getColumnIndex("qty"));
            totalQty = cursor.getInt(cursor.getColumnIndex("total_qty"));
            quantity.setQuantity(qty);
            purchagePackets = SyncDataDao.getPurchaseStatusCount(Constants.PROD_STATUS, true, dbase);
            // Uses the same formula as getInventoryList. For example, a total of 40 with qty 3 and
            // 5 purchases leaves 25 available.
            quantity.setAvailableQuantity(totalQty - (qty * purchagePackets));
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
        return quantity;
    }





    /**
     * Returns "" when the form is missing, unlike getFormNameById, which returns null.
     */
    public static String getFormType(int formId) {
        SQLiteDatabase dbase = getConnection();
        String sql = " SELECT form_type FROM forms where form_id=" + formId;
        Cursor c = dbase.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
        }
        String formtype = "";
        if (!c.isAfterLast()) {
            formtype = c.getString(c.getColumnIndex("form_type"));
            c.moveToNext();
        }
        c.close();
        closeConnection();
        return formtype;

    }

    /**
     * The id is embedded as a quoted literal. The method returns "" when no activity row matches.
     */
    public static String getDayActivityStartTime(long ceSurveyId) {
        SQLiteDatabase dbase = getConnection();
        String sql = " SELECT day_start_time FROM ce_survey_day_activity where id='" + ceSurveyId + "'";
        Cursor c = dbase.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
        }
        String startTime = "";
        if (!c.isAfterLast()) {
            startTime = c.getString(c.getColumnIndex("day_start_time"));
            c.moveToNext();
        }
        c.close();
        closeConnection();
        return startTime;

    }

    /**
     * Returns the stored value of one field for a form within a survey, or null when it was never
     * saved. Only the first matching row is read.
     */
    public static String getSkuValue(long ceSurveyId, int formId, int skuId) {
        SQLiteDatabase dbase = getConnection();
        String sql = " SELECT value FROM ce_survey_detail WHERE ce_survey_id = " + ceSurveyId
                + " AND form_id = " + formId + " AND field_id = " + skuId;
        Cursor c = dbase.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
        }
        String skuValue = null;
        if (!c.isAfterLast()) {
            skuValue = c.getString(c.getColumnIndex("value"));
            c.moveToNext();
        }
        c.close();
        closeConnection();
        return skuValue;
    }


    /**
     * Returns every saved field and value pair for the form in that survey, in query order. The
     * list is empty when nothing was saved.
     */
    public static ArrayList<CeSurveyDetail> getFormDataValues(long ceSurveyId, int formId) {
        SQLiteDatabase dbase = getConnection();
        ArrayList<CeSurveyDetail> ceSurveyList = new ArrayList<>();
        String sql = " SELECT field_id, value FROM ce_survey_detail WHERE ce_survey_id = " + ceSurveyId
                + " AND form_id = " + formId;
        Cursor c = dbase.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
        }

        while (!c.isAfterLast()) {
            CeSurveyDetail ceSurveyDetail = new CeSurveyDetail();
            int fieldId = c.getInt(c.getColumnIndex("field_id"));
            String value = c.getString(c.getColumnIndex("value"));
            ceSurveyDetail.setFieldId(fieldId);
            ceSurveyDetail.setValue(value);
            ceSurveyList.add(ceSurveyDetail);
            c.moveToNext();
        }
        c.close();
        closeConnection();
        return ceSurveyList;
    }

    /**
     * Runs the same lookup as getSkuValue but only tests whether a row exists, whatever its value.
     */
    public static boolean isCategoryVisited(long ceSurveyId, int formId, int categoryId) {
        SQLiteDatabase dbase = getConnection();
        String sql = " SELECT value FROM ce_survey_detail WHERE ce_survey_id = " + ceSurveyId
                + " AND form_id = " + formId + " AND field_id = " + categoryId;
        Cursor c = dbase.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
        }
        boolean isItemVisited = false;
        while (!c.isAfterLast()) {
            isItemVisited = true;
            c.moveToNext();
        }
        c.close();
        closeConnection();
        return isItemVisited;
    }

    public static ArrayList<Inventory> getStockList(String interceptionType) {

        SQLiteDatabase dbase = getConnection();
        ArrayList<Inventory> inventoryList = new ArrayList<>();
        // Produces one row per field, summing today's detail values for surveys of the given
        // interception type. That column exists from schema version 2 on.
        String sql = "SELECT fileds.title AS title, SUM (value) AS total_stock From ce_surveys,ce_survey_detail,fileds" +
                " WHERE ce_surveys.interception_type = ?" +
                " AND ce_surveys.id = ce_survey_detail.ce_survey_id" +
                " AND fileds.filed_id = ce_survey_detail.field_id" +
                " AND strftime('%Y,%m,%d',ce_survey_detail.created_datetime)=strftime('%Y,%m,%d'," +
                "'" + AppController.getInstance().getCurrentTime() + "')" +
                " group by ce_survey_detail.field_id";
        // String.valueOf turns a null interceptionType into the text "null". That text is bound
        // and matched literally instead of a null being passed to the query.
        Cursor c = dbase.rawQuery(sql, new String[]{String.valueOf(interceptionType)});
        if (c.getCount() > 0) {
            c.moveToFirst();
        }
        while (!c.isAfterLast()) {
            Inventory inventory = new Inventory();
            inventory.setTitle(c.getString(c.getColumnIndex("title")));
            inventory.setTotalStock(c.getInt(c.getColumnIndex("total_stock")));
            inventoryList.add(inventory);
            c.moveToNext();
        }
        c.close();
        closeConnection();
        return inventoryList;

    }

    /**
     * Returns 0 when the shop has no row for this activity and route. If several rows match, the
     * last one read wins. The remark_id column exists from schema version 3 on.
     */
    public static int getShopRemarkId(int activityId, int routeId, int shopId) {
        SQLiteDatabase dbase = getConnection();
        String sql = "SELECT remark_id FROM ce_sync_shop WHERE activity_id = " + activityId + " AND route_id = " + routeId + " AND shop_id = " + shopId;
        Cursor c = dbase.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
        }
        int id = 0;
        while (!c.isAfterLast()) {
            id = c.getInt(c.getColumnIndex("remark_id"));
            c.moveToNext();
        }
        c.close();
        closeConnection();
        return id;
    }


}
