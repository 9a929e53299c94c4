/*
 * Keeps the app's user, session and order values in the default SharedPreferences file of the
 * Context passed in, as one getter/setter pair per value. The object holds no data of its own.
 * Each call looks up its key from a string resource, so the resource text decides where a value
 * lives, and any two methods given the same resource share one stored value. Numbers, flags and
 * strings are stored directly. Order lists, cart items, remarks and the configuration object are
 * turned into JSON with Gson when saved and parsed again on every read. Callers reach the object
 * through getPreferences() and pass a Context on every call.
 */
package com.norlanex.nestleapp.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.retrofit.Configuration;
import com.norlanex.nestleapp.bo.Order;
import com.norlanex.nestleapp.bo.OrderSummary;
import com.norlanex.nestleapp.bo.Remarks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Every method reads or writes SharedPreferences directly and caches nothing, so a value saved
 * through one instance is seen by any other instance and by code that opens the same preferences
 * file itself.
 */
public class UserPreferences {

    /**
     * Created on the first getPreferences() call. Since the class has no instance fields, this
     * only spares callers from building a new object each time.
     */
    private static UserPreferences userInfo;

    /**
     * Builds the instance the first time it is asked for and hands back that same object on later
     * calls.
     */
    public static UserPreferences getPreferences() {
        if (userInfo == null)
            userInfo = new UserPreferences();
        return userInfo;
    }

    public int getUserId(Context context) {
        // Returns -1 when no id has been stored. In this class -1 marks "not set" for this getter
        // and for every other int and long getter.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.id), -1);
    }

    public void setUserId(Context context, int value) {
        // apply() changes the in-memory preferences at once, so an immediate getUserId call sees
        // the new value. The disk write happens later in the background and does not report
        // failure.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getString(R.string.id), value).apply();
    }

