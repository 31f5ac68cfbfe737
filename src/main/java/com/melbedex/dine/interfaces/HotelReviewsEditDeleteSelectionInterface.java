package com.melbedex.dine.interfaces;

public interface HotelReviewsEditDeleteSelectionInterface {
    /**
     * The group and child positions identify which item the result applies to.
     */
    void selectEditOrDeleteOptionCallback(String exception, Integer messages, String url, String responseCode, int groupPosition, int childPosition);
}
