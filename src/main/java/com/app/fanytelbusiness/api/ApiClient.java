/*
 * Lazily builds a single shared Retrofit instance with a Gson converter. Its base URL comes from a
 * system property, with BASE_URL as the default.
 */
package com.app.fanytelbusiness.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app's number/DND/caller-id API. The system property
 * "app.api.baseUrl" points it elsewhere.
 */
public class ApiClient {
    public static final String BASE_URL = "https://api.voiceapp.example:4443/api/";
    /**
     * Null until the first getClient call, then reused by every caller.
     */
    private static Retrofit retrofit;

    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("app.api.baseUrl", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
