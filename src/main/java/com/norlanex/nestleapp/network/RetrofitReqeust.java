/*
 * Builds a new Retrofit client on every call, pointed at the app's base url, with one converter
 * for File bodies and Gson for everything else.
 */
package com.norlanex.nestleapp.network;

import com.norlanex.nestleapp.utils.AppController;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitReqeust {

    public static Retrofit getAPI() {
        return new Retrofit.Builder()
                .baseUrl(AppController.url)
                .addConverterFactory(new Converter.Factory() {
                    // Handles only File request bodies, which are sent as raw
                    // application/octet-stream bytes. Returning null for any other type lets
                    // Retrofit try the next factory, Gson, so the order of the addConverterFactory
                    // calls matters.
                    @Override
                    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
                        if (type != File.class) {
                            return null;
                        }
                        return (Converter<File, RequestBody>) file -> RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
