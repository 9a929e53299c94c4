/*
 * Stores and reads the reference data behind surveys in the app's SQLite database: brands, routes,
 * shops, forms, form fields, fields, field values, videos, promos, campaigns and items. Each
 * insert method except insertBrandPromo writes to a database handle the caller passes in, adds one
 * row per list element and does not open or close that handle. The read methods and the
 * self-contained writers get a handle from the inherited getConnection, use it, close any cursor,
 * and call closeConnection before returning. insertRefreshData replaces a table only when the
 * incoming list for it has entries. The read side joins forms, form_fields, fileds and
 * field_values, so all four must be loaded for field lookups to return rows.
 */
package com.norlanex.nestleapp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlanex.nestleapp.bo.Brand;
import com.norlanex.nestleapp.bo.BrandPromos;
import com.norlanex.nestleapp.bo.Campaign;
import com.norlanex.nestleapp.bo.CampaignItem;
import com.norlanex.nestleapp.bo.CeRoute;
import com.norlanex.nestleapp.bo.retrofit.CeRouteShopsList;
import com.norlanex.nestleapp.bo.retrofit.CeShop;
import com.norlanex.nestleapp.bo.Field;
import com.norlanex.nestleapp.bo.retrofit.FieldValue;
import com.norlanex.nestleapp.bo.FormFields;
import com.norlanex.nestleapp.bo.Forms;
import com.norlanex.nestleapp.bo.Item;
import com.norlanex.nestleapp.bo.LoginData;
import com.norlanex.nestleapp.bo.Tvc;

import java.util.ArrayList;
import java.util.List;

public class LoginDao extends DatabaseConnection {

    /**
     * Adds one brands row per element and marks every row active "Y". Existing rows are not
     * cleared here, so calling this twice without a delete keeps both sets. The same holds for the
     * other list inserts below that take a caller's handle.
     */
    public static void insertBrandData(SQLiteDatabase db, ArrayList<Brand> brands) {
		
		for(Brand brand : brands){
            ContentValues values = new ContentValues();
			values.put("title", brand.getTitle());
            values.put("brand_id", brand.getId());
            values.put("image_url", brand.getImageUrl());
            values.put("order_id", brand.getOrderId());
            values.put("active", "Y");
            values.put("current_active_brand", brand.getCurrentActiveBrand());

            // SQLiteDatabase.insert returns -1 for a row it cannot write instead of throwing, and
            // the result is not checked, so the loop moves on to the next brand.
            db.insert("brands", null, values);
		}
		
	}

    /**
     * Writes routes with the same rule as the brand insert: one row per route, active forced to
     * "Y", no prior delete.
     */
    public static void insertRouteData(SQLiteDatabase db, ArrayList<CeRoute> routes) {
		for(CeRoute route : routes){
            ContentValues values = new ContentValues();
			values.put("route_id", route.getId());
            values.put("route_title", route.getTitle());
            values.put("active", "Y");

            db.insert("routes", null, values);
		}
		
	}

	/**
	 * Fills the link table that getShopList joins on: surveyor_route_id must match routes.route_id
	 * and shop_id must match shops.shop_id, or the shop never shows under that route.
	 */
	public static void insertRouteShopsData(SQLiteDatabase db,
                                             ArrayList<CeRouteShopsList> routeShops) {
		for(CeRouteShopsList routeShop: routeShops){
            ContentValues values = new ContentValues();
			values.put("surveyor_route_id", routeShop.getRouteId());
            values.put("shop_id", routeShop.getShopId());
            db.insert("surveyor_shops", null, values);
		}
		
	}

	/**
	 * Stores shop location and address as well as id and title, but getShopList reads back only id
	 * and title.
	 */
	public static void insertShopsData(SQLiteDatabase db, ArrayList<CeShop> shops) {
		for(CeShop shop: shops){
            ContentValues values = new ContentValues();
			values.put("shop_id", shop.getId());
            values.put("shop_title", shop.getTitle());
            values.put("address", shop.getAddress());
            values.put("longitude",shop.getLongitude() );
            values.put("latitude", shop.getLatitude());
            db.insert("shops", null, values);
		}
		
	}

