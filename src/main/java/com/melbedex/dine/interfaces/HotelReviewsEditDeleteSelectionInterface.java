package com.melbedex.dine.interfaces;

public interface HotelReviewsEditDeleteSelectionInterface {
    /**
     * The position and the list size identify which item the option applies to.
     */
    void selectEditOrDeleteOptionCallback(String option, Integer reviewId, String star, String message, int position, int listSize);
}
