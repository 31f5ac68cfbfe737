/*
 * Gson fills fields from JSON keys of the same name, except close_time, which the annotation maps
 * to closeTime. Only getters exist, so a list is changed only by building new objects or
 * reordering them.
 */
package com.melbedex.dine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One hotel of a list (hotels, district, nearby, trending, search, favourites, been here). Serializable: the
 * Sort and Filter screens hand a list of them back to Home in a Bundle.
 */
public class DineHotelListModel implements Serializable {

    private Integer id;
    private String hotelid;
    private String name;
    private String location;
    private String photo;
    /**
     * Boxed: null when the key is missing, so comparing or unboxing it without a null check throws
     * NullPointerException.
     */
    private Double rating;
    private Double distance;
    private String cuisine;
    private String fulltime;
    private String time;
    /**
     * The annotation maps the snake_case key close_time onto this field name.
     */
    @SerializedName("close_time")
    private String closeTime;

    public Integer getId() {
        return id;
    }

    public String getHotelid() {
        return hotelid;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getPhoto() {
        return photo;
    }

    public Double getRating() {
        return rating;
    }

    public Double getDistance() {
        return distance;
    }

    public String getCuisine() {
        return cuisine;
    }

    public String getFulltime() {
        return fulltime;
    }

    public String getTime() {
        return time;
    }

    public String getCloseTime() {
        return closeTime;
    }
}