    /**
     * campaign_id is filled from the same getter as form_id, so both columns hold the form's id.
     * The form_type and brand_id stored here are the filter columns for getFormWithType,
     * getMainForm and getOOSForm, and order_id sets their result order.
     */
    public static void insertForm(SQLiteDatabase db, ArrayList<Forms> forms) {
        for(Forms form: forms){
            ContentValues values = new ContentValues();
            values.put("form_id", form.getId());
            values.put("campaign_id", form.getId());
            values.put("brand_id", form.getBrandId());
            values.put("title", form.getTitle());
            values.put("total_fields", form.getTotalFields());
            values.put("order_id", form.getOrderId());
            values.put("form_type", form.getFormType());
            db.insert("forms", null, values);
        }

    }

    /**
     * Each form_fields row links a form to a field. Its id is the key that
     * field_values.form_field_id points to, and its own field_type is read back as f_type in
     * getFieldList.
     */
    public static void insertFormFields(SQLiteDatabase db, ArrayList<FormFields> formFields) {
        for(FormFields formField: formFields){
            ContentValues values = new ContentValues();
            values.put("id", formField.getId());
            values.put("form_id", formField.getFormId());
            values.put("field_id", formField.getFieldId());
            values.put("field_type", formField.getFieldType());
            values.put("order_id", formField.getOrderId());
            values.put("required", formField.getRequired());
            db.insert("form_fields", null, values);
        }

    }

    /**
     * Column and table names are spelled "filed_id" and "fileds" here, matching the joins in
     * getFieldList and getSingleField, so a rename must change all three places together.
     */
    public static void insertFieldsData(SQLiteDatabase db, ArrayList<Field> fields) {
        for(Field field: fields){
            ContentValues values = new ContentValues();
            values.put("filed_id", field.getId());
            values.put("title", field.getTitle());
            values.put("field_type", field.getFieldType());
            values.put("field_length", field.getFieldLength());
            values.put("data_type", field.getDataType());
            db.insert("fileds", null, values);
        }

    }

    /**
     * conditional_id comes from the value's getConditionalFieldId and is read back by
     * getFieldValueList. form_field_id must match a form_fields.id for the value to be found.
     */
    public static void insertFieldValues(SQLiteDatabase db, ArrayList<FieldValue> fieldValues) {
        for(FieldValue fieldValue: fieldValues){
            ContentValues values = new ContentValues();
            values.put("field_value_id", fieldValue.getId());
            values.put("title", fieldValue.getTitle());
            values.put("form_field_id", fieldValue.getFormFieldId());
            values.put("order_id", fieldValue.getOrderId());
            values.put("conditional_id", fieldValue.getConditionalFieldId());
            db.insert("field_values", null, values);
        }

    }

    /**
     * Stores one row per video. A brand may have several rows, and getVideoDownloadBrandList then
     * returns that brand once per video.
     */
    public static void insertTvcList(SQLiteDatabase db, ArrayList<Tvc> videoList){
        for(Tvc tvc: videoList){
            ContentValues values = new ContentValues();
            values.put("brand_id",tvc.getBrandId());
            values.put("url",tvc.getUrl());
            db.insert("tvcs_list",null,values);
        }
    }

    /**
     * Unlike the other inserts, this opens and closes its own connection and deletes every
     * brand_promos row first, so the call replaces the whole table. An empty list leaves the table
     * empty.
     */
    public static void insertBrandPromo(ArrayList<BrandPromos> brandPromosArrayList){
        SQLiteDatabase db=getConnection();
        db.delete("brand_promos",null, null);
        for(BrandPromos brandPromos:brandPromosArrayList){
            ContentValues values = new ContentValues();
            values.put("brand_id",brandPromos.getBrandId());
            values.put("image_url",brandPromos.getImageUrl());
            values.put("promo_type", brandPromos.getPromoType());
            values.put("order_id", brandPromos.getOrderId());
            values.put("active", "Y");
            db.insert("brand_promos", null, values);
        }
        closeConnection();
    }

