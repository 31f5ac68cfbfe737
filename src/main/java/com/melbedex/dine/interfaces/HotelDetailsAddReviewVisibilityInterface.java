/*
 * Callback that tells a listener whether the add-review control should be shown.
 */
package com.melbedex.dine.interfaces;

public interface HotelDetailsAddReviewVisibilityInterface {
    void setAddReviewVisibility(boolean isVisible);
}
