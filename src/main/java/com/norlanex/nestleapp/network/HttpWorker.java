/*
 * A Volley JSON request that adds the app version, the device IMEI and the surveyor id as headers
 * to every call.
 */
package com.norlanex.nestleapp.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.norlanex.nestleapp.preferences.UserPreferences;
import com.norlanex.nestleapp.utils.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpWorker extends JsonObjectRequest {

    public HttpWorker(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    /**
     * Builds a new map on each call, so none of the parent request's headers are included. The
     * user id becomes text by concatenating it with an empty string.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> customHeaders = new HashMap<>();
        customHeaders.put("version", AppController.getAppVersion());
        customHeaders.put("imei", AppController.getInstance().getPhoneIMEI(AppController.getInstance()));
        customHeaders.put("surveyorId", UserPreferences.getPreferences().getUserId(AppController.getInstance()) + "");
        return customHeaders;
    }
}
