/*
 * Gets the app's name, package and installed version from PackageManager. It takes the announced
 * latest version as a JSON string from HttpHandler, parses it with Gson, and decides whether it is
 * newer. goToUpdate then opens the download address in a viewer app. Every failure becomes a
 * fallback value, null, "0.0" or 0, instead of an exception.
 */
package com.melbedex.dine.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.melbedex.dine.models.Update;
import com.melbedex.dine.webService.Urls;

import java.net.URL;

/**
 * Compares the installed version of the app with the latest one that the server announces.
 */
public class AppUpdateChecker {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Reads the latest version from Urls.latestVersionURL. Returns null when it can't be had.
     */
    public static Update getLatestAppVersionHttp(Context context) {
        // HttpHandler's result is taken synchronously, as a string or null.
        String json = new HttpHandler().makeServiceCall(Urls.latestVersionURL);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, Update.class);
        } catch (Exception e) {
            // Malformed JSON returns null too, so callers can't tell a bad answer from no answer.
            e.printStackTrace();
            return null;
        }
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getAppInstalledVersion(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // With no version name, "0.0" is used, which compares as older than any positive
            // version.
            return "0.0";
        }
    }

    public static Integer getAppInstalledVersionCode(Context context) {
        try {
            return getPackageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A code of 0 is ignored by isUpdateAvailable, which then compares names instead.
            return 0;
        }
    }

    /**
     * True when latest is newer than installed: by version code when both have one, else by the
     * dotted version names, part by part ("1.10" is newer than "1.9").
     */
    public static boolean isUpdateAvailable(Update installed, Update latest) {
        // Codes are used only when both are present and positive. Installed 12 and latest 15 gives
        // true; installed 15 and latest 15 gives false.
        if (installed.getLatestVersionCode() != null && latest.getLatestVersionCode() != null
                && installed.getLatestVersionCode() > 0 && latest.getLatestVersionCode() > 0) {
            return latest.getLatestVersionCode() > installed.getLatestVersionCode();
        }
        // Without both names there is nothing to compare, so no update is reported.
        if (installed.getLatestVersion() == null || latest.getLatestVersion() == null) {
            return false;
        }
        // The dot is escaped because split takes a regular expression.
        String[] mine = installed.getLatestVersion().split("\\.");
        String[] theirs = latest.getLatestVersion().split("\\.");
        // A missing part counts as 0. "1.2" against "1.2.0" is equal, so the result is false;
        // "1.2" against "1.2.1" compares 0 with 1 and gives true.
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            int a = i < mine.length ? parsePart(mine[i]) : 0;
            int b = i < theirs.length ? parsePart(theirs[i]) : 0;
            if (a != b) {
                // The first part that differs decides; later parts are not looked at.
                return b > a;
            }
        }
        return false;
    }

    private static int parsePart(String part) {
        try {
            // Cuts the text from the first non-digit: "3-beta" gives 3. "rc1" becomes an empty
            // string, which throws, as does a number too big for int; both give 0.
            return Integer.parseInt(part.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Opens the download address of the new version.
     */
    public static void goToUpdate(Context context, URL url) {
        // url must not be null; its text is parsed as it stands into the Uri to view.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
        // Needed when context is not an Activity, for example an application context, which cannot
        // start an activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
