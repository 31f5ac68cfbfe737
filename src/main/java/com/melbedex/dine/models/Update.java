/*
 * The two latest-version setters let the installed app's version be put into the same shape as the
 * server's answer. AppUpdateChecker.isUpdateAvailable compares two instances.
 */
package com.melbedex.dine.models;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

/**
 * A version of the app: the latest one the server announces, or the installed one.
 */
public class Update {

    private String latestVersion;
    /**
     * Null when absent. isUpdateAvailable compares codes only when both sides have one above zero.
     */
    private Integer latestVersionCode;
    private String releaseNotes;
    /**
     * The JSON key is url. Gson converts the string to a URL and fails the whole parse if the
     * string is not a valid URL.
     */
    @SerializedName("url")
    private URL urlToDownload;

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public Integer getLatestVersionCode() {
        return latestVersionCode;
    }

    public void setLatestVersionCode(Integer latestVersionCode) {
        this.latestVersionCode = latestVersionCode;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public URL getUrlToDownload() {
        return urlToDownload;
    }
}
