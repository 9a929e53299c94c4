/*
 * Declares the Retrofit endpoints the app posts to: a login, an update check and three multipart
 * uploads of survey, shop and day-activity records with their files. Each call takes its headers
 * per request and yields a Gson JsonObject.
 */
package com.norlanex.nestleapp.network;

import com.norlanex.nestleapp.bo.CeDayActivity;
import com.norlanex.nestleapp.bo.retrofit.CeShop;
import com.norlanex.nestleapp.bo.CeSurvey;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

public interface JsonInterface {

    @POST("/login")
    Call<JsonObject> login(@HeaderMap HashMap<String, String> headers, @Body HashMap body);

    @POST("/chk/updates")
    Call<JsonObject> checkUpdates(@HeaderMap HashMap<String, String> headers, @Body JSONObject data);

    @Multipart
    @POST("/{path}")
    Call<JsonObject> dataSyncSurvey(@HeaderMap HashMap<String, String> headers, @Path(value = "path", encoded = true) String url, @PartMap Map<String, File> file, @PartMap Map<String, CeSurvey> jsonPart);

   @Multipart
    @POST("/app/syncCeShop")
    Call<JsonObject> dataSyncShop(@HeaderMap HashMap<String, String> headers, @PartMap Map<String, File> file, @PartMap Map<String, CeShop> jsonPart);

    @Multipart
    @POST("/ceDayActivity")
    Call<JsonObject> dataSyncDayInfo(@HeaderMap Map<String, String> headers, @PartMap Map<String, File> file, @PartMap Map<String, CeDayActivity> jsonPart);

}
