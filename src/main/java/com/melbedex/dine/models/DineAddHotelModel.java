/*
 * Gson fills the two private fields from the JSON answer by name; there are no setters.
 */
package com.melbedex.dine.models;

/**
 * Answer to adding a hotel. "success" or "failed" with the server's message.
 */
public class DineAddHotelModel {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
