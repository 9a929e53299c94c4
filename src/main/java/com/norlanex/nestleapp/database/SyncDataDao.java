/*
 * Stores and reads a field-survey app's local SQLite records: day activities with their breaks and
 * campaign items, survey visits with their answers and files, feedback, live locations and
 * per-shop sync rows. Write methods fill ContentValues and then insert, or update by row id or by
 * an activity, route and shop key; several updates also reset the row's sync_status. Read methods
 * for upload select rows whose sync_status is 2 and build business objects, filling nested lists
 * through helpers that reuse the caller's open database. Every public method that opens its own
 * connection closes it before returning, so the helpers that take a SQLiteDatabase must run while
 * that connection is still open. Dashboard queries compare only the year, month and day of stored
 * timestamps with the app's current time to count and sum today's work.
 */
package com.norlanex.nestleapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norlanex.nestleapp.bo.CeDayActivity;
import com.norlanex.nestleapp.bo.CeDayBreak;
import com.norlanex.nestleapp.bo.CeFeedback;
import com.norlanex.nestleapp.bo.retrofit.CeShop;
import com.norlanex.nestleapp.bo.CeSurvey;
import com.norlanex.nestleapp.bo.CeSurveyDetail;
import com.norlanex.nestleapp.bo.DayActivityDetails;
import com.norlanex.nestleapp.bo.Files;
import com.norlanex.nestleapp.bo.Image;
import com.norlanex.nestleapp.bo.LiveLocation;
import com.norlanex.nestleapp.bo.Location;
import com.norlanex.nestleapp.bo.Stats;
import com.norlanex.nestleapp.bo.Summary;
import com.norlanex.nestleapp.bo.Surveyor;
import com.norlanex.nestleapp.bo.VisitedItem;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;

import java.util.ArrayList;

/**
 * Holds only static methods and reaches the database through getConnection and closeConnection
 * from DatabaseConnection.
 */
public class SyncDataDao extends DatabaseConnection {

