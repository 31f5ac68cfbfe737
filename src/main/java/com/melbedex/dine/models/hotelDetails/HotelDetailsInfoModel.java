/*
 * Gson fills the fields by name, except those with annotations, which map snake_case keys. Every
 * value, including rating, counts and coordinates, is kept as a String.
 */
package com.melbedex.dine.models.hotelDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The details of one hotel. Serializable: the info tab receives it in its arguments Bundle.
 */
public class HotelDetailsInfoModel implements Serializable {

    private String name;
    /**
     * A string: callers must parse it before any arithmetic and expect null when the key is
     * absent.
     */
    private String rating;
    private String veg;
    private String category;
    private String cuisines;
    private String location;
    private String time;
    /**
     * Each snake_case key below is mapped to a camel-case field by its annotation.
     */
    @SerializedName("close_time")
    private String closeTime;
    @SerializedName("open_days")
    private String openDays;
    @SerializedName("review_count")
    private String reviewCount;
    @SerializedName("fav_count")
    private String favCount;
    private String been;
    private String description;
    private String parking;
    private String ac;
    private String outdoor;
    @SerializedName("card_accepted")
    private String cardAccepted;
    private String wifi;
    private String contact;
    /**
     * Latitude and longitude arrive as strings and must be parsed before use as coordinates.
     */
    private String lat;
    private String lon;

    public String getName() {
        return name;
    }

    public String getRating() {
        return rating;
    }

    public String getVeg() {
        return veg;
    }

    public String getCategory() {
        return category;
    }

    public String getCuisines() {
        return cuisines;
    }

    public String getLocation() {
        return location;
    }

    public String getTime() {
        return time;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getOpenDays() {
        return openDays;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public String getFavCount() {
        return favCount;
    }

    public String getBeen() {
        return been;
    }

    public String getDescription() {
        return description;
    }

    public String getParking() {
        return parking;
    }

    public String getAc() {
        return ac;
    }

    public String getOutdoor() {
        return outdoor;
    }

    public String getCardAccepted() {
        return cardAccepted;
    }

    public String getWifi() {
        return wifi;
    }

    public String getContact() {
        return contact;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
