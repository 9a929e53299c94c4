/*
 * Opens the video thumbnail screen with a list of TV commercials fetched through Volley. The JSON
 * array is parsed into Tvc objects on a new thread and passed as an intent extra, and the progress
 * dialog closes after the screen has been started. On error, the dialog closes and AppController
 * reports the failure.
 */
package com.norlanex.nestleapp.model;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlanex.nestleapp.R;
import com.norlanex.nestleapp.bo.Tvc;
import com.norlanex.nestleapp.ui.VideoThumbnailScreen;
import com.norlanex.nestleapp.utils.AppController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public class VideoModel implements Response.Listener<JSONArray>, Response.ErrorListener{
    Activity activity;

    public VideoModel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppController.getInstance().getpDialog().dismiss();
        AppController.showResponceError(error, activity, -1);
    }

    @Override
    public void onResponse(final JSONArray response) {
        Log.e("server-data ", "" + response);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The TypeToken keeps the ArrayList<Tvc> element type that erasure would otherwise
                // drop, so Gson builds Tvc objects rather than generic maps.
                Type collectionType = new TypeToken<ArrayList<Tvc>>(){}.getType();
                ArrayList<Tvc> list = new Gson().fromJson(response.toString(), collectionType);
                Intent intent = new Intent(activity,VideoThumbnailScreen.class);
                // The extra key is the videos string resource, so VideoThumbnailScreen has to read
                // the list back with that same key.
                intent.putExtra(activity.getString(R.string.videos),list);
                activity.startActivity(intent);
                AppController.getInstance().getpDialog().dismiss();

            }
        });
        thread.start();
    }
}
