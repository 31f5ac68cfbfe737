/*
 * Gson fills the two fields from keys of the same names; there are no setters here.
 */
package com.melbedex.dine.models;

/**
 * Answer to marking or unmarking a hotel as been here. "success" or "failed" with the server's message.
 */
public class DineUpdateBeenHereModel {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
