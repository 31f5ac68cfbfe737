/*
 * Gson fills status, message and userid from the server's JSON by matching names; only getters.
 */
package com.melbedex.dine.models;

/**
 * Answer to a registration: "success" or "failed", the server's message and the new user's id.
 */
public class DineSignUpModel {

    private String status;
    private String message;
    /**
     * Boxed Integer: null if the answer has no userid key, so unboxing needs a check.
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
