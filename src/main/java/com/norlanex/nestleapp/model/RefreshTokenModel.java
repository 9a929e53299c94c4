/*
 * Volley listener for a token refresh request: errors and responses are logged, and a successful
 * response is parsed into a Message on a separate thread. No screen or dialog is involved, so it
 * holds no activity.
 */
package com.norlanex.nestleapp.model;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlanex.nestleapp.bo.Message;
import com.google.gson.Gson;

public class RefreshTokenModel implements Response.Listener, Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("", "" + error);
    }

    @Override
    public void onResponse(final Object response) {
        Log.e("server-data ", "" + response);

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Gson maps the response text onto Message.
                Message messageToken = new Gson().fromJson(response.toString(), Message.class);
            }
        }).start();
    }
}
