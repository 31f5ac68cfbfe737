/*
 * Gson fills the one field from the JSON key photo; there is no setter.
 */
package com.melbedex.dine.models.hotelDetails;

/**
 * One photo of a hotel.
 */
public class HotelDetailsImagesViewPagerModel {

    private String photo;

    public String getPhoto() {
        return photo;
    }
}
