/*
 * Static helpers that send the app's server calls and hand each reply to a model object that
 * reacts to it. Most methods build a JSON or form payload from their arguments and the user id
 * held in UserPreferences. They pass one model as both the success and the error listener of a
 * Volley request (HttpWorker, CustomRequest or MultipartRequest), set a retry policy and add the
 * request to AppController's queue. Most of them then show a progress dialog. The login,
 * check-update and sync methods instead hand their payload to Retrofit-based model classes. The
 * sync methods make one upload call per record, attaching local files found by fixed key prefixes.
 */
package com.norlanex.nestleapp.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.CeDayActivity;
import com.norlanex.nestleapp.bo.retrofit.CeShop;
import com.norlanex.nestleapp.bo.CeSurvey;
import com.norlanex.nestleapp.bo.CeSurveyDetail;
import com.norlanex.nestleapp.bo.DeliverProducts;
import com.norlanex.nestleapp.bo.Emergency;
import com.norlanex.nestleapp.bo.LiveLocation;
import com.norlanex.nestleapp.bo.LoginDataOB;
import com.norlanex.nestleapp.model.CheckUpdateModelRetrofit;
import com.norlanex.nestleapp.model.DayInfoModel;
import com.norlanex.nestleapp.model.DayInfoModelRetrofit;
import com.norlanex.nestleapp.model.EmergencyModel;
import com.norlanex.nestleapp.model.LiveLocationModel;
import com.norlanex.nestleapp.model.LoginModelOB;
import com.norlanex.nestleapp.model.LoginModelRetrofit;
import com.norlanex.nestleapp.model.OrderHistoryModel;
import com.norlanex.nestleapp.model.OrderListModel;
import com.norlanex.nestleapp.model.OrderStatusSyncModel;
import com.norlanex.nestleapp.model.OrderSummaryModel;
import com.norlanex.nestleapp.model.PlanogramModel;
import com.norlanex.nestleapp.model.PromosModel;
import com.norlanex.nestleapp.model.RefreshDataModel;
import com.norlanex.nestleapp.model.RefreshTokenModel;
import com.norlanex.nestleapp.model.ShopSyncModel;
import com.norlanex.nestleapp.model.ShopSyncModelRetrofit;
import com.norlanex.nestleapp.model.SyncModel;
import com.norlanex.nestleapp.model.SyncModelRetrofit;
import com.norlanex.nestleapp.model.UpdateOBModel;
import com.norlanex.nestleapp.model.UpdateProfileModel;
import com.norlanex.nestleapp.model.VideoModel;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AlertDialogHelper;
import com.norlanex.nestleapp.utils.AppController;
import com.norlanex.nestleapp.utils.Constants;
import com.norlanex.nestleapp.utils.CustomRequest;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHelper {

    /**
     * Trims both credentials and posts them as {obCode, password} to /app/ob-login, with a
     * LoginModelOB receiving both the reply and any error. A null username or password throws
     * NullPointerException at trim(), before anything is queued. A JSONException is only printed,
     * so the request still goes out with whatever fields were set.
     */
    public static void loginRequestOB(String username, String password, Activity activity){
        JSONObject request = new JSONObject();
        try {
            request.put("obCode", username.trim());
            request.put("password", password.trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoginModelOB responseListener = new LoginModelOB(activity);
        String url = AppController.getInstance().url + "/app/ob-login";

        HttpWorker request2 = new HttpWorker(Request.Method.POST, url, request, responseListener, responseListener);
        // DefaultRetryPolicy grows the timeout by timeout times multiplier on each retry. With
        // Constants.TIMEOUT = T and Volley's default multiplier of 1, the first attempt waits T
        // and the retry waits 2T.
        request2.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the same "login" tag that most requests in this class use; the OB-style
        // progress dialog is shown only after the request is queued.
        AppController.getInstance().addToRequestQueue(request2, "login");
        AppController.getInstance().createShowProgressDialogOB(activity).show();
        Log.i("Json Request", request2 + "");

    }

    /**
     * Sends the profile as a multipart upload. The LoginDataOB is serialized with Gson into the
     * form field "user", and the stored profile picture is attached as part "1" when present. The
     * type argument goes to UpdateProfileModel unchanged. Unlike most calls here, it uses Volley's
     * default timeout rather than Constants.TIMEOUT.
     */
    public static void updateProfileRequest(Activity activity, LoginDataOB loginDataOB, int type){
        HashMap<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        UpdateProfileModel responseListener = new UpdateProfileModel(activity,type);
        params.put("user", gson.toJson(loginDataOB));
        Map<String, File> map = new HashMap<>();
        // Profile picture stored locally under "1_<userId>"
        File file = AppController.getInstance().loadImageFromStorage("1_" + UserPreferences.getPreferences().getUserId(activity));
        // When no picture is stored, the upload still goes out with only the "user" field.
        if (file != null && file.exists()) {
            map.put(1 + "", file);
        }

        JSONObject detailObject = new JSONObject();
        String url = AppController.getInstance().url + "/updateProfile";

        MultipartRequest request = new MultipartRequest(activity, Request.Method.POST, url, detailObject, responseListener, responseListener, map, params);
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request, "login");
        AppController.getInstance().createShowProgressDialogOB(activity).show();
    }

    /**
     * Fetches the OB's order list with a GET, carrying obId in the query string. The same id is
     * also put in a JSON body handed to CustomRequest. The path is appended to AppController's url
     * with no leading slash.
     */
    public static void orderListOB(Activity activity){
        int obId = UserPreferences.getPreferences().getUserId(activity);
        JSONObject request = new JSONObject();
        try {
            request.put("obId", UserPreferences.getPreferences().getUserId(activity));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OrderListModel responseListener = new OrderListModel(activity);
        String url = AppController.getInstance().url + "ob/order-list?obId="+obId;

        CustomRequest request2 = new CustomRequest(activity, Request.Method.GET, url, request, responseListener, responseListener);
        request2.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request2, "login");
        AppController.getInstance().createShowProgressDialogOB(activity).show();

    }

    /**
     * Posts obId plus the date range to app/shop-order-list, putting the dates both in the JSON
     * body and, unencoded, in the query string. The dates must therefore already be in a form that
     * needs no URL escaping.
     */
    public static void orderHistory(Activity activity, String startDate, String endDate){
        int obId = UserPreferences.getPreferences().getUserId(activity);
        JSONObject request = new JSONObject();
        try {
            request.put("obId", UserPreferences.getPreferences().getUserId(activity));
            request.put("startDate", startDate);
            request.put("endDate", endDate);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OrderHistoryModel responseListener = new OrderHistoryModel(activity);
        String url = AppController.getInstance().url + "app/shop-order-list?obId="+obId+"&startDate="+startDate+"&endDate="+endDate;

        CustomRequest request2 = new CustomRequest(activity, Request.Method.POST, url, request, responseListener, responseListener);
        request2.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request2, "login");
        AppController.getInstance().createShowProgressDialogOB(activity).show();

    }

    /**
     * Requests the product lines of one order with a GET to /app/product-order-list, passing
     * shopId and orderId in the query string and repeating them in the body. Replies go to
     * OrderSummaryModel, the same handler orderSummaryOB uses.
     */
    public static void orderSummaryOB1(Activity activity, int shopId, int orderId){
        JSONObject request = new JSONObject();
        try {
            request.put("shopId", shopId);
            request.put("orderId", orderId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OrderSummaryModel responseListener = new OrderSummaryModel(activity);
        String url = AppController.getInstance().url + "/app/product-order-list?shopId=" + shopId + "&orderId=" + orderId;


        CustomRequest request2 = new CustomRequest(activity, Request.Method.GET, url, request, responseListener, responseListener);
        request2.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request2, "login");
        AppController.getInstance().createShowProgressDialogOB(activity).show();

    }

    /**
     * Variant of the order summary that takes the order id from UserPreferences rather than an
     * argument, so an order id must have been stored there first. It posts through HttpWorker to
     * ob/shop-order-detail.
     */
    public static void orderSummaryOB(Activity activity){
        JSONObject request = new JSONObject();
        try {
            request.put("orderId", UserPreferences.getPreferences().getOrderId(activity));
            request.put("obId", UserPreferences.getPreferences().getUserId(activity));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OrderSummaryModel responseListener = new OrderSummaryModel(activity);
        String url = AppController.getInstance().url + "ob/shop-order-detail";

        HttpWorker request2 = new HttpWorker(Request.Method.POST, url, request, responseListener, responseListener);
        request2.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request2, "login");
        AppController.getInstance().createShowProgressDialogOB(activity).show();

    }

    /**
     * Posts obId, orderId and requestType "app" to obAssignOrder. The same orderId is also given
     * to UpdateOBModel, so its reply handler knows which order the call concerned.
     */
    public static void updateOB(Activity activity, int orderId){
        Gson gson = new Gson();
        JSONObject request = new JSONObject();
        try {
            request.put("obId", UserPreferences.getPreferences().getUserId(activity));
            request.put("orderId", orderId);
            request.put("requestType", "app");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        UpdateOBModel responseListener = new UpdateOBModel(activity, orderId);
        String url = AppController.getInstance().url + "obAssignOrder";

        HttpWorker request2 = new HttpWorker(Request.Method.POST, url, request, responseListener, responseListener);
        request2.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request2, "login");
        AppController.getInstance().createShowProgressDialogOB(activity).show();
        Log.i("Json Request", request2 + "");

    }

    /**
     * Takes a plain Context and shows no dialog, so it can run without a visible Activity.
     * RefreshTokenModel gets no context at all. The request uses the tag "0" instead of "login".
     */
    public static void refreshToken(Context context, String usertoken){
        JSONObject request = new JSONObject();
        try {
            request.put("userId", UserPreferences.getPreferences().getUserId(context));
            request.put("usertoken", usertoken);

        }catch (JSONException e){
            e.printStackTrace();
        }
        RefreshTokenModel responseListener = new RefreshTokenModel();

        String url = AppController.getInstance().url + "app/refreshtokenre";
        HttpWorker request2 = new HttpWorker(Request.Method.POST, url, request, responseListener, responseListener);
        request2.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request2, "0");
    }
    /**
     * Sends all delivered products in one call. Gson turns the list into a JSON text, which is
     * stored as a string value under "orderData", not as a nested JSON array.
     */
    public static void orderStatusDeliverdRequest( Activity activity, ArrayList<DeliverProducts> products){
        OrderStatusSyncModel responseListener = new OrderStatusSyncModel(activity, "Delivered");
        Gson gson = new Gson();
        JSONObject request = new JSONObject();

        try {
            request.put("orderData",gson.toJson(products));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = AppController.getInstance().url + "ob/update-order-status";

        HttpWorker request2 = new HttpWorker(Request.Method.POST, url, request, responseListener, responseListener);
        request2.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request2, "login");
        AppController.getInstance().createShowProgressDialogOB(activity).show();

    }

    /**
     * Marks each listed product line as delivered with its own /updateOrderStatus request. All of
     * them share one OrderStatusSyncModel labelled "Delivered". For ids [10, null, 12], two
     * requests are queued, for 10 and 12.
     */
    public static void orderStatusDeliverdRequest(List<Integer> shopOrderProductIds, Activity activity,int shopId,  int orderId){
        OrderStatusSyncModel responseListener = new OrderStatusSyncModel(activity, "Delivered");
        JSONObject request = new JSONObject();

        // One request per ordered product
        for(Integer shopOrderProductId: shopOrderProductIds){
            // Null ids are skipped without a request, but the dialog below is still shown once,
            // even when the list is empty or every id is null.
            if(shopOrderProductId != null) {
                try {
                    // A fresh object per iteration gives each queued request its own payload,
                    // instead of one object whose shopOrderProductId is overwritten by later
                    // items.
                    request = new JSONObject();
                    request.put("shopOrderProductId", shopOrderProductId);
                    // Remark id comes from Constants.DeliverdRemarks; locationType "OB" and the
                    // stored user id are sent with every item.
                    request.put("remarkId", Constants.DeliverdRemarks);
                    request.put("shopId", shopId);
                    request.put("orderId", orderId);
                    request.put("userId", UserPreferences.getPreferences().getUserId(activity));
                    request.put("locationType", "OB");


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String url = AppController.getInstance().url + "/updateOrderStatus";

                HttpWorker request2 = new HttpWorker(Request.Method.POST, url, request, responseListener, responseListener);
                request2.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                AppController.getInstance().addToRequestQueue(request2, "login");
            }

        }
        AppController.getInstance().createShowProgressDialogOB(activity).show();

    }

    /**
     * Same per-product loop as the delivered overload, but with a fixed remarkId of 155 and the
     * caller's comment sent as rejectReason. Its listener is labelled "Rejected". Null ids are
     * skipped and the dialog is shown once after the loop.
     */
    public static void orderStatusRejectedRequest(List<Integer> shopOrderProductIds, Activity activity,int shopId, int orderId, String comment){
        OrderStatusSyncModel responseListener = new OrderStatusSyncModel(activity, "Rejected");
        JSONObject request = new JSONObject();

        // One request per ordered product
        for(Integer shopOrderProductId: shopOrderProductIds){
            if(shopOrderProductId != null) {
                try {
                    request = new JSONObject();
                    request.put("shopOrderProductId", shopOrderProductId);
                    request.put("remarkId", 155);
                    request.put("shopId", shopId);
                    request.put("orderId", orderId);
                    request.put("userId", UserPreferences.getPreferences().getUserId(activity));
                    request.put("locationType", "OB");
                    request.put("rejectReason", comment);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String url = AppController.getInstance().url + "/updateOrderStatus";

                HttpWorker request2 = new HttpWorker(Request.Method.POST, url, request, responseListener, responseListener);
                request2.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                AppController.getInstance().addToRequestQueue(request2, "login");
            }

        }
        AppController.getInstance().createShowProgressDialogOB(activity).show();

    }

    /**
     * Surveyor login sends a form map of the trimmed surveyor code and the device IMEI from
     * AppController. The progress dialog is shown before LoginModelRetrofit starts the call, which
     * is the reverse of the order used by the Volley methods.
     */
    public static void loginRequest(String username, Activity activity){
        HashMap<String, String> request = new HashMap<>();
        request.put("surveyorCode", username.trim());
        request.put("imei", AppController.getInstance().getPhoneIMEI(activity));

        AppController.getInstance().createShowProgressDialog(activity).show();
        new LoginModelRetrofit(activity).getLogin(request);

    }

    /**
     * Posts brandId and type to /CeBrandPromotion. The type also goes to PromosModel so the reply
     * can be handled per type; the non-OB progress dialog is used.
     */
    public static void promosRequest(Activity activity, int brandid, String type){
        JSONObject request = new JSONObject();
        try {
            request.put("brandId", brandid);
            request.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PromosModel responseListener = new PromosModel(activity, type);
        String url = AppController.getInstance().url + "/CeBrandPromotion";

        CustomRequest request2 = new CustomRequest(activity, Request.Method.POST, url, request, responseListener, responseListener);
        request2.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request2, "login");
        AppController.getInstance().createShowProgressDialog(activity).show();

    }

    /**
     * Uploads each day-activity record through DayInfoModelRetrofit.SyncDayInfo, one call per
     * non-null record. Each call carries the record under "syncData" and the total list size. The
     * context must be an Activity, or the casts throw ClassCastException.
     */
    public static void sendDayInfoDataRequest(final ArrayList<CeDayActivity> ceDayActivityList, Context context, final int status){

        DayInfoModel responseListener = new DayInfoModel((Activity) context, status);
        DayInfoModelRetrofit retrofit = new DayInfoModelRetrofit((Activity) context, status);

        Gson gson = new Gson();
        JSONObject request = new JSONObject();

        for (CeDayActivity ceDayActivity : ceDayActivityList){
            HashMap<String, String> params = new HashMap<String, String>();
            Map<String, File> map = new HashMap<String, File>();
            Map<String, CeDayActivity> objectMap = new HashMap<String, CeDayActivity>();
            if (ceDayActivity!= null) {
                params.put("syncData", gson.toJson(ceDayActivity));
                objectMap.put("syncData", ceDayActivity);


                // The record's image is stored under "1_<id>" and, when the file exists, is
                // attached as part "1".
                File file = AppController.getInstance().loadImageFromStorage( "1_"+ceDayActivity.getId());
                if (file.exists()) {
                    map.put(1+"", file);
                }

                retrofit.SyncDayInfo(objectMap, map, ceDayActivityList.size());
            }
        }
        // Background syncs show no dialog. For any other status, the dialog appears even when the
        // list was empty and nothing was sent.
        if(status!=Constants.SYNC_TYPE_BACKGROUND)
            AppController.getInstance().createShowProgressDialog(context).show();
    }

    /**
     * Uploads shops one per call through ShopSyncModelRetrofit.SyncShops, passing the list size
     * with each call. An empty list sends nothing and shows the sync alert instead. Every non-null
     * shop must carry a shop image, since its URL is read unconditionally.
     */
    public static void sendSyncShopRequest(final ArrayList<CeShop> ceShopList, Context context, final int status){

        Activity activity = (Activity) context;
        ShopSyncModel responseListener = new ShopSyncModel(activity, status);
        ShopSyncModelRetrofit retrofit = new ShopSyncModelRetrofit((Activity) context, status);

        Gson gson = new Gson();
        JSONObject request = new JSONObject();

        if(ceShopList.size()>0) {

            for (CeShop ceShop : ceShopList) {
                HashMap<String, String> params = new HashMap<String, String>();
                Map<String, File> map = new HashMap<String, File>();
                Map<String, CeShop> objectMap = new HashMap<String, CeShop>();
                if (ceShop != null) {
                    params.put("syncData", gson.toJson(ceShop));
                    objectMap.put("syncData", ceShop);


                    // The image URL serves both as the storage key for the local file and as the
                    // part name of the upload.
                    File file = AppController.getInstance().loadImageFromStorage(ceShop.getShopImage().getImageUrl());
                    if (file.exists()) {
                        map.put(ceShop.getShopImage().getImageUrl(), file);
                    }

                    retrofit.SyncShops(objectMap, map, ceShopList.size());

                }
            }
            if(status!=Constants.SYNC_TYPE_BACKGROUND)
                AppController.getInstance().createShowProgressDialog(context).show();

        }else {
            AlertDialogHelper.getDialogHelper().showAlert(context, context.getString(R.string.error), context.getString(R.string.sync_alert));
        }
    }

    /**
     * Uploads each survey with its media through SyncModelRetrofit.SyncSurvey. Files are looked up
     * by client survey id: the image "2_<id>" as part "2", the audio zip "3_<id>" as part "3", and
     * the media image "4_<id>" as part "4". Each is attached only if it exists. Any value of
     * isOOSSync other than 3 goes to ceSync.
     */
    public static void sendDataSyncRequest(final ArrayList<CeSurvey> surveyList, Context context, final int status, int isOOSSync){
        Activity activity = (Activity) context;
        SyncModel responseListener = new SyncModel(activity, status);
        SyncModelRetrofit responseListenerRetrofit = new SyncModelRetrofit(activity,  status);
        Gson gson = new Gson();
        JSONObject request = new JSONObject();

        for (CeSurvey survey: surveyList) {
            HashMap<String, String> params = new HashMap<String, String>();
            Map<String, File> map = new HashMap<String, File>();
            Map<String, CeSurvey> objectMap = new HashMap<String, CeSurvey>();
            if (survey != null) {
                params.put("syncData", gson.toJson(survey));
                objectMap.put("syncData", survey);

                // Any failure while gathering files is printed and swallowed, so the survey is
                // still sent with whatever files were already in the map.
                try {

                    File file = AppController.getInstance().loadImageFromStorage("2_" + survey.getClientSurveyId());
                    if (file != null && file.exists()) {
                        map.put(2 + "", file);
                    }

                    File zippedfile = AppController.getInstance().loadAudioZipFile(context, "3_" + survey.getClientSurveyId());
                    if (zippedfile != null && zippedfile.exists()) {
                        map.put(3 + "", zippedfile);
                    }

                    File mediaimage = AppController.getInstance().loadImageFromStorage("4_" + survey.getClientSurveyId());
                    if (mediaimage != null && mediaimage.exists()) {
                        map.put(4 + "", mediaimage);
                    }

                    // Only question images with a non-null image time are attached, keyed by their
                    // image URL. Two details with the same URL share one map entry, so that file
                    // is attached once.
                    for (CeSurveyDetail detail : survey.getCeSurveyDetaiList()) {
                        if (detail.getQuestionImage() != null && detail.getQuestionImage().getImageTime() != null) {
                            File file2 = AppController.getInstance().loadImageFromStorage(detail.getQuestionImage().getImageUrl());
                            if (file2.exists()) {
                                map.put(detail.getQuestionImage().getImageUrl() + "", file2);
                            }

                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Sync type 3 goes to the out-of-stock endpoint
                if (isOOSSync == 3) {
                    responseListenerRetrofit.SyncSurvey("app/oosSyncShop", objectMap, map, surveyList.size());
                } else {
                    responseListenerRetrofit.SyncSurvey("ceSync", objectMap, map, surveyList.size());
                }
            }

        }
        // As in the other sync methods, the dialog is skipped only for the background sync type.
        if(status!=Constants.SYNC_TYPE_BACKGROUND)
            AppController.getInstance().createShowProgressDialog(context).show();

    }

    /**
     * Sends the emergency serialized under the form field "emergency" as a multipart request. The
     * file map stays empty and the JSON body is empty. The request is queued without a tag, and
     * the context is cast to Activity for EmergencyModel.
     */
    public static void sendEmergencyRequest(Context context, Emergency emergency){

        Gson gson = new Gson();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("emergency", gson.toJson(emergency));

        Map<String, File> map = new HashMap<String, File>();
        Activity activity = (Activity) context;
        EmergencyModel responseListener = new EmergencyModel(activity);
        JSONObject request = new JSONObject();

        String url = AppController.getInstance().url + "/ceEmergency";



        MultipartRequest request2 = new MultipartRequest(context, Request.Method.POST, url, request, responseListener, responseListener, map, params);
        request2.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request2);
        AppController.getInstance().createShowProgressDialog(context).show();

    }

    /**
     * Posts the serialized location list as a string under "location_list" to the base url plus
     * "/". It shows no dialog, so it runs without blocking the screen.
     */
    public static void locationRequest(Activity activity, ArrayList<LiveLocation> liveLocations){
        Gson gson = new Gson();
        JSONObject request = new JSONObject();
        try {
            request.put("location_list",gson.toJson(liveLocations));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LiveLocationModel responseListener = new LiveLocationModel(activity);
        String url = AppController.getInstance().url+"/";


        CustomRequest request2 = new CustomRequest(activity, Request.Method.POST, url, request, responseListener, responseListener);
        request2.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request2, "login");

    }
    /**
     * Starts an update check with an empty JSON body through CheckUpdateModelRetrofit; a status of
     * 2 suppresses the progress dialog.
     */
    public static void checkUpdateRequest(Activity activity, int status){
        JSONObject request = new JSONObject();

        CheckUpdateModelRetrofit retrofit = new CheckUpdateModelRetrofit(activity, status);

        retrofit.checkUpdate(request);
        if(status!=2)
            AppController.getInstance().createShowProgressDialog(activity).show();
    }

    /**
     * Asks /app/refreshList for fresh data for the stored user. It is the only call here that
     * takes its retry count from Constants.MAX_RETRIES rather than Volley's default. It catches
     * any Exception while building the body.
     */
    public static void sendDataRefreshRequest(Activity activity){
        JSONObject request = new JSONObject();
        try {
            request.put("userId", UserPreferences.getPreferences().getUserId(activity));
        }catch (Exception e){
            e.printStackTrace();
        }

        RefreshDataModel responseListener = new RefreshDataModel(activity);

        String url = AppController.getInstance().url + "/app/refreshList";

        HttpWorker request2 = new HttpWorker(Request.Method.POST, url, request, responseListener, responseListener);
        request2.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, Constants.MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request2, "login");
        AppController.getInstance().createShowProgressDialog(activity).show();

    }
    /**
     * Fetches planogram data with an empty POST body; the reply goes to PlanogramModel.
     */
    public static void planogramRequest(Activity activity){

        JSONObject request = new JSONObject();

        PlanogramModel responseListener = new PlanogramModel(activity);
        String url = AppController.getInstance().url + "/app/planogram";


        CustomRequest request2 = new CustomRequest(activity, Request.Method.POST, url, request, responseListener, responseListener);
        request2.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request2, "login");
        AppController.getInstance().createShowProgressDialog(activity).show();

    }
    /**
     * Fetches video links with an empty POST body; the reply goes to VideoModel, with the same
     * retry, tag and dialog as planogramRequest.
     */
    public static void videoRequest(Activity activity){

        JSONObject request = new JSONObject();

        VideoModel responseListener = new VideoModel(activity);
        String url = AppController.getInstance().url + "/app/videoLink";


        CustomRequest request2 = new CustomRequest(activity, Request.Method.POST, url, request, responseListener, responseListener);
        request2.setRetryPolicy(new DefaultRetryPolicy(Constants.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request2, "login");
        AppController.getInstance().createShowProgressDialog(activity).show();

    }

}
