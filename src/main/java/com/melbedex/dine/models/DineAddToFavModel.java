/*
 * Gson sets the two fields from JSON keys of the same names; the class only offers getters.
 */
package com.melbedex.dine.models;

/**
 * Answer to adding or removing a favourite. "success" or "failed" with the server's message.
 */
public class DineAddToFavModel {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
