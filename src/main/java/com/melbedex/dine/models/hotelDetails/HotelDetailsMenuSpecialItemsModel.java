/*
 * Gson fills name, rs and photo by matching JSON keys; rs is kept as a String.
 */
package com.melbedex.dine.models.hotelDetails;

/**
 * One special dish of a hotel, with its price in rupees.
 */
public class HotelDetailsMenuSpecialItemsModel {

    private String name;
    /**
     * Price as text; it must be parsed before any arithmetic.
     */
    private String rs;
    private String photo;

    public String getName() {
        return name;
    }

    public String getRs() {
        return rs;
    }

    public String getPhoto() {
        return photo;
    }
}
