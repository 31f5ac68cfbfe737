package com.melbedex.dine.interfaces;

/**
 * Receives the id of a selected feature.
 */
public interface AddHotelFeatureSelectionInterface {
    void selectFeatureCallback(String featureId);
}
