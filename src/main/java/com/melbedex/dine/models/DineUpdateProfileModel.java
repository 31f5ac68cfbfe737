/*
 * Both fields are set by Gson from the JSON reply by name and are only read afterwards.
 */
package com.melbedex.dine.models;

/**
 * Answer to a profile update or a contact message. "success" or "failed" with the server's message.
 */
public class DineUpdateProfileModel {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
