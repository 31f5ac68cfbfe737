/*
 * Gson sets the status, message and user id from identically named JSON keys.
 */
package com.melbedex.dine.models;

/**
 * Answer to a login: "success" or "failed", the server's message and the user's id.
 */
public class DineLoginModel {

    private String status;
    private String message;
    /**
     * Boxed, so null when the key is absent, for instance in a failed answer.
     */
    private Integer userid;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getUserid() {
        return userid;
    }
}
