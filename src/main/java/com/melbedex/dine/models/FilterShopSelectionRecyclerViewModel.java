/*
 * Holds one selectable filter option: a string id, a display name, and two ints for image and
 * status whose meanings are set by callers. Constants keeps several shared lists of these, and
 * FilterSelectionInterface passes such lists to listeners. Every field is mutable through setters,
 * so an instance held in a shared list can be changed in place.
 */
package com.melbedex.dine.models;

public class FilterShopSelectionRecyclerViewModel {
    private String mFilterSelectionName;
    private String mFilterSelectionId;
    private int mFilterSelectionImage;
    private int mFilterSelectionStatus;

    /**
     * Takes the id first and the name second, the reverse of the field order. Swapping the two
     * string arguments still compiles but mislabels the option.
     */
    public FilterShopSelectionRecyclerViewModel(String mFilterSelectionId, String mFilterSelectionName,
                                                int mFilterSelectionImage, int mFilterSelectionStatus) {
        this.mFilterSelectionId = mFilterSelectionId;
        this.mFilterSelectionName = mFilterSelectionName;
        this.mFilterSelectionImage = mFilterSelectionImage;
        this.mFilterSelectionStatus = mFilterSelectionStatus;
    }

    public String getmFilterSelectionId() {
        return mFilterSelectionId;
    }

    public void setmFilterSelectionId(String mFilterSelectionId) {
        this.mFilterSelectionId = mFilterSelectionId;
    }

    public String getmFilterSelectionName() {
        return mFilterSelectionName;
    }

    public void setmFilterSelectionName(String mFilterSelectionName) {
        this.mFilterSelectionName = mFilterSelectionName;
    }

    public int getmFilterSelectionImage() {
        return mFilterSelectionImage;
    }

    public void setmFilterSelectionImage(int mFilterSelectionImage) {
        this.mFilterSelectionImage = mFilterSelectionImage;
    }

    public int getmFilterSelectionStatus() {
        return mFilterSelectionStatus;
    }

    public void setmFilterSelectionStatus(int mFilterSelectionStatus) {
        this.mFilterSelectionStatus = mFilterSelectionStatus;
    }
}