    /**
     * Inserts one day activity row with the given sync status and returns the new row id from
     * SQLiteDatabase.insert, or -1 if the insert fails. Callers pass this id as dayActivityId to
     * the break and campaign item inserts.
     */
    public static long insertCeDayActivity(CeDayActivity ceDayActivityBO, int SyncStatus) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues mCeDayActivityContent = new ContentValues();
        mCeDayActivityContent.put("surveyor_id", ceDayActivityBO.getSurveyorId());
        mCeDayActivityContent.put("day_start_time", ceDayActivityBO.getDayStartTime());
        mCeDayActivityContent.put("day_end_time", ceDayActivityBO.getDayEndTime());
        mCeDayActivityContent.put("longitude", ceDayActivityBO.getLongitude());
        mCeDayActivityContent.put("latitude", ceDayActivityBO.getLatitude());
        mCeDayActivityContent.put("sync_status",SyncStatus);
        long mReturnValue = mCeSurveyDB.insert("ce_survey_day_activity", null, mCeDayActivityContent);
        closeConnection();
        return mReturnValue;
    }

    /**
     * Adds a break linked to a day activity and returns its row id. updateBreakEndTime later needs
     * that id as breakRowId to close the same break.
     */
    public static long insertCeSurveyDayBreaks(long dayActivityId, CeDayBreak ceDayBreakBO) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues mCeDayBreaksContent = new ContentValues();
        mCeDayBreaksContent.put("break_start_time", ceDayBreakBO.getBreakStartTime());
        mCeDayBreaksContent.put("break_end_time", ceDayBreakBO.getBreakEndTime());
        mCeDayBreaksContent.put("day_activity_id", dayActivityId);
        long mReturnValue = mCeSurveyDB.insert("ce_survey_day_breaks", null, mCeDayBreaksContent);
        closeConnection();
        return mReturnValue;
    }

    /**
     * Sets only break_end_time. The where clause needs both the activity id and the break row id,
     * so a break id that belongs to another activity matches no row and nothing changes.
     */
    public static void updateBreakEndTime(long dayActivityId, CeDayBreak ceDayBreakBO, long breakRowId) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues mCeDayBreaksContent = new ContentValues();
        mCeDayBreaksContent.put("break_end_time", ceDayBreakBO.getBreakEndTime());
        mCeSurveyDB.update("ce_survey_day_breaks", mCeDayBreaksContent, "day_activity_id=" + dayActivityId + " AND id=" + breakRowId, null);
        closeConnection();
    }

    /**
     * Replaces the start coordinates of a day activity and sets sync_status back to NOT_SYNC_DATA,
     * so the changed row is flagged as not yet synced.
     */
    public static void updateLatLong(long rowId, String latitude, String longitude) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues mCeDayActivityContent = new ContentValues();
        mCeDayActivityContent.put("latitude", latitude);
        mCeDayActivityContent.put("longitude", longitude);
        mCeDayActivityContent.put("sync_status", Constants.NOT_SYNC_DATA);
        mCeSurveyDB.update("ce_survey_day_activity", mCeDayActivityContent, "id=" + rowId, null);
        closeConnection();
    }

    /**
     * Records the end of a working day in separate day_end_* columns, leaving the start latitude
     * and longitude untouched, and marks the row NOT_SYNC_DATA.
     */
    public static void updateEndTime(long rowId, String endTime, String endLatitude, String endLongitude) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues mCeDayActivityContent = new ContentValues();
        mCeDayActivityContent.put("day_end_time", endTime);
        mCeDayActivityContent.put("day_end_latitude", endLatitude);
        mCeDayActivityContent.put("day_end_longitude", endLongitude);
        mCeDayActivityContent.put("sync_status", Constants.NOT_SYNC_DATA);
        mCeSurveyDB.update("ce_survey_day_activity", mCeDayActivityContent, "id=" + rowId, null);
        closeConnection();
    }

    /**
     * Builds the upload list of day activities with sync_status 2, each with its breaks, the
     * pending feedback and one campaign item. The surveyor id comes from user preferences, not
     * from the table.
     */
    public static ArrayList<CeDayActivity> getDayAcitvityDataList(Context context) {
        SQLiteDatabase database = getConnection();
        ArrayList<CeDayActivity> activityList = new ArrayList<>();
        // Within this class only updateEndTime writes day_end_latitude and day_end_longitude, so
        // an activity that has not been ended returns them as null.
        String query = "SELECT id,day_start_time,day_end_time,longitude,latitude," +
                "day_end_latitude,day_end_longitude FROM ce_survey_day_activity WHERE sync_status=2";

        Cursor cursor = database.rawQuery(query, null);
        // The cursor starts before the first row. Moving to it only when rows exist lets the while
        // loop use isAfterLast as its only stop test, and an empty cursor reports isAfterLast as
        // true, so the loop is skipped and an empty list is returned.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {

            CeDayActivity dayActivity = new CeDayActivity();
            dayActivity.setId(cursor.getInt(cursor.getColumnIndex("id")));
            dayActivity.setDayStartTime(cursor.getString(cursor.getColumnIndex("day_start_time")));
            dayActivity.setDayEndTime(cursor.getString(cursor.getColumnIndex("day_end_time")));
            dayActivity.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            dayActivity.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            dayActivity.setDayEndLatitude(cursor.getString(cursor.getColumnIndex("day_end_latitude")));
            dayActivity.setDayEndLongitude(cursor.getString(cursor.getColumnIndex("day_end_longitude")));
            dayActivity.setSurveyorId(UserPreferences.getPreferences().getUserId(context));
            // The three helpers run on the connection opened above, before closeConnection at the
            // end, so they must stay above that call.
            dayActivity.setDayBreaksList(getDayActivityBreakData(database, dayActivity.getId()));
            // getFeedbackDetailList has no activity filter, so every activity in the list receives
            // the same full list of feedback rows with status 2.
            dayActivity.setFeedbackArrayList(getFeedbackDetailList(database));
            // Only one DayActivityDetails object is attached per activity, taken from the first
            // matching row.
            dayActivity.setDayActivityDetails(getDayActivityDetails(database,dayActivity.getId()));
            activityList.add(dayActivity);
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
        return activityList;
    }

    /**
     * Returns every break of one day activity as start and end times only. It neither opens nor
     * closes a connection, so the caller owns the database passed in and must keep it open until
     * this returns.
     */
    public static ArrayList<CeDayBreak> getDayActivityBreakData(SQLiteDatabase database, int rowId) {
        ArrayList<CeDayBreak> breakArrayList = new ArrayList<>();
        String query = "SELECT break_start_time,break_end_time FROM ce_survey_day_breaks" +
                " WHERE " + " " + " day_activity_id=" + "'" + rowId + "'";

        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {
            CeDayBreak dayBreak = new CeDayBreak();
            dayBreak.setBreakStartTime(cursor.getString(cursor.getColumnIndex("break_start_time")));
            dayBreak.setBreakEndTime(cursor.getString(cursor.getColumnIndex("break_end_time")));
            breakArrayList.add(dayBreak);
            cursor.moveToNext();
        }
        cursor.close();
        return breakArrayList;
    }

    /**
     * Inserts a visited item keyed by item, shop and route ids plus its type. The row id from
     * insert is discarded, so callers cannot tell whether the insert failed.
     */
    public static void insertVisitedItem(VisitedItem visitedItem) {
        SQLiteDatabase database = getConnection();
        ContentValues visitedItemValues = new ContentValues();
        visitedItemValues.put("item_id", visitedItem.getItemId());
        visitedItemValues.put("shop_id", visitedItem.getShopId());
        visitedItemValues.put("route_id", visitedItem.getRouteId());
        visitedItemValues.put("item_type", visitedItem.getItemType());

        database.insert("visited_items", null, visitedItemValues);
        closeConnection();
    }

    /**
     * Inserts a survey visit with its times, interception data and the given sync status, and
     * returns the new row id, or -1 on failure. That id is the ce_survey_id for answer and file
     * rows and the rowId taken by the later update methods.
     */
    public static long insertCeSurvey(CeSurvey ceSurvey, int SyncStatus) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues mCeSurveyContent = new ContentValues();
        mCeSurveyContent.put("brand_id", ceSurvey.getBrandId());
        mCeSurveyContent.put("route_id", ceSurvey.getRouteId());
        mCeSurveyContent.put("shop_id", ceSurvey.getShopId());
        mCeSurveyContent.put("remark_id", ceSurvey.getRemarkId());
        mCeSurveyContent.put("longitude", ceSurvey.getLongitude());
        mCeSurveyContent.put("latitude", ceSurvey.getLatitude());
        mCeSurveyContent.put("visit_start_time", ceSurvey.getStartTime());
        mCeSurveyContent.put("visit_end_time", ceSurvey.getEndTime());
        mCeSurveyContent.put("interception_status", ceSurvey.getInterceptionStatus());
        mCeSurveyContent.put("imei", ceSurvey.getImei());
        mCeSurveyContent.put("interception_type", ceSurvey.getInterceptionType());
        mCeSurveyContent.put("sync_status",SyncStatus);
        long mReturnValue = mCeSurveyDB.insert("ce_surveys", null, mCeSurveyContent);
        closeConnection();
        return mReturnValue;
    }

    /**
     * Deletes only the ce_surveys row. Answer and file rows that point at it are not touched here;
     * deleteFiles removes the file rows separately.
     */
    public static void deleteCeSurvey(long rowId) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        mCeSurveyDB.delete("ce_surveys", "id=" + rowId, null);
        closeConnection();
    }

    /**
     * Adds one answer row with the app's current time as created_datetime. The question image URL
     * and time are written only when an image is attached, and getCeSurveyDetail treats a null
     * question_image_time as no image.
     */
    public static void insertCeSurveyDetail(CeSurveyDetail ceSurveyDetail) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues mCeSurveyDetailContent = new ContentValues();
        mCeSurveyDetailContent.put("ce_survey_id", ceSurveyDetail.getSurveyId());
        mCeSurveyDetailContent.put("form_id", ceSurveyDetail.getFormId());
        mCeSurveyDetailContent.put("field_id", ceSurveyDetail.getFieldId());
        mCeSurveyDetailContent.put("value", ceSurveyDetail.getValue());
        mCeSurveyDetailContent.put("created_datetime", AppController.getInstance().getCurrentTime());
        if (ceSurveyDetail.getQuestionImage() != null) {
            mCeSurveyDetailContent.put("question_image_url", ceSurveyDetail.getQuestionImage().getImageUrl());
            mCeSurveyDetailContent.put("question_image_time", ceSurveyDetail.getQuestionImage().getImageTime());
        }
        mCeSurveyDB.insert("ce_survey_detail", null, mCeSurveyDetailContent);
        closeConnection();
    }

    /**
     * Returns pending surveys (sync_status 2) for upload, split by interception type. "OOS"
     * selects only OOS rows, and any other value, null included, selects every non-OOS row, so the
     * argument's own value is used only when it is "OOS". Rows whose interception_type is NULL
     * match neither branch, because SQL comparisons with NULL are never true.
     */
    public static ArrayList<CeSurvey> getCeSurveyDataList(Context context, String interceptionType) {
        SQLiteDatabase database = getConnection();
        ArrayList<CeSurvey> ceSurveyArrayList = new ArrayList<>();
        StringBuilder query = new StringBuilder();
        if ("OOS".equals(interceptionType)) {
            query.append("SELECT id,brand_id,route_id,shop_id,remark_id,longitude,latitude," +
                    "visit_start_time,visit_end_time,interception_status,imei,purchased_count,interception_type" +
                    " FROM ce_surveys WHERE interception_type = '" + interceptionType + "' AND sync_status=2");

        } else {
            query.append("SELECT id,brand_id,route_id,shop_id,remark_id,longitude,latitude," +
                    "visit_start_time,visit_end_time,interception_status,imei,purchased_count,interception_type" +
                    " FROM ce_surveys WHERE interception_type != 'OOS' AND sync_status=2");
        }

        Cursor cursor = database.rawQuery(query.toString(), null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {
            CeSurvey ceSurvey = new CeSurvey();
            // The local row id is kept as the client survey id and used below to load this
            // survey's answers and files on the same open connection.
            ceSurvey.setClientSurveyId(cursor.getInt(cursor.getColumnIndex("id")));
            ceSurvey.setBrandId(cursor.getInt(cursor.getColumnIndex("brand_id")));
            ceSurvey.setRouteId(cursor.getInt(cursor.getColumnIndex("route_id")));
            ceSurvey.setShopId(cursor.getInt(cursor.getColumnIndex("shop_id")));
            ceSurvey.setRemarkId(cursor.getInt(cursor.getColumnIndex("remark_id")));
            ceSurvey.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            ceSurvey.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            ceSurvey.setStartTime(cursor.getString(cursor.getColumnIndex("visit_start_time")));
            ceSurvey.setEndTime(cursor.getString(cursor.getColumnIndex("visit_end_time")));
            ceSurvey.setInterceptionStatus(cursor.getString(cursor.getColumnIndex("interception_status")));
            ceSurvey.setImei(cursor.getString(cursor.getColumnIndex("imei")));
            ceSurvey.setPurchaseCount(cursor.getInt(cursor.getColumnIndex("purchased_count")));
            ceSurvey.setInterceptionType(cursor.getString(cursor.getColumnIndex("interception_type")));
            ceSurvey.setCeSurveyDetaiList(getCeSurveyDetail(database, ceSurvey.getClientSurveyId()));
            ceSurvey.setFilesList(getFilesDetail(database, ceSurvey.getClientSurveyId()));

            // Every survey gets a new Surveyor holding only the current user id from preferences.
            Surveyor surveyor = new Surveyor();
            surveyor.setId(UserPreferences.getPreferences().getUserId(context));
            ceSurvey.setSurveyor(surveyor);
            ceSurveyArrayList.add(ceSurvey);
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
        return ceSurveyArrayList;
    }

    /**
     * Reads the answers of one survey on the caller's connection. A question image is attached
     * only when question_image_time is not null, so a row with a URL but no time gets no image.
     */
    public static ArrayList<CeSurveyDetail> getCeSurveyDetail(SQLiteDatabase database, int rowId) {
        ArrayList<CeSurveyDetail> ceSurveyDetailList = new ArrayList<>();
        String surveyDetailCondition = (" WHERE " + " " + " ce_survey_id=" + "'" + rowId + "'");
        String query = "SELECT form_id,field_id,value,question_image_url,question_image_time" +
                " FROM ce_survey_detail " + surveyDetailCondition;
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {
            CeSurveyDetail ceSurveyDetail = new CeSurveyDetail();
            ceSurveyDetail.setFormId(cursor.getInt(cursor.getColumnIndex("form_id")));
            ceSurveyDetail.setFieldId(cursor.getInt(cursor.getColumnIndex("field_id")));
            ceSurveyDetail.setValue(cursor.getString(cursor.getColumnIndex("value")));
            if (cursor.getString(cursor.getColumnIndex("question_image_time")) != null) {
                Image questionImage = new Image();
                questionImage.setImageUrl(cursor.getString(cursor.getColumnIndex("question_image_url")));
                questionImage.setImageTime(cursor.getString(cursor.getColumnIndex("question_image_time")));
                ceSurveyDetail.setQuestionImage(questionImage);
            }
            ceSurveyDetailList.add(ceSurveyDetail);
            cursor.moveToNext();
        }
        cursor.close();
        return ceSurveyDetailList;
    }

    /**
     * Writes an answer row like insertCeSurveyDetail but sets no created_datetime and no question
     * image columns.
     */
    public static void insertCeSurveyDetsils(CeSurveyDetail ceSurveyDetail) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues mCeSurveyDetailContent = new ContentValues();
        mCeSurveyDetailContent.put("ce_survey_id", ceSurveyDetail.getSurveyId());
        mCeSurveyDetailContent.put("form_id", ceSurveyDetail.getFormId());
        mCeSurveyDetailContent.put("field_id", ceSurveyDetail.getFieldId());
        mCeSurveyDetailContent.put("value", ceSurveyDetail.getValue());
        mCeSurveyDB.insert("ce_survey_detail", null, mCeSurveyDetailContent);
        closeConnection();
    }

    /**
     * Sets one survey's sync_status to SYNC_DATA. getCeSurveyDataList picks only status 2 and
     * getStatusCount skips status 0, so the value of this constant decides which of them still see
     * the row.
     */
    public static void updateRecordSyncStatus(int id)
    {
        SQLiteDatabase mSQLiteConnction = getConnection();
        ContentValues cv = new ContentValues();
        cv.put("sync_status", Constants.SYNC_DATA);
        mSQLiteConnction.update("ce_surveys", cv, "id=" + id, null);
        closeConnection();
    }

    /**
     * Closes a survey visit by setting end time, interception status and survey_status together,
     * and resets sync_status to NOT_SYNC_DATA in the same update.
     */
    public static void updateInterceptionEndTime(long rowId, String endTime, String interceptionStatus, int productiveStatus) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues mCeSurveyContent = new ContentValues();
        mCeSurveyContent.put("visit_end_time", endTime);
        mCeSurveyContent.put("interception_status", interceptionStatus);
        mCeSurveyContent.put("survey_status", productiveStatus);
        mCeSurveyContent.put("sync_status", Constants.NOT_SYNC_DATA);
        mCeSurveyDB.update("ce_surveys", mCeSurveyContent, "id=" + rowId, null);
        closeConnection();
    }

    /**
     * Sets purchased_status, which getStatusCount (for PROD_STATUS), getPurchaseStatusCount and
     * the status column of getSummaryInfo read. sync_status is not touched here.
     */
    public static void updateProductiveStatus(long rowId, int purchaseStaus) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues mCeSurveyContent = new ContentValues();
        mCeSurveyContent.put("purchased_status", purchaseStaus);
        mCeSurveyDB.update("ce_surveys", mCeSurveyContent, "id=" + rowId, null);
        closeConnection();
    }

    /**
     * Overwrites purchased_count with the given total rather than adding to it; getPurchaseCount
     * reads the stored value back.
     */
    public static void updatePurchasedCount(long rowId, int purchaseCount) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues mCeSurveyContent = new ContentValues();
        mCeSurveyContent.put("purchased_count", purchaseCount);
        mCeSurveyDB.update("ce_surveys", mCeSurveyContent, "id=" + rowId, null);
        closeConnection();
    }

    /**
     * Works like updateRecordSyncStatus, but on a day activity row matched by its id.
     */
    public static void updateDayInfoSyncStatus(int rowId) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues mCeDayActivityContent = new ContentValues();
        mCeDayActivityContent.put("sync_status", Constants.SYNC_DATA);
        mCeSurveyDB.update("ce_survey_day_activity", mCeDayActivityContent, "id=" + rowId, null);
        closeConnection();
    }

    /**
     * Updates every ce_sync_shop row with this shop id across all activities and routes, unlike
     * the other shop updates, which also key on activity and route.
     */
    public static void updateShopSyncStatus(int shopId) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues ceSyncShopContent = new ContentValues();
        ceSyncShopContent.put("sync_status", Constants.SYNC_DATA);
        mCeSurveyDB.update("ce_sync_shop", ceSyncShopContent, "shop_id=" + shopId, null);
        closeConnection();
    }

    /**
     * Builds one summary row per MAIN survey started today by pivoting its answer rows. MAX over a
     * CASE that keeps only the value whose field_id is the configured name or phone question turns
     * the separate rows of one survey into columns. Example: survey 5 with answers (name question,
     * "X") and (phone question, "555") groups into contact_name "X" and contact_no "555"; a survey
     * with no name answer gets a null name.
     */
    public static ArrayList<Summary> getSummaryInfo(Context context) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ArrayList<Summary> summaryArrayList = new ArrayList<>();
        String querySelection = "SELECT  MAX(CASE WHEN field_id=" + UserPreferences.getPreferences().getConfigurations(context).getNameQuestionId();
        String phoneSelection = " MAX(CASE WHEN field_id=" + (UserPreferences.getPreferences().getConfigurations(context).getPhoneQuestionId());
        // Both timestamps are formatted as year,month,day, so any time on the same calendar day as
        // the app's current time matches.
        String whereCondition = (" WHERE dds.interception_type = 'MAIN' AND strftime('%Y,%m,%d',dds.visit_start_time)=strftime('%Y,%m,%d','" + AppController.getInstance().getCurrentTime() + "')");
        // Holds the field filter as well as the grouping. Only name, phone and purchased question
        // rows enter the groups, and GROUP BY ce_survey_id yields one row per survey.
        String groupByCondition = " AND details.field_id IN (" + UserPreferences.getPreferences().getConfigurations(context).getNameQuestionId() + "," +
                UserPreferences.getPreferences().getConfigurations(context).getPhoneQuestionId() + "," +
                UserPreferences.getPreferences().getConfigurations(context).getPurchasedQuestionId() + ")  GROUP BY details.ce_survey_id;";

        // The MAX(CASE ...) expressions are completed here by appending "then details.value else
        // null end". The WHERE conditions on dds drop any answer row without a matching survey,
        // even though the join is a LEFT JOIN.
        Cursor cursor = mCeSurveyDB.rawQuery(querySelection + " then details.value else null end ) contact_name, " +
                phoneSelection + " then details.value else null end ) contact_no, dds.purchased_status as status, interception_status, dds.sync_status as sync_status" + " From ce_survey_detail as details LEFT JOIN ce_surveys dds ON details.ce_survey_id = dds.id"
                + whereCondition + groupByCondition, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {
            Summary summary = new Summary();
            summary.setPhone(cursor.getString(cursor.getColumnIndex("contact_no")));
            summary.setName(cursor.getString(cursor.getColumnIndex("contact_name")));
            summary.setProductiveStatus(cursor.getInt(cursor.getColumnIndex("status")));
            summary.setInterceptionStatus(cursor.getString(cursor.getColumnIndex("interception_status")));
            summary.setSyncStatus(cursor.getInt(cursor.getColumnIndex("sync_status")));
            summaryArrayList.add(summary);
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
        return summaryArrayList;
    }

    /**
     * Adds a file record for a survey, storing the file object's own id in file_id and linking it
     * through ce_survey_id.
     */
    public static void insertFiles(Files file) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues ceSurveyFilesContent = new ContentValues();
        ceSurveyFilesContent.put("ce_survey_id", file.getSurveyId());
        ceSurveyFilesContent.put("file_id", file.getId());
        ceSurveyFilesContent.put("file_url", file.getUrl());
        ceSurveyFilesContent.put("file_time", file.getTime());
        ceSurveyFilesContent.put("file_type", file.getType());
        mCeSurveyDB.insert("ce_survey_files", null, ceSurveyFilesContent);
        closeConnection();
    }

    /**
     * Removes every file row of one survey, matched by ce_survey_id.
     */
    public static void deleteFiles(long clientId) {
        SQLiteDatabase mCeSurveyFilesDB = getConnection();
        mCeSurveyFilesDB.delete("ce_survey_files", "ce_survey_id= " + clientId, null);
        closeConnection();
    }

    /**
     * Lists all file rows of one survey on the caller's open connection. The surveyId on each item
     * is read back from the ce_survey_id column.
     */
    public static ArrayList<Files> getFilesDetail(SQLiteDatabase database, int rowId) {
        ArrayList<Files> ceSurveyFilesList = new ArrayList<>();
        String surveyDetailCondition = (" WHERE " + " " + " ce_survey_id=" + "'" + rowId + "'");
        String query = "SELECT file_id,file_url,file_time,file_type,ce_survey_id FROM ce_survey_files" + surveyDetailCondition;
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {
            Files file = new Files();
            file.setId(cursor.getInt(cursor.getColumnIndex("file_id")));
            file.setSurveyId(cursor.getInt(cursor.getColumnIndex("ce_survey_id")));
            file.setUrl(cursor.getString(cursor.getColumnIndex("file_url")));
            file.setTime(cursor.getString(cursor.getColumnIndex("file_time")));
            file.setType(cursor.getString(cursor.getColumnIndex("file_type")));
            ceSurveyFilesList.add(file);
            cursor.moveToNext();
        }
        cursor.close();
        return ceSurveyFilesList;
    }

    /**
     * Counts today's MAIN surveys whose sync_status is not 0. Only when status equals PROD_STATUS
     * does it also require purchased_status to equal that value; for any other status the argument
     * plays no part. With useGivenConnection true, the passed database is used and left open for
     * the caller; with false, the method opens and closes its own connection and ignores
     * databaseConnection.
     */
    public static int getStatusCount(int status, boolean useGivenConnection, SQLiteDatabase databaseConnection) {
        SQLiteDatabase mCeSurveyDB;
        if (!useGivenConnection)
            mCeSurveyDB = getConnection();
        else
            mCeSurveyDB = databaseConnection;
        StringBuilder query = new StringBuilder();
        int count = 0;
        if (status == Constants.PROD_STATUS) {
            query.append(" SELECT COUNT(*) count ");
            query.append("FROM  ce_surveys  dds where interception_type = 'MAIN' AND strftime('%Y,%m,%d',dds.visit_start_time)=strftime('%Y,%m,%d','" + AppController.getInstance().getCurrentTime() + "')" +
                    " AND purchased_status=" + status + " AND sync_status !=0");
        } else {
            query.append(" SELECT COUNT(*) count ");
            query.append("FROM  ce_surveys  dds where interception_type = 'MAIN' AND strftime('%Y,%m,%d',dds.visit_start_time)=strftime('%Y,%m,%d','" + AppController.getInstance().getCurrentTime() + "')" +
                     " AND sync_status !=0");
        }
        Cursor cursor = mCeSurveyDB.rawQuery(query.toString(), null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        // COUNT(*) without GROUP BY always yields exactly one row, so a single read is enough.
        // When no survey matches, that row holds 0.
        if (!cursor.isAfterLast()) {
            count = cursor.getInt(cursor.getColumnIndex("count"));
            cursor.moveToNext();
        }
        cursor.close();
        if (!useGivenConnection)
            closeConnection();
        return count;
    }

    /**
     * Adds up purchased_count over today's surveys whose purchased_status equals the argument,
     * with no interception type or sync filter. Connection handling follows getStatusCount.
     * Example: two matching surveys with counts 3 and 4 give 7.
     */
    public static int getPurchaseStatusCount(int purchaseStatus, boolean useGivenConnection, SQLiteDatabase db) {
        SQLiteDatabase mCeSurveyDB;
        if (!useGivenConnection)
            mCeSurveyDB = getConnection();
        else
            mCeSurveyDB = db;
        StringBuilder query = new StringBuilder();
        query.append("SELECT SUM(purchased_count) as count ");
        query.append("FROM  ce_surveys  dds where strftime('%Y,%m,%d',dds.visit_start_time)=strftime('%Y,%m,%d','" + AppController.getInstance().getCurrentTime() + "')" +
                " AND purchased_status=" + purchaseStatus);
        Cursor cursor = mCeSurveyDB.rawQuery(query.toString(), null);
        int count = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        // SUM without GROUP BY returns one row even when no survey matches, so one read suffices.
        if (!cursor.isAfterLast()) {
            count = cursor.getInt(cursor.getColumnIndex("count"));
            cursor.moveToNext();
        }
        cursor.close();
        if (!useGivenConnection)
            closeConnection();
        return count;
    }

    /**
     * Reads purchased_count of one survey by id. An unknown id gives no row, and the method
     * returns 0.
     */
    public static int getPurchaseCount(long rowId) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        StringBuilder query = new StringBuilder();
        query.append("SELECT purchased_count as count  ");
        query.append("FROM  ce_surveys  where id=" + rowId);
        Cursor cursor = mCeSurveyDB.rawQuery(query.toString(), null);
        int count = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        if (!cursor.isAfterLast()) {
            count = cursor.getInt(cursor.getColumnIndex("count"));
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
        return count;
    }

    /**
     * Returns today's total break time in milliseconds. julianday differences are in days, so
     * multiplying by 86400000 (24 × 60 × 60 × 1000) gives milliseconds. Breaks are picked by the
     * calendar day of their start time, and a break without an end time adds nothing, because
     * julianday(NULL) is NULL and SUM skips NULLs. Example: a break from 10:00 to 10:30 is about
     * 0.0208333 days, which becomes 1,800,000 ms.
     */
    public static long getTimeInMillis() {
        SQLiteDatabase mCeSurveyDB = getConnection();
        String breakTimeCondition = " from ce_survey_day_breaks where strftime('%Y,%m,%d',break_start_time)=strftime('%Y,%m,%d',"
                + "'" + AppController.getInstance().getCurrentTime() + "'" + ")";
        Cursor cursor = mCeSurveyDB.rawQuery("select sum((julianday(break_end_time)-julianday" +
                "(break_start_time))*(86400000)) as time" + breakTimeCondition, null);
        long timeInMillis = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        // The aggregate returns one row, and its value is read with getInt, so the total must fit
        // in an int, which is about 24.8 days of milliseconds.
        while (!cursor.isAfterLast()) {
            timeInMillis = cursor.getInt(cursor.getColumnIndex("time"));
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
        return timeInMillis;
    }

    /**
     * Counts today's answers to the configured purchased question and sums their values, returning
     * productive_count and deals in one row. SQLite's SUM treats numeric text as numbers. Example:
     * three answers 2, 0 and 5 give productive_count 3 and deals 7. There is no interception type
     * filter, and answers without a matching survey fail the date test.
     */
    public static Stats getTotalAchievedCount(Context context) {
        SQLiteDatabase database = getConnection();
        Stats stats = new Stats();
        String joinCondition = "SELECT  COUNT( * )  productive_count,Sum(details.value) deals " +
                " FROM ce_survey_detail details LEFT JOIN ce_surveys dds ON details.ce_survey_id = dds.id";
        String whereCondition = " WHERE details.field_id = " + UserPreferences.getPreferences()
                .getConfigurations(context).getPurchasedQuestionId()
                + " AND strftime('%Y,%m,%d',dds.visit_start_time)=strftime('%Y,%m,%d','" + AppController.getInstance().getCurrentTime() + "')";
        Cursor cursor = database.rawQuery(joinCondition + whereCondition, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        if (!cursor.isAfterLast()) {
            stats.setProductiveCount(cursor.getInt(cursor.getColumnIndex("productive_count")));
            stats.setDealsBought(cursor.getInt(cursor.getColumnIndex("deals")));
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
        return stats;
    }

    /**
     * Stores a feedback entry with the given sync status; getFeedbackDetailList later reads the
     * entries whose status is 2.
     */
    public static void insertFeedback(CeFeedback ceFeedback, int syncStatus) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues mFeedbackContent = new ContentValues();
        mFeedbackContent.put("feedback_text", ceFeedback.getFeedbackText());
        mFeedbackContent.put("feedback_type",ceFeedback.getFeedbackType());
        mFeedbackContent.put("sync_status", syncStatus);
        mCeSurveyDB.insert("feedback", null, mFeedbackContent);
        closeConnection();
    }

    /**
     * Returns every feedback row with sync_status 2 on the caller's connection, without linking
     * any row to a day activity.
     */
    public static ArrayList<CeFeedback> getFeedbackDetailList(SQLiteDatabase database) {
        ArrayList<CeFeedback> feedbackArrayList = new ArrayList<>();
        String query = "SELECT feedback_text,feedback_type FROM feedback WHERE sync_status = 2";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {
            CeFeedback ceFeedback = new CeFeedback();
            ceFeedback.setFeedbackText(cursor.getString(cursor.getColumnIndex("feedback_text")));
            ceFeedback.setFeedbackType(cursor.getString(cursor.getColumnIndex("feedback_type")));
            feedbackArrayList.add(ceFeedback);
            cursor.moveToNext();
        }
        cursor.close();
        return feedbackArrayList;
    }

    /**
     * Marks all feedback rows with sync_status 2 as SYNC_DATA in one update. This is the same set
     * getFeedbackDetailList returns.
     */
    public static void updateFeedbackSyncStatus() {
        SQLiteDatabase mSQLiteConnction = getConnection();
        ContentValues cv = new ContentValues();
        cv.put("sync_status", Constants.SYNC_DATA);
        mSQLiteConnction.update("feedback", cv, "sync_status = 2", null);
        closeConnection();
    }

    /**
     * Stores one campaign item and its quantity for a day activity. getDayActivityDetails reads
     * back only one such row per activity.
     */
    public static void insertCampaignProductData(long dayActivityId, DayActivityDetails dayActivityDetails) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues mDayActivityDetailsContent = new ContentValues();
        mDayActivityDetailsContent.put("campaign_item_id", dayActivityDetails.getCampaignItemId());
        mDayActivityDetailsContent.put("qty", dayActivityDetails.getQuantity());
        mDayActivityDetailsContent.put("day_activity_id", dayActivityId);
        mDayActivityDetailsContent.put("created_datetime", dayActivityDetails.getDateTime());
        mCeSurveyDB.insert("day_activity_details", null, mDayActivityDetailsContent);
        closeConnection();
    }

    /**
     * Loads at most one campaign item row for the activity, taking the first row the cursor
     * returns. When there is none, an empty DayActivityDetails is returned rather than null, so
     * callers always get an object.
     */
    private static DayActivityDetails getDayActivityDetails(SQLiteDatabase database, int dayActivityId) {
        DayActivityDetails dayActivityDetails = new DayActivityDetails();
        String query = "SELECT campaign_item_id,qty,created_datetime FROM day_activity_details" +
                " WHERE day_activity_id = " + dayActivityId;
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        if (!cursor.isAfterLast()) {
            dayActivityDetails.setCampaignItemId(cursor.getInt(cursor.getColumnIndex("campaign_item_id")));
            dayActivityDetails.setQuantity(cursor.getInt(cursor.getColumnIndex("qty")));
            dayActivityDetails.setDateTime(cursor.getString(cursor.getColumnIndex("created_datetime")));
            cursor.moveToNext();
        }
        cursor.close();
        return dayActivityDetails;
    }

    /**
     * Inserts one location sample with coordinates and time; sync_status is not set here.
     */
    public static void insertLiveLocationData(LiveLocation liveLocation) {
        SQLiteDatabase mCeSurveyDB = getConnection();
        ContentValues mLiveLocationContent = new ContentValues();
        mLiveLocationContent.put("latitude", liveLocation.getLatitude());
        mLiveLocationContent.put("longitude", liveLocation.getLongitude());
        mLiveLocationContent.put("date_time", liveLocation.getDateTime());
        mCeSurveyDB.insert("live_location", null, mLiveLocationContent);
        closeConnection();
    }

    /**
     * Returns the live location samples with sync_status 2, in the order the query yields them,
     * and opens and closes its own connection.
     */
    public static ArrayList<LiveLocation> getLiveLocationList() {
        SQLiteDatabase database = getConnection();
        ArrayList<LiveLocation> liveLocationArrayList = new ArrayList<>();
        String query = "SELECT latitude,longitude,date_time FROM live_location WHERE sync_status = 2";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {
            LiveLocation liveLocation = new LiveLocation();
            liveLocation.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            liveLocation.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            liveLocation.setDateTime(cursor.getString(cursor.getColumnIndex("date_time")));
            liveLocationArrayList.add(liveLocation);
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
        return liveLocationArrayList;
    }

    /**
     * Deletes the answers of one form within one survey and leaves the answers of other forms in
     * place.
     */
    public static void deleteFormCeSurveyDetails(long rowId, int formId) {
        SQLiteDatabase mSQLiteConnction = getConnection();
        mSQLiteConnction.delete("ce_survey_detail", "ce_survey_id=" + rowId + " AND form_id=" + formId, null);
        closeConnection();
    }

    /**
     * Fills the sync row of a visited shop, found by activity, route and shop id, with the fascia
     * image, location and visit time, and marks it NOT_SYNC_DATA. The method only updates and
     * never inserts, so a row made by insertSyncShop must already exist or nothing is written.
     * getShopImage() must not return null, because it is dereferenced twice.
     */
    public static void insertSyncShopData(CeShop ceshopBo) {
        SQLiteDatabase database = getConnection();
        ContentValues ceSyncShopContent = new ContentValues();
        ceSyncShopContent.put("image_url", ceshopBo.getShopImage().getImageUrl());
        ceSyncShopContent.put("image_time", ceshopBo.getShopImage().getImageTime());

        ceSyncShopContent.put("latitude",ceshopBo.getLatitude());
        ceSyncShopContent.put("longitude",ceshopBo.getLongitude());

        ceSyncShopContent.put("date_time",ceshopBo.getVisitDateTime());
        ceSyncShopContent.put("sync_status", Constants.NOT_SYNC_DATA);
        database.update("ce_sync_shop", ceSyncShopContent,
                "activity_id = " + ceshopBo.getActivityId() + " AND route_id = " + ceshopBo.getRouteId() + " AND shop_id = " + ceshopBo.getId(), null);
        closeConnection();
    }

    /**
     * Stores the shop's remark. For any remark other than 1 it also marks the row NOT_SYNC_DATA
     * and stamps the current time; remark 1 changes only remark_id.
     */
    public static void updateShopRemark(int activityId, int routeId, int shopId, int remarkId) {
        SQLiteDatabase database = getConnection();
        ContentValues ceShopRemarkContent = new ContentValues();
        ceShopRemarkContent.put("remark_id", remarkId);
        if (remarkId != 1) {
            ceShopRemarkContent.put("sync_status", Constants.NOT_SYNC_DATA);
            ceShopRemarkContent.put("date_time", AppController.getInstance().getCurrentTime());
        }
        database.update("ce_sync_shop", ceShopRemarkContent, "activity_id = " + activityId + " AND route_id = " + routeId + " AND shop_id = " + shopId,
                null);
        closeConnection();
    }

    /**
     * Changes only the coordinates of one shop's sync row; sync_status and date_time stay as they
     * are.
     */
    public static void updateShopLocation(int activityId, int routeId, int shopId, Location location) {
        SQLiteDatabase database = getConnection();
        ContentValues ceSyncShopContent = new ContentValues();
        ceSyncShopContent.put("latitude", location.getLatitude());
        ceSyncShopContent.put("longitude", location.getLongitude());
        database.update("ce_sync_shop", ceSyncShopContent, "activity_id = " + activityId + " AND route_id = " + routeId + " AND shop_id = " + shopId,
                null);
        closeConnection();
    }

    /**
     * Uses the same key as updateShopLocation but writes only the image time and URL.
     */
    public static void updateShopFasciaImage(int activityId, int routeId, int shopId, Image image) {
        SQLiteDatabase database = getConnection();
        ContentValues ceSyncShopContent = new ContentValues();
        ceSyncShopContent.put("image_time", image.getImageTime());
        ceSyncShopContent.put("image_url", image.getImageUrl());
        database.update("ce_sync_shop", ceSyncShopContent, "activity_id = " + activityId + " AND route_id = " + routeId + " AND shop_id = " + shopId, null);
        closeConnection();
    }

    /**
     * Creates the sync row for a shop visit with DEFAULT_SYNC_STATUS, which the shop update
     * methods above depend on. The insert does not check for an existing row with the same key;
     * isShopExist answers that.
     */
    public static void insertSyncShop(int activityId, int routeId, int shopId) {
        SQLiteDatabase database = getConnection();
        ContentValues ceSyncShopContent = new ContentValues();
        ceSyncShopContent.put("shop_id", shopId);
        ceSyncShopContent.put("route_id", routeId);
        ceSyncShopContent.put("activity_id", activityId);
        ceSyncShopContent.put("sync_status", Constants.DEFAULT_SYNC_STATUS);
        database.insert("ce_sync_shop", null, ceSyncShopContent);
        closeConnection();
    }

    /**
     * Returns true when at least one row has this key. The loop sets the flag once per row, and an
     * empty cursor skips the loop, leaving false.
     */
    public static boolean isShopExist(int activityId, int routeId, int shopId) {
        SQLiteDatabase database = getConnection();
        boolean shopExist = false;
        String query = "SELECT * FROM ce_sync_shop WHERE activity_id = " + activityId + " AND route_id = " + routeId +
                " AND shop_id = " + shopId;
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {
            shopExist = true;
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
        return shopExist;
    }

    /**
     * Returns shop sync rows with sync_status 2. A new Image is built for each row from the image
     * columns even when they are null, and sync_status is selected but not copied to the object.
     */
    public static ArrayList<CeShop> getSyncShopList() {
        SQLiteDatabase database = getConnection();
        ArrayList<CeShop> shopArrayList = new ArrayList<>();
        String query = "SELECT shop_id,route_id, activity_id, latitude, longitude, image_url, image_time, sync_status, date_time, remark_id" +
                " FROM ce_sync_shop WHERE sync_status = 2";

        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {
            CeShop shop = new CeShop();
            shop.setId(cursor.getInt(cursor.getColumnIndex("shop_id")));
            shop.setRouteId(cursor.getInt(cursor.getColumnIndex("route_id")));
            shop.setActivityId(cursor.getInt(cursor.getColumnIndex("activity_id")));
            shop.setRemarkId(cursor.getInt(cursor.getColumnIndex("remark_id")));
            Image shopImage = new Image();
            shopImage.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
            shopImage.setImageTime(cursor.getString(cursor.getColumnIndex("image_time")));
            shop.setShopImage(shopImage);
            shop.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            shop.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            shop.setVisitDateTime(cursor.getString(cursor.getColumnIndex("date_time")));
            shopArrayList.add(shop);
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
        return shopArrayList;
    }

    /**
     * Returns the shop row for the key, or null when none exists. Unlike getSyncShopList, it does
     * not read remark_id, so the returned shop carries no remark.
     */
    public static CeShop getSyncShop(int activityId, int routeId, int shopId) {
        SQLiteDatabase database = getConnection();
        String query = "SELECT shop_id,route_id, activity_id, latitude, longitude, image_url, image_time, sync_status, date_time" +
                " FROM ce_sync_shop WHERE activity_id = " + activityId + " AND route_id = " + routeId +
                " AND shop_id = " + shopId;
        CeShop shop = null;
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        if (!cursor.isAfterLast()) {
            shop = new CeShop();
            shop.setId(cursor.getInt(cursor.getColumnIndex("shop_id")));
            shop.setRouteId(cursor.getInt(cursor.getColumnIndex("route_id")));
            shop.setActivityId(cursor.getInt(cursor.getColumnIndex("activity_id")));
            Image shopImage = new Image();
            shopImage.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
            shopImage.setImageTime(cursor.getString(cursor.getColumnIndex("image_time")));
            shop.setShopImage(shopImage);
            shop.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            shop.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            shop.setVisitDateTime(cursor.getString(cursor.getColumnIndex("date_time")));
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
        return shop;
    }

    /**
     * Resets the start time of a day activity to the app's current time; sync_status is not
     * changed.
     */
    public static void updateDayActivityStartTime(long id) {
        SQLiteDatabase database = getConnection();
        ContentValues cv = new ContentValues();
        cv.put("day_start_time", AppController.getInstance().getCurrentTime());
        database.update("ce_survey_day_activity", cv, "id=" + id, null);
        closeConnection();
    }

    /**
     * Finds today's day activity by the calendar day of day_start_time and returns null when there
     * is none. When several rows match, the loop overwrites the result each time, so the last row
     * the cursor returns wins. Start coordinates are not selected, so they stay unset on the
     * result.
     */
    public static CeDayActivity getCurrentDayActivity() {
        SQLiteDatabase database = getConnection();
        String whereCondition = (" WHERE strftime('%Y,%m,%d',day_start_time)=strftime('%Y,%m,%d','" + AppController.getInstance().getCurrentTime() + "')");
        CeDayActivity ceDayActivity = null;
        String query = "SELECT id,day_start_time,day_end_time,day_end_latitude,day_end_longitude FROM ce_survey_day_activity" +
                whereCondition;
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {
            ceDayActivity = new CeDayActivity();
            ceDayActivity.setId(cursor.getInt(cursor.getColumnIndex("id")));
            ceDayActivity.setDayStartTime(cursor.getString(cursor.getColumnIndex("day_start_time")));
            ceDayActivity.setDayEndTime(cursor.getString(cursor.getColumnIndex("day_end_time")));
            ceDayActivity.setDayEndLatitude(cursor.getString(cursor.getColumnIndex("day_end_latitude")));
            ceDayActivity.setDayEndLongitude(cursor.getString(cursor.getColumnIndex("day_end_longitude")));
            cursor.moveToNext();
        }
        cursor.close();
        closeConnection();
        return ceDayActivity;
    }

}
