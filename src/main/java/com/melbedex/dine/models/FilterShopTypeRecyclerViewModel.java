/*
 * Holds one filter type option with a string id, a display name and an int image value, all set in
 * the constructor and changeable through setters. Its id is a String, while
 * FilterShopTypeSelectionInterface reports a chosen type as an int, so the two are not
 * interchangeable without conversion.
 */
package com.melbedex.dine.models;

public class FilterShopTypeRecyclerViewModel {
    private String mFilterTypeId;
    private String mFilterTypeName;
    private int mFilterTypeImage;

    public FilterShopTypeRecyclerViewModel(String mFilterTypeId, String mFilterTypeName, int mFilterTypeImage) {
        this.mFilterTypeId = mFilterTypeId;
        this.mFilterTypeName = mFilterTypeName;
        this.mFilterTypeImage = mFilterTypeImage;
    }

    public String getmFilterTypeId() {
        return mFilterTypeId;
    }

    public void setmFilterTypeId(String mFilterTypeId) {
        this.mFilterTypeId = mFilterTypeId;
    }

    public String getmFilterTypeName() {
        return mFilterTypeName;
    }

    public void setmFilterTypeName(String mFilterTypeName) {
        this.mFilterTypeName = mFilterTypeName;
    }

    public int getmFilterTypeImage() {
        return mFilterTypeImage;
    }

    public void setmFilterTypeImage(int mFilterTypeImage) {
        this.mFilterTypeImage = mFilterTypeImage;
    }
}