    public int getOrderId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.order_id), -1);
    }

    public void setOrderId(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getString(R.string.order_id), value).apply();
    }

    public String getUserCode(Context context) {
        // An empty string means no code has been saved. Most string getters here default to "",
        // not null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.code), "");

    }

    public void setUserCode(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.code), value).apply();
    }

    public boolean isUserLogin(Context context) {
        // Reads false until setUserLogin(true) has run, so a fresh install counts as logged out.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.super_login), false);
    }

    public void setUserLogin(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.super_login), value).apply();
    }


    /**
     * Both update flags default to false and stay set until a caller clears them with the matching
     * setter.
     */
    public boolean isOrderStatsuUpdate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.updated), false);
    }

    public void setOrderStatsuUpdate(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.updated), value).apply();
    }

    public boolean isOrderAssignUpdate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.orderAssignUpdated), false);
    }

    public void setOrderAssignUpdate(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.orderAssignUpdated), value).apply();
    }


    public String getUserEmail(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.email), "");
    }

    public void setUserEmail(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.email), value).apply();
    }

    /**
     * Holds whatever text the caller saved. The class does not check it against any fixed set of
     * project types.
     */
    public String getProjectType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.project_type), "");
    }

    public void setProjectType(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.project_type), value).apply();
    }


    public String getUserCnic(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.cnic), "");
    }

    public void setUserCnic(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.cnic), value).apply();
    }


    public String getObImage(Context context) {
        // This is the only getter with a null default, so callers must check for null here rather
        // than for an empty string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.image), null);
    }

    public void setObImage(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.image), value).apply();
    }


    public String getUserName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.name), "");
    }

    public void setUserName(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.name), value).apply();
    }

    public ArrayList<Order> getDefautlOrder(Context context) {
        // A missing key gives "", and Gson parses an empty string to null. So this returns null,
        // not an empty list, until setDefautlOrder has stored something.
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.defaultOrder), "");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime. Passing
        // plain ArrayList.class instead would make Gson fill the list with generic maps, not Order
        // objects.
        Type type = new TypeToken<ArrayList<Order>>() {
        }.getType();
        ArrayList<Order> arrayList = gson.fromJson(s, type);

        return arrayList;
    }

    public void setDefautlOrder(Context context, ArrayList<Order> defautlOrder) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // The whole list is written again as one JSON string on every call. A null list is stored
        // as the text "null", which getDefautlOrder reads back as null.
        String array = new Gson().toJson(defautlOrder);
        editor.putString(context.getString(R.string.defaultOrder), array);
        editor.apply();
    }

    public ArrayList<Order> getManuallyOrder(Context context) {
        // Works like getDefautlOrder but reads its own key, so the default and manual order lists
        // are stored apart. It also returns null until something has been saved.
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.manuallyOrder), "");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Order>>() {
        }.getType();
        ArrayList<Order> arrayList = gson.fromJson(s, type);

        return arrayList;
    }

    public void setManuallyOrder(Context context, ArrayList<Order> manuallyOrder) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        String array = new Gson().toJson(manuallyOrder);
        editor.putString(context.getString(R.string.manuallyOrder), array);
        editor.apply();
    }

    public ArrayList<Order> getPendingOrder(Context context) {
        // Reads the pending-order key. It returns null when nothing was saved, and returns the
        // exact list last given to setPendingOrder.
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pendingOrder), "");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Order>>() {
        }.getType();
        ArrayList<Order> arrayList = gson.fromJson(s, type);

        return arrayList;
    }

    public void setPendingOrder(Context context, ArrayList<Order> manuallyOrder) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // Whatever the parameter name says, the list is saved under the pendingOrder key, separate
        // from what setManuallyOrder stores.
        String array = new Gson().toJson(manuallyOrder);
        editor.putString(context.getString(R.string.pendingOrder), array);
        editor.apply();
    }

    public String getUserPhone(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.phone), "");
    }

    public void setUserPhone(Context context, String value) {
        // commit() writes to disk on the calling thread and returns whether the write worked, and
        // that result is dropped here. setDistributionId, setUpdateCount and setType below also
        // use commit() instead of apply().
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.phone), value).commit();
    }

    public int getDistributionId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.distributionId), -1);
    }

    public void setDistributionId(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getString(R.string.distributionId), value).commit();
    }

    public int getUpdateCount(Context context) {
        // Reads -1 before any count has been saved, so a stored count of 0 can be told apart from
        // "never set".
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.updateCount), -1);
    }

    public void setUpdateCount(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getString(R.string.updateCount), value).commit();
    }

    public int getType(Context context) {
        // The stored int is returned as is; this class gives no meaning to any particular value.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.type), -1);
    }

    public void setType(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getString(R.string.type), value).commit();
    }

    public void saveCartItem(Context context, ArrayList<OrderSummary> list) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // The cart list is saved as one JSON array and replaces any earlier cart entirely; items
        // are never merged.
        String array = new Gson().toJson(list);
        editor.putString(context.getString(R.string.cart_item), array);
        editor.apply();
    }

    public ArrayList<OrderSummary> getCartItem(Context context) {
        // An empty cart list saved earlier reads back as an empty list, but a cart that was never
        // saved reads back as null.
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.cart_item), "");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<OrderSummary>>() {
        }.getType();
        ArrayList<OrderSummary> list = gson.fromJson(s, type);
        return list;
    }

    public int getShopId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.shop_id), -1);
    }

    public void setShopId(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getString(R.string.shop_id), value).apply();
    }

    public boolean isNotificationClicked(Context context) {
        // This uses the literal key "notification" instead of a string resource, so it is the only
        // key here not taken from resource text.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notification", false);
    }

    public void setNotificationClicked(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("notification", value).apply();
    }

    public int getRouteId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.route_id), -1);
    }

    public void setRouteId(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getString(R.string.route_id), value).apply();
    }

    public int getBrandId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.brand_id), -1);
    }

    public void setBrandId(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getString(R.string.brand_id), value).apply();
    }


    public String getShopName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.shop_name), "");
    }

    public void setShopName(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.shop_name), value).apply();
    }


    public long getInterceptionId(Context context) {
        // The int literal -1 widens to the long default, so a missing interception id reads as
        // -1L.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(context.getString(R.string.interception_id), -1);
    }

    public void setInterceptionId(Context context, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(context.getString(R.string.interception_id), value).apply();
    }

    public boolean isOnBreak(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.is_break), false);
    }

    public void setOnBreak(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.is_break), value).apply();
    }

    public void setformCount(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getString(R.string.form_count), value).apply();
    }

    public int getformCount(Context context) {
        // Reads -1 until setformCount runs, matching the other int getters.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.form_count), -1);
    }


    public long getSurveyId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(context.getString(R.string.survey_id), -1);
    }

    public void setSurveyId(Context context, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(context.getString(R.string.survey_id), value).apply();
    }

    public long getDayActivityId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(context.getString(R.string.day_activity_id), -1);
    }

    public void setDayActivityId(Context context, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(context.getString(R.string.day_activity_id), value).apply();
    }

    /**
     * Returns a boxed Boolean, but getBoolean with a false default never gives null, so callers
     * can unbox the result directly.
     */
    public Boolean isDayStarted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.day_start), false);
    }

    public void setDayStarted(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(R.string.day_start), value).apply();
    }


    public void setInterceptionTargetCount(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getString(R.string.interception_target), value).apply();
    }

    public int getInterceptionTargetCount(Context context) {
        // The general, product and questionnaire interception targets each have their own key and
        // the same -1 default.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.interception_target), -1);
    }

    public void setProdInterceptionTargetCount(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getString(R.string.prod_interception_target), value).apply();
    }

    public int getProdInterceptionTargetCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.prod_interception_target), -1);
    }

    public void setQuestionnaireInterceptionTargetCount(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getString(R.string.interested_interception_target), value).apply();
    }

    public int getQuestionnaireInterceptionTargetCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.interested_interception_target), -1);
    }

    public long getBreakId(Context context) {
        // The break id lives under the break_text resource key. Any other method that uses that
        // resource reads or overwrites the same long value.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(context.getString(R.string.break_text), -1);
    }

    public void setBreakId(Context context, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(context.getString(R.string.break_text), value).apply();
    }

    public String getEmergencyNumbers(Context context) {
        // The numbers are kept as one string, exactly as the caller passed them. This class does
        // not split or check them.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.num_list), "");
    }

    public void setEmergencyNumbers(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.num_list), value).apply();
    }

    public void saveConfigurations(Context context, Configuration configuration) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // The whole Configuration object is saved as one JSON object, so a later save replaces
        // every field at once.
        String array = new Gson().toJson(configuration);
        editor.putString(context.getString(R.string.configurations), array);
        editor.apply();
    }

    public Configuration getConfigurations(Context context) {
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.configurations), "");
        Gson gson = new Gson();
        // A class literal is enough because Configuration is not generic. When nothing has been
        // saved, the empty default string makes Gson return null.
        Configuration configuration = gson.fromJson(s, Configuration.class);
        return configuration;
    }

    public void setStatusCode(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(context.getString(R.string.status_code), value).apply();
    }

    public int getStatusCode(Context context) {
        // Reads -1 until a status code has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.status_code), -1);
    }

    public String getUpdateUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.url), "");
    }

    public void setUpdateUrl(Context context, String value) {
        // Holds the URL text exactly as the caller gave it, with no checking or formatting.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.url), value).apply();
    }

    public String getErrorMessage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.error_message), "");
    }

    public void setErrorMessage(Context context, String value) {

        // Saving "" makes getErrorMessage return the same empty result as when no message was ever
        // saved.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.error_message), value).apply();
    }

    public String getInterceptionType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.interception_type), "");
    }

    public void setInterceptionType(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.interception_type), value).apply();
    }

    public String getUpdatedVersion(Context context) {
        // The version is kept as a plain string; this class does not compare or parse it.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.new_version), "");
    }

    public void setUpdatedVersion(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(R.string.new_version), value).apply();
    }

    public void saveRemarksList(Context context, ArrayList<Remarks> list) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // The remarks list is rewritten as one JSON array on every save, like the cart and order
        // lists above.
        String array = new Gson().toJson(list);
        editor.putString(context.getString(R.string.remarks), array);
        editor.apply();
    }


    public ArrayList<Remarks> getRemarksList(Context context) {
        // Returns null until saveRemarksList has run. After that it returns a newly parsed list on
        // each call, so changing that list does not change what is stored.
        String s = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.remarks), "");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Remarks>>() {
        }.getType();
        ArrayList<Remarks> list = gson.fromJson(s, type);
        return list;
    }


}
