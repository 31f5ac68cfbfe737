/*
 * Typed get and set pairs over the app's default shared preferences. Each call looks the store up
 * again from the application context, so a value written through one context reads back through
 * any other. A getter returns the caller's default when the key is absent.
 */
package com.melbedex.dine.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's settings in one app-wide preferences file, whichever context the
 * caller hands in (an activity, a fragment's context or the application).
 */
public class SharedPrefsUtils {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getStringPreference(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void setStringPreference(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a get straight
        // after it sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getIntegerPreference(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void setIntegerPreference(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