    /**
     * Sets break_end_time on the newest break row, taken as the row with the highest id.
     */
    public static void updateBreakRecord(String breakEndTime){
        SQLiteDatabase db  = getConnection();

        ContentValues contentValues = new ContentValues();
        contentValues.put("break_end_time",breakEndTime);

        // Stays -1 if the table has no rows. The update then targets id=-1 and changes nothing.
        int id = -1;

        // Closes the most recent break
        Cursor cursor= db.rawQuery("SELECT id FROM ce_survey_day_breaks ORDER BY id DESC LIMIT 1", null);

        // With LIMIT 1 the loop below runs at most once. On an empty cursor isAfterLast is already
        // true, so the loop is skipped and id keeps -1.
        if(cursor.getCount()>0){
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()){
            id = cursor.getInt(cursor.getColumnIndex("id"));
            cursor.moveToNext();
        }
        cursor.close();
        // The id is joined into the where clause as text, for example "id=42" when the newest
        // break has id 42.
        db.update("ce_survey_day_breaks",contentValues,"id="+id, null);

        closeConnection();
    }

    /**
     * A routeId of 0 or more limits the result to shops linked to that route through
     * surveyor_shops, for example routeId 3 gives only route 3's shops. Any negative value returns
     * shops from all routes.
     */
    public static ArrayList<CeShop> getShopList(int routeId){
		SQLiteDatabase db = getConnection();
		ArrayList<CeShop> shops = new ArrayList<CeShop>();
		
		StringBuilder query= new StringBuilder();
        // Within a single route each link row gives one result, so no DISTINCT is used on this
        // branch.
        if(routeId>-1){
            query.append("SELECT shops.shop_id,shop_title  FROM routes ,shops,surveyor_shops   WHERE routes.route_id=surveyor_shops.surveyor_route_id AND shops.shop_id=surveyor_shops.shop_id AND routes.route_id = "+routeId);
        }else{
            // A shop linked to several routes matches once per route here, and DISTINCT folds
            // those matches into one row per shop.
            query.append("SELECT DISTINCT shops.shop_id,shop_title  FROM routes ,shops,surveyor_shops   WHERE routes.route_id=surveyor_shops.surveyor_route_id AND shops.shop_id=surveyor_shops.shop_id ");
        }

		
		Cursor cursor = db.rawQuery(query.toString(), null);

        // An empty cursor reports isAfterLast as true, so the while loop adds nothing and an empty
        // list is returned. The same guard and loop pattern is used by every read method below.
        if(cursor.getCount()>0){
            cursor.moveToFirst();
        }

        while (!cursor.isAfterLast()){
            CeShop shop = new CeShop();
            // Each CeShop gets only id and title. Address and coordinates stay at the object's
            // defaults.
            shop.setId(cursor.getInt(cursor.getColumnIndex("shops.shop_id")));
            shop.setTitle(cursor.getString(cursor.getColumnIndex("shop_title")));
            shops.add(shop);
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
		return shops;
	}
	
	/**
	 * Returns every stored route in the order SQLite yields them, with no sorting and no filter on
	 * the active column.
	 */
	public static ArrayList<CeRoute> getRouteList(){
		SQLiteDatabase db = getConnection();
		ArrayList<CeRoute> routes = new ArrayList<>();
		
		StringBuilder query = new StringBuilder();
		query.append("SELECT route_id,route_title FROM routes;");
		
		Cursor cursor = db.rawQuery(query.toString(), null);

        if(cursor.getCount()>0){
            cursor.moveToFirst();
        }

        while (!cursor.isAfterLast()){
            CeRoute route = new CeRoute();
            route.setId(cursor.getInt(cursor.getColumnIndex("route_id")));
            route.setTitle(cursor.getString(cursor.getColumnIndex("route_title")));
            routes.add(route);
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
		
		return routes;
	}

    /**
     * promoType is bound as a parameter. A null type becomes the text "null" through
     * String.valueOf and matches only rows whose promo_type holds that text.
     */
    public static ArrayList<BrandPromos> getBrandPromosList(String promoType){
        SQLiteDatabase db = getConnection();
        ArrayList<BrandPromos> brandPromosList = new ArrayList<BrandPromos>();

        StringBuilder query = new StringBuilder();
        query.append("SELECT brand_id,image_url,promo_type,order_id,active FROM brand_promos WHERE promo_type=?");

        Cursor cursor = db.rawQuery(query.toString(), new String[]{String.valueOf(promoType)});

        if(cursor.getCount()>0){
            cursor.moveToFirst();
        }
        // The active column is selected but not copied into the BrandPromos objects.
        while(!cursor.isAfterLast()){
            BrandPromos brandPromos = new BrandPromos();
            brandPromos.setBrandId(cursor.getInt(cursor.getColumnIndex("brand_id")));
            brandPromos.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
            brandPromos.setPromoType(cursor.getString(cursor.getColumnIndex("promo_type")));
            brandPromos.setOrderId(cursor.getInt(cursor.getColumnIndex("order_id")));
            brandPromosList.add(brandPromos);
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
        return brandPromosList;
    }
	
	/**
	 * Returns all brands without filtering on active or current_active_brand. Callers must pick
	 * the current brand from the returned flags.
	 */
	public static ArrayList<Brand> getBrandList(){
		SQLiteDatabase db = getConnection();
		ArrayList<Brand> brands = new ArrayList<Brand>();
		
		StringBuilder query = new StringBuilder();
		query.append("SELECT brand_id,title,image_url,order_id,current_active_brand FROM brands");

		Cursor cursor = db.rawQuery(query.toString(), null);

        if(cursor.getCount()>0){
            cursor.moveToFirst();
        }

        while (!cursor.isAfterLast()){
            Brand brand = new Brand();
            brand.setId(cursor.getInt(cursor.getColumnIndex("brand_id")));
            brand.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            brand.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
            brand.setOrderId(cursor.getInt(cursor.getColumnIndex("order_id")));
            brand.setCurrentActiveBrand(cursor.getString(cursor.getColumnIndex("current_active_brand")));
            brands.add(brand);
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
		return brands;
	}

    /**
     * Only form_id is filled in each returned Forms. Title, brand and other columns are left
     * unset, and rows come back sorted by order_id ascending.
     */
    public static ArrayList<Forms> getFormWithType(String type){
        SQLiteDatabase db = getConnection();
        ArrayList<Forms> formList = new ArrayList<Forms>();

        StringBuilder query = new StringBuilder();
        query.append("SELECT form_id FROM forms WHERE ");
        query.append(" form_type=? ORDER BY order_id ASC");

        Cursor cursor = db.rawQuery(query.toString(), new String[]{String.valueOf(type)});


        if(cursor.getCount()>0){
            cursor.moveToFirst();
        }

        while (!cursor.isAfterLast()){
            Forms form = new Forms();
            form.setId(cursor.getInt(cursor.getColumnIndex("form_id")));
            formList.add(form);

            cursor.moveToNext();
        }

        cursor.close();
        closeConnection();
        return formList;
    }

    /**
     * Selects forms by brand alone, whatever their form_type. The brand id is joined into the SQL
     * as a number, for example " brand_id=7 ORDER BY order_id ASC".
     */
    public static ArrayList<Forms> getMainForm(int brandId){
        SQLiteDatabase db = getConnection();
        ArrayList<Forms> formList = new ArrayList<Forms>();

        StringBuilder query = new StringBuilder();
        query.append("SELECT form_id FROM forms WHERE ");
        query.append(" brand_id="+brandId+" ORDER BY order_id ASC");

        Cursor cursor = db.rawQuery(query.toString(), null);

        if(cursor.getCount()>0){
            cursor.moveToFirst();
        }

        while (!cursor.isAfterLast()){
            Forms form = new Forms();
            form.setId(cursor.getInt(cursor.getColumnIndex("form_id")));
            formList.add(form);

            cursor.moveToNext();
        }

        cursor.close();
        closeConnection();
        return formList;
    }

    /**
     * Combines both filters: brand_id is written into the SQL text while form_type is bound as a
     * parameter. Only form_id is set on each result.
     */
    public static ArrayList<Forms> getOOSForm(int brandId,String type){
        SQLiteDatabase db = getConnection();
        ArrayList<Forms> formList = new ArrayList<Forms>();

        StringBuilder query = new StringBuilder();
        query.append("SELECT form_id FROM forms WHERE ");
        query.append(" brand_id="+brandId+" AND form_type= ? ORDER BY order_id ASC");

        Cursor cursor = db.rawQuery(query.toString(), new String[]{String.valueOf(type)});

        if(cursor.getCount()>0){
            cursor.moveToFirst();
        }

        while (!cursor.isAfterLast()){
            Forms form = new Forms();
            form.setId(cursor.getInt(cursor.getColumnIndex("form_id")));
            formList.add(form);

            cursor.moveToNext();
        }

        cursor.close();
        closeConnection();
        return formList;
    }

    /**
     * Lists the fields of one form in form_fields.order_id order. The forms join also requires
     * that the form belongs to brandId, so a form id with the wrong brand gives an empty list.
     */
    public static ArrayList<Field> getFieldList(int formId, int brandId){
        SQLiteDatabase db =  getConnection();
        ArrayList<Field> fieldList = new ArrayList<Field>();

        StringBuilder query = new StringBuilder();
        // Both fileds and form_fields have a field_type column, so aliases keep them apart. The
        // form's own type comes back as f_type and is stored as the field status.
        query.append("SELECT fileds.filed_id as filed_id ,fileds.title as title ,fileds.field_type as field_type,form_fields.field_type as f_type,");
        query.append("fileds.field_length as field_length,fileds.data_type as data_type,form_fields.required as required  ");
        query.append(" FROM forms,form_fields,fileds ");
        query.append(" WHERE forms.form_id=form_fields.form_id ");
        query.append(" AND form_fields.field_id=fileds.filed_id ");
        query.append(" AND form_fields.form_id="+formId+" AND forms.brand_id="+brandId+" order by form_fields.order_id");

        Cursor cursor  =  db.rawQuery(query.toString(), null);

        if(cursor.getCount()>0){
            cursor.moveToFirst();
        }

        while (!cursor.isAfterLast()){
            Field field = new Field();
            field.setId(cursor.getInt(cursor.getColumnIndex("filed_id")));
            field.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            field.setFieldType(cursor.getString(cursor.getColumnIndex("field_type")));
            field.setFieldLength(cursor.getInt(cursor.getColumnIndex("field_length")));
            field.setDataType(cursor.getString(cursor.getColumnIndex("data_type")));
            field.setFieldStatus(cursor.getString(cursor.getColumnIndex("f_type")));
            field.setRequired(cursor.getString(cursor.getColumnIndex("required")));
            fieldList.add(field);

            cursor.moveToNext();
        }

        cursor.close();
        closeConnection();

        return fieldList;
    }

    /**
     * Same join as getFieldList, narrowed to one field id. It returns null when no row matches and
     * reads only the first row if several do. The required flag is not selected, so the returned
     * Field does not carry it.
     */
    public static Field getSingleField(int formId, int brandId, int fieldId){
        SQLiteDatabase db =  getConnection();
        Field field = null;
        StringBuilder query = new StringBuilder();
        query.append("SELECT fileds.filed_id as filed_id ,fileds.title as title ,fileds.field_type as field_type,form_fields.field_type as f_type,");
        query.append("fileds.field_length as field_length,fileds.data_type as data_type  ");
        query.append(" FROM forms,form_fields,fileds ");
        query.append(" WHERE forms.form_id=form_fields.form_id ");
        query.append(" AND form_fields.field_id=fileds.filed_id ");
        query.append(" AND form_fields.form_id="+formId+" AND forms.brand_id="+brandId+" AND fileds.filed_id="+fieldId);


        Cursor cursor  =  db.rawQuery(query.toString(), null);

        if(cursor.getCount()>0){
            cursor.moveToFirst();
        }

        // Uses if rather than while because at most one Field is returned.
        if (!cursor.isAfterLast()){
            field = new Field();
            field.setId(cursor.getInt(cursor.getColumnIndex("filed_id")));
            field.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            field.setFieldType(cursor.getString(cursor.getColumnIndex("field_type")));
            field.setFieldLength(cursor.getInt(cursor.getColumnIndex("field_length")));
            field.setDataType(cursor.getString(cursor.getColumnIndex("data_type")));
            field.setFieldStatus(cursor.getString(cursor.getColumnIndex("f_type")));
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
        return field;
    }

    /**
     * Returns the options of one field within one form, sorted by field_values.order_id, by going
     * through the form_fields row that links the two.
     */
    public static ArrayList<FieldValue> getFieldValueList(int fieldId,int formId){

        SQLiteDatabase db  = getConnection();
        ArrayList<FieldValue> fieldValueList = new ArrayList<FieldValue>();

        StringBuilder query = new StringBuilder();

        // fileds appears in FROM with no join condition, so each matching value repeats once per
        // fileds row. DISTINCT folds those repeats back to one row per value.
        query.append("SELECT DISTINCT field_values.field_value_id,field_values.title,field_values.conditional_id");
        query.append(" From field_values,fileds,form_fields");
        query.append(" WHERE field_values.form_field_id=form_fields.id");
        query.append(" AND form_fields.field_id="+fieldId+" AND form_fields.form_id = "+formId+" order by field_values.order_id");

        Cursor cursor = db.rawQuery(query.toString(), null);

        if(cursor.getCount()>0){
            cursor.moveToFirst();
        }

        while(!cursor.isAfterLast()){
            FieldValue fieldValues = new FieldValue();
            fieldValues.setId(cursor.getInt(cursor.getColumnIndex("field_value_id")));
            fieldValues.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            // A null conditional_id is read by getInt as 0.
            fieldValues.setConditionalFieldId(cursor.getInt(cursor.getColumnIndex("conditional_id")));
            fieldValueList.add(fieldValues);
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
        return fieldValueList;

    }

    /**
     * Inner join of brands with tvcs_list, so brands with no video are left out and a brand with
     * two videos yields two Brand objects, each holding one video_url.
     */
    public static ArrayList<Brand> getVideoDownloadBrandList(){

        SQLiteDatabase db = getConnection();
        ArrayList<Brand> brands = new ArrayList<Brand>();

        StringBuilder query = new StringBuilder();
        // The aliases brand_id, video_url and image_url are the names the cursor lookups below
        // depend on.
        query.append("Select brands.brand_id  AS brand_id, tvcs_list.url"+"  As  "+"video_url  "+",brands.image_url"+"  AS  "+"image_url");
        query.append(" From brands,tvcs_list Where brands.brand_id=tvcs_list.brand_id");

        Cursor cursor = db.rawQuery(query.toString(), null);

        if(cursor.getCount()>0){
            cursor.moveToFirst();
        }

        while (!cursor.isAfterLast()){
            Brand brand = new Brand();
            brand.setId(cursor.getInt(cursor.getColumnIndex("brand_id")));
            brand.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
            brand.setVideoUrl(cursor.getString(cursor.getColumnIndex("video_url")));
            brands.add(brand);
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
        return brands;
    }

    /**
     * Writes one campaign row. The caller's handle is neither opened nor closed here, and the
     * object's status is stored in the active column.
     */
    public static void insertCampaignData(SQLiteDatabase database, Campaign campaign) {
        ContentValues campaignValues = new ContentValues();
        campaignValues.put("id", campaign.getId());
        campaignValues.put("brand_id", campaign.getBrandId());
        campaignValues.put("title", campaign.getTitle());
        // description is put only when non-null, so a null description leaves the column to its
        // table default.
        if(campaign.getDescription() != null)
        campaignValues.put("description", campaign.getDescription());
        campaignValues.put("price", campaign.getPrice());
        campaignValues.put("active", campaign.getStatus());

        database.insert("campaigns",null,campaignValues);
    }

    /**
     * Stores each item with its unit price. Nothing is deleted first, so repeated calls add rows
     * again unless the table rejects the duplicates.
     */
    public static void insertItem(SQLiteDatabase database, ArrayList<Item> itemList) {
        for(Item item: itemList){
            ContentValues itemValue = new ContentValues();
            itemValue.put("id", item.getId());
            itemValue.put("title", item.getTitle());
            itemValue.put("unit_price", item.getUnitPrice());

            database.insert("items",null,itemValue);
        }

    }

    /**
     * Each row links a campaign_id to an item_id with a quantity. Those ids should match rows
     * written by insertCampaignData and insertItem.
     */
    public static void insertCampaignItem(SQLiteDatabase database,ArrayList<CampaignItem> campaignItems){
        for(CampaignItem campaignItem: campaignItems){
            ContentValues values = new ContentValues();
            values.put("id", campaignItem.getId());
            values.put("campaign_id", campaignItem.getCampaignId());
            values.put("item_id", campaignItem.getItemId());
            values.put("qty", campaignItem.getQuantity());

            database.insert("campaign_items", null, values);
        }

    }

    /**
     * Empties every user table but keeps the tables themselves. The table names are read first and
     * the cursor closed before any DELETE runs.
     */
    public static void removeAllTablesData(){

        SQLiteDatabase db = getConnection();

        Cursor cursor = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type=?",
                 new String[] { "table" });

        // The list is sized from the row count only as a starting capacity. moveToNext starting
        // from before the first row visits every row, and on an empty result it visits none.
        List<String> tables = new ArrayList<String>(cursor.getCount());

        while (cursor.moveToNext()){
            tables.add(cursor.getString(0));
        }
        cursor.close();

        for (String table : tables) {

            // sqlite_sequence is skipped, so its stored counters are left as they were.
            if(table.equalsIgnoreCase("sqlite_sequence"))
                continue;
            // DELETE without a where clause removes all rows but does not drop the table, despite
            // the variable name.
            String dropQuery = "DELETE FROM " + table;

            db.execSQL(dropQuery);
        }
        closeConnection();
    }


    /**
     * Each table is replaced only when its list is present and has at least one entry. A null or
     * empty list leaves that table's existing rows in place, and the table is never cleared to
     * nothing.
     */
    public static void insertRefreshData(SQLiteDatabase db, LoginData loginData) {
        if(loginData.getBrands() != null && !loginData.getBrands().isEmpty()){
            // The delete runs on the same caller-supplied handle just before the insert. No
            // transaction is started here, so a failure partway leaves earlier tables already
            // replaced.
            db.delete("brands",null,null);
            insertBrandData(db, loginData.getBrands());
        }
        if(loginData.getCeRoutes() != null && !loginData.getCeRoutes().isEmpty()) {
            db.delete("routes",null,null);
            insertRouteData(db, loginData.getCeRoutes());
        }
        if(loginData.getCeRouteShopsList() != null  && !loginData.getCeRouteShopsList().isEmpty()){
            db.delete("surveyor_shops", null, null);
            insertRouteShopsData(db, loginData.getCeRouteShopsList());
        }
        if(loginData.getCeShops()!= null  && !loginData.getCeShops().isEmpty()) {
            db.delete("shops",null,null);
            insertShopsData(db, loginData.getCeShops());
        }
        // Forms, form_fields, fileds and field_values are each replaced on their own test. A
        // refresh carrying new forms but no form fields keeps the old form_fields rows, which may
        // point at forms that are no longer present.
        if(loginData.getForms() != null && !loginData.getForms().isEmpty()){
            db.delete("forms", null, null);
            insertForm(db, loginData.getForms());
        }
        if(loginData.getFormFields() != null && !loginData.getFormFields().isEmpty()){
            db.delete("form_fields",null,null);
            insertFormFields(db, loginData.getFormFields());
        }
        if(loginData.getField() != null &&  !loginData.getField().isEmpty()){
            db.delete("fileds",null,null);
            insertFieldsData(db, loginData.getField());
        }
        if(loginData.getFieldValues() != null && !loginData.getFieldValues().isEmpty()){
            db.delete("field_values",null,null);
            insertFieldValues(db, loginData.getFieldValues());
        }
    }
}
