/*
 * Gson fills the fields from keys of the same names; only updated_at is mapped by annotation. The
 * review id is numeric, but the user id and star rating arrive as strings.
 */
package com.melbedex.dine.models.hotelDetails;

import com.google.gson.annotations.SerializedName;

/**
 * One review of a hotel.
 */
public class HotelDetailsReviewsListModel {

    private Integer id;
    /**
     * A String, while id is Integer, so comparing it with an int user id needs a conversion.
     */
    private String userid;
    private String reviewer;
    /**
     * Star value as text; parse it before using it as a number.
     */
    private String star;
    private String message;
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Five fixed photo slots; any of them may be null when the key is missing.
     */
    private String photo1;
    private String photo2;
    private String photo3;
    private String photo4;
    private String photo5;

    public Integer getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getReviewer() {
        return reviewer;
    }

    public String getStar() {
        return star;
    }

    public String getMessage() {
        return message;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getPhoto1() {
        return photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public String getPhoto4() {
        return photo4;
    }

    public String getPhoto5() {
        return photo5;
    }
}
