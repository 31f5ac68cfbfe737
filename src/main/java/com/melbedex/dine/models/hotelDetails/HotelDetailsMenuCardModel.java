/*
 * A single field, photo, set by Gson from the JSON key of that name.
 */
package com.melbedex.dine.models.hotelDetails;

/**
 * One photo of a hotel's menu card.
 */
public class HotelDetailsMenuCardModel {

    private String photo;

    public String getPhoto() {
        return photo;
    }
}
