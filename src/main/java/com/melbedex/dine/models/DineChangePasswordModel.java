/*
 * Filled by Gson from the JSON keys status and message, read through getters only.
 */
package com.melbedex.dine.models;

/**
 * Answer to a password change. "success" or "failed" with the server's message.
 */
public class DineChangePasswordModel {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
