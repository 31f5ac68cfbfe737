/*
 * Gson fills both private fields from the response JSON by matching names; nothing else sets them.
 */
package com.melbedex.dine.models;

/**
 * Answer to adding, editing or deleting a review. "success" or "failed" with the server's message.
 */
public class DineAddReviewModel {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
