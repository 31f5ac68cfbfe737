/*
 * Both fields come from Gson deserialisation by field name; a missing key leaves it null.
 */
package com.melbedex.dine.models;

/**
 * Answer to removing a favourite. "success" or "failed" with the server's message.
 */
public class DineDeleteFavoriteModel {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
