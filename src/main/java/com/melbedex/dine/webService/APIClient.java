/*
 * Each dine() call builds a fresh Retrofit instance, but all of them share one OkHttpClient and so
 * one connection pool. Gson turns the JSON answers into objects, and callbacks are posted to the
 * main looper instead of running on network threads.
 */
package com.melbedex.dine.webService;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the app's web API on Urls.baseURL, reading JSON with Gson.
 * Answers are handed to the callbacks on the main thread, where the screens update their views.
 */
public class APIClient {

    private static final OkHttpClient httpClient = new OkHttpClient();

    private static final Executor mainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Posting queues the callback behind whatever the main thread already has waiting.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public static Retrofit dine() {
        return new Retrofit.Builder()
                .baseUrl(Urls.baseURL)
                .client(httpClient)
                .callbackExecutor(mainThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
