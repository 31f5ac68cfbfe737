package com.melbedex.dine.interfaces;

/**
 * Receives a feature selection as a single message string.
 */
public interface AddHotelFeatureSelectionInterface {
    void selectFeatureCallback(String msg);
}
