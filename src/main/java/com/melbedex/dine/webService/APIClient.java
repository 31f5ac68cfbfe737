package com.melbedex.dine.webService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the app's web API on Urls.baseURL, reading JSON with Gson.
 */
public class APIClient {

    private static final OkHttpClient httpClient = new OkHttpClient();

    public static Retrofit dine() {
        return new Retrofit.Builder()
                .baseUrl(Urls.baseURL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
