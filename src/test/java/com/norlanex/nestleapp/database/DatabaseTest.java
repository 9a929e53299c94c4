/*
 * Robolectric tests of the SQLite DAOs. Each test writes known rows and reads them back only
 * through the DAO queries. Orders come from the ORDERS text and reference data from the LOGIN
 * text, both parsed with Gson, which accepts their single quotes. The three sync tests follow a
 * record from insert, through the step that makes it pending, to the status update that removes it
 * from the pending list again.
 */
package com.norlanex.nestleapp.database;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlanex.nestleapp.bo.Brand;
import com.norlanex.nestleapp.bo.CeDayActivity;
import com.norlanex.nestleapp.bo.CeDayBreak;
import com.norlanex.nestleapp.bo.CeFeedback;
import com.norlanex.nestleapp.bo.CeSurvey;
import com.norlanex.nestleapp.bo.CeSurveyDetail;
import com.norlanex.nestleapp.bo.DayActivityDetails;
import com.norlanex.nestleapp.bo.Field;
import com.norlanex.nestleapp.bo.Image;
import com.norlanex.nestleapp.bo.LoginData;
import com.norlanex.nestleapp.bo.Order;
import com.norlanex.nestleapp.bo.VisitedItem;
import com.norlanex.nestleapp.bo.retrofit.CeShop;
import com.norlanex.nestleapp.bo.retrofit.FieldValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Four orders spread over the DEFAULT, ASSIGNED and PICK types, with location values that are
     * not in id order (1.0, 3.0, 2.0, 4.0). Only Beta carries coordinates, under the key spelled
     * longitutde, which is how the getter reads it.
     */
    private static final String ORDERS = "[{'orderId':1,'shopName':'Alpha','orderStatus':'Delivered','orderType':'DEFAULT','location':1.0},"
            + "{'orderId':2,'shopName':'Beta','orderStatus':'Pending','orderType':'DEFAULT','location':3.0,'latitude':'31.5','longitutde':'74.3'},"
            + "{'orderId':3,'shopName':'Gamma','orderStatus':'Pending','orderType':'ASSIGNED','location':2.0},"
            + "{'orderId':4,'shopName':'Delta','orderStatus':'Pending','orderType':'PICK','location':4.0}]";

    /**
     * The data is arranged so that order matters on reading: brand 7's forms arrive as 101 then
     * 100 but have orderId 2 and 1, and field values 301 and 300 likewise have orderId 2 and 1.
     * Shop 11 belongs to both routes.
     */
    private static final String LOGIN = "{'surveyor':{'id':9,'fullName':'Sara'},"
            + "'brands':[{'id':7,'title':'Nescafe','imageUrl':'n.png','orderId':1,'currentActiveBrand':'Y'},{'id':8,'title':'Milo','orderId':2}],"
            + "'ceRoutes':[{'id':1,'title':'North'},{'id':2,'title':'South'}],"
            + "'ceRouteShopsList':[{'routeId':1,'shopId':11},{'routeId':2,'shopId':12},{'routeId':2,'shopId':11}],"
            + "'ceShops':[{'id':11,'title':'Corner Store','address':'Main Rd','latitude':'31.5','longitude':'74.3'},{'id':12,'title':'Kiosk'}],"
            + "'forms':[{'id':101,'brandId':7,'title':'Second','orderId':2,'formType':'MAIN'},{'id':100,'brandId':7,'title':'First','orderId':1,'formType':'MAIN'},"
            + "{'id':102,'brandId':8,'title':'Other','orderId':1,'formType':'MAIN'}],"
            + "'formFields':[{'id':500,'formId':100,'fieldId':200,'fieldType':'PARENT','orderId':1,'required':'Y'}],"
            + "'field':[{'id':200,'title':'Tried it?','fieldType':'single_selection','fieldLength':0,'dataType':'1'}],"
            + "'fieldValues':[{'id':301,'title':'No','formFieldId':500,'orderId':2,'conditionalFieldId':0},"
            + "{'id':300,'title':'Yes','formFieldId':500,'orderId':1,'conditionalFieldId':201}],"
            + "'tvcsList':[{'brandId':7,'url':'v.mp4'}]}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void orderCacheKeepsTypesAndStatuses() {
        // The anonymous TypeToken subclass keeps the generic ArrayList<Order> type, which Gson
        // needs in order to build Order elements.
        ArrayList<Order> orders = new Gson().fromJson(ORDERS, new TypeToken<ArrayList<Order>>() {
        }.getType());
        OrderListDao.insertOdersList(orders);

        List<Order> defaults = OrderListDao.getOrdersList("DEFAULT");
        // DEFAULT holds Alpha and Beta, and the read returns Beta (location 3.0, Pending) before
        // Alpha (location 1.0, Delivered).
        assertEquals(2, defaults.size());
        assertEquals("Beta", defaults.get(0).getShopName());
        assertEquals("74.3", defaults.get(0).getLongitutde());
        assertEquals(3.0f, defaults.get(0).getLocation(), 0f);
        assertEquals(1, defaults.get(1).getOrderId());
        assertEquals(3, OrderListDao.getOrdersList("ASSIGNED").get(0).getOrderId());
        assertEquals(4, OrderListDao.getOrdersList("PICK").get(0).getOrderId());

        // Order 1 moves from DEFAULT to ASSIGNED, and order 2 becomes Delivered while staying
        // DEFAULT, as the next reads show.
        OrderListDao.updateOrderType(1);
        OrderListDao.updateOrderStatus(2, "Delivered");
        defaults = OrderListDao.getOrdersList("DEFAULT");
        assertEquals(1, defaults.size());
        assertEquals("Delivered", defaults.get(0).getOrderStatus());
        List<Order> assigned = OrderListDao.getOrdersList("ASSIGNED");
        assertEquals(2, assigned.size());
        // ASSIGNED now returns order 3 (location 2.0) ahead of order 1 (location 1.0).
        assertEquals(3, assigned.get(0).getOrderId());
        assertEquals(1, assigned.get(1).getOrderId());

        // Inserting a list that holds only Delta leaves DEFAULT empty and PICK with one row, so
        // insertOdersList replaces the cached orders rather than adding to them.
        OrderListDao.insertOdersList(new ArrayList<>(orders.subList(3, 4)));
        assertTrue(OrderListDao.getOrdersList("DEFAULT").isEmpty());
        assertEquals(1, OrderListDao.getOrdersList("PICK").size());
    }

    @Test
    public void loginDataIsStoredAndReadBack() {
        LoginData loginData = new Gson().fromJson(LOGIN, LoginData.class);
        SQLiteDatabase db = DatabaseConnection.getConnection();
        // All nine inserts share one connection and one transaction. They are committed only
        // because setTransactionSuccessful runs before endTransaction; without it, endTransaction
        // would roll every insert back.
        db.beginTransaction();
        LoginDao.insertBrandData(db, loginData.getBrands());
        LoginDao.insertRouteData(db, loginData.getCeRoutes());
        LoginDao.insertRouteShopsData(db, loginData.getCeRouteShopsList());
        LoginDao.insertShopsData(db, loginData.getCeShops());
        LoginDao.insertForm(db, loginData.getForms());
        LoginDao.insertFormFields(db, loginData.getFormFields());
        LoginDao.insertFieldsData(db, loginData.getField());
        LoginDao.insertFieldValues(db, loginData.getFieldValues());
        LoginDao.insertTvcList(db, loginData.getTvcsList());
        db.setTransactionSuccessful();
        db.endTransaction();
        DatabaseConnection.closeConnection();

        List<Brand> brands = LoginDao.getBrandList();
        assertEquals(2, brands.size());
        // Brand 7 comes first, matching its orderId of 1.
        assertEquals(7, brands.get(0).getId());
        assertEquals("Nescafe", brands.get(0).getTitle());
        assertEquals("Y", brands.get(0).getCurrentActiveBrand());
        assertEquals("v.mp4", LoginDao.getVideoDownloadBrandList().get(0).getVideoUrl());

        List<CeShop> route1 = LoginDao.getShopList(1);
        // Route 1 yields only shop 11, through the ceRouteShopsList links.
        assertEquals(1, route1.size());
        assertEquals(11, route1.get(0).getId().intValue());
        assertEquals("Corner Store", route1.get(0).getTitle());
        assertEquals(2, LoginDao.getShopList(2).size());
        // A route id of -1 returns both shops, and shop 11 is counted once even though it is
        // linked to two routes.
        assertEquals(2, LoginDao.getShopList(-1).size());
        assertEquals(2, LoginDao.getRouteList().size());

        // Form 100 comes back before 101 even though 101 was inserted first, following their
        // orderId values of 1 and 2.
        assertEquals(100, LoginDao.getMainForm(7).get(0).getId());
        assertEquals(101, LoginDao.getMainForm(7).get(1).getId());
        // The field type comes from field 200, while fieldStatus "PARENT" and required "Y" come
        // from form field 500, so the query combines both tables.
        List<Field> fields = LoginDao.getFieldList(100, 7);
        assertEquals(1, fields.size());
        assertEquals("single_selection", fields.get(0).getFieldType());
        assertEquals("PARENT", fields.get(0).getFieldStatus());
        assertEquals("Y", fields.get(0).getRequired());
        // The values are found through form field 500. Yes, with orderId 1, comes before No, with
        // orderId 2.
        List<FieldValue> values = LoginDao.getFieldValueList(200, 100);
        assertEquals(2, values.size());
        assertEquals("Yes", values.get(0).getTitle());
        assertEquals(201, values.get(0).getConditionalFieldId().intValue());
    }

    @Test
    public void finishedDayIsSyncedOnce() {
        CeDayActivity day = new CeDayActivity();
        day.setDayStartTime("2024-05-01 09:00:00");
        long dayId = SyncDataDao.insertCeDayActivity(day, 0);
        CeDayBreak dayBreak = new CeDayBreak();
        dayBreak.setBreakStartTime("2024-05-01 13:00:00");
        SyncDataDao.insertCeSurveyDayBreaks(dayId, dayBreak);
        DayActivityDetails details = new DayActivityDetails();
        details.setCampaignItemId(5);
        details.setQuantity(12);
        SyncDataDao.insertCampaignProductData(dayId, details);
        CeFeedback feedback = new CeFeedback();
        feedback.setFeedbackText("Out of stock");
        SyncDataDao.insertFeedback(feedback, 2);
        // A day that has no end time is not returned as pending yet.
        assertTrue(SyncDataDao.getDayAcitvityDataList(app).isEmpty());

        // Setting the end time and end coordinates is what makes the day pending.
        SyncDataDao.updateEndTime(dayId, "2024-05-01 18:00:00", "31.6", "74.4");
        List<CeDayActivity> days = SyncDataDao.getDayAcitvityDataList(app);
        assertEquals(1, days.size());
        assertEquals(dayId, days.get(0).getId());
        // Gson omits null fields by default, so the exact matches below show the nesting alone:
        // breaks and feedback as arrays, and the campaign details as one object.
        String sent = new Gson().toJson(days.get(0));
        assertTrue(sent, sent.contains("\"dayEndLatitude\":\"31.6\""));
        assertTrue(sent, sent.contains("\"dayBreaksList\":[{\"breakStartTime\":\"2024-05-01 13:00:00\"}]"));
        assertTrue(sent, sent.contains("\"dayActivityDetails\":{\"campaignItemId\":5,\"quantity\":12}"));
        assertTrue(sent, sent.contains("\"feedbackArrayList\":[{\"feedbackText\":\"Out of stock\"}]"));

        // After both the day and the feedback are marked synced, the day drops out of the pending
        // list.
        SyncDataDao.updateDayInfoSyncStatus(days.get(0).getId());
        SyncDataDao.updateFeedbackSyncStatus();
        assertTrue(SyncDataDao.getDayAcitvityDataList(app).isEmpty());
    }

    @Test
    public void endedSurveyIsSyncedOnce() {
        CeSurvey survey = new CeSurvey();
        survey.setBrandId(7);
        survey.setShopId(11);
        survey.setInterceptionType("MAIN");
        long surveyId = SyncDataDao.insertCeSurvey(survey, 0);
        CeSurveyDetail detail = new CeSurveyDetail();
        detail.setSurveyId((int) surveyId);
        detail.setFieldId(200);
        detail.setValue("Yes");
        Image image = new Image();
        image.setImageUrl("q_200");
        image.setImageTime("2024-05-01 10:00:00");
        detail.setQuestionImage(image);
        SyncDataDao.insertCeSurveyDetail(detail);
        // The same CeSurvey object is inserted again with a new interception type, which adds a
        // second row. The list is filtered by type, so OOS returns only oosId.
        survey.setInterceptionType("OOS");
        long oosId = SyncDataDao.insertCeSurvey(survey, 2);
        assertTrue(SyncDataDao.getCeSurveyDataList(app, "MAIN").isEmpty());

        // Only after the end time and the status "UNFILLED" are set does the MAIN survey become
        // pending.
        SyncDataDao.updateInterceptionEndTime(surveyId, "2024-05-01 10:05:00", "UNFILLED", 2);
        List<CeSurvey> surveys = SyncDataDao.getCeSurveyDataList(app, "MAIN");
        assertEquals(1, surveys.size());
        // clientSurveyId carries the local row id returned by insertCeSurvey.
        assertEquals(surveyId, surveys.get(0).getClientSurveyId());
        assertEquals("UNFILLED", surveys.get(0).getInterceptionStatus());
        CeSurveyDetail read = surveys.get(0).getCeSurveyDetaiList().get(0);
        assertEquals("Yes", read.getValue());
        // The survey details, and each detail's question image, come back nested under the survey.
        assertEquals("q_200", read.getQuestionImage().getImageUrl());
        assertEquals(oosId, SyncDataDao.getCeSurveyDataList(app, "OOS").get(0).getClientSurveyId());

        SyncDataDao.updateRecordSyncStatus(surveys.get(0).getClientSurveyId());
        assertTrue(SyncDataDao.getCeSurveyDataList(app, "MAIN").isEmpty());
    }

    @Test
    public void visitedShopIsSyncedOnce() {
        SyncDataDao.insertSyncShop(3, 1, 11);
        // The row for 3, 1, 11 exists but is not pending until insertSyncShopData fills it.
        assertTrue(SyncDataDao.isShopExist(3, 1, 11));
        assertTrue(SyncDataDao.getSyncShopList().isEmpty());

        CeShop shop = new CeShop();
        shop.setId(11);
        shop.setRouteId(1);
        shop.setActivityId(3);
        shop.setLatitude("31.5");
        Image image = new Image();
        image.setImageUrl("5_3_1_11");
        image.setImageTime("2024-05-01 11:00:00");
        shop.setShopImage(image);
        SyncDataDao.insertSyncShopData(shop);
        List<CeShop> shops = SyncDataDao.getSyncShopList();
        assertEquals(1, shops.size());
        assertEquals(11, shops.get(0).getId().intValue());
        assertEquals("31.5", shops.get(0).getLatitude());
        assertEquals("5_3_1_11", shops.get(0).getShopImage().getImageUrl());
        // No row exists for shop 12 on the same activity and route, so getSyncShop returns null.
        assertNull(SyncDataDao.getSyncShop(3, 1, 12));

        // Marking shop 11 as synced empties the pending shop list.
        SyncDataDao.updateShopSyncStatus(11);
        assertTrue(SyncDataDao.getSyncShopList().isEmpty());

        VisitedItem visited = new VisitedItem();
        visited.setItemId(-1);
        visited.setItemType(1);
        visited.setShopId(11);
        visited.setRouteId(1);
        SyncDataDao.insertVisitedItem(visited);
        // The visited item that SyncDataDao wrote is read back through LoadDataDao.
        assertTrue(LoadDataDao.isItemVisited(-1, 1, 11, 1));
    }
}
