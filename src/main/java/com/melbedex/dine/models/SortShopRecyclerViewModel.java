/*
 * Holds one sort option: an int id, a display label and an int image value, all set in the
 * constructor and changeable through setters. The id has the same int type that
 * SortShopClearSelectionInterface reports and that Constants.mFINALConstantSortId holds, starting
 * at 2.
 */
package com.melbedex.dine.models;

public class SortShopRecyclerViewModel {
    private int mSortTypeId;
    private String mSortType;
    private int mSortImage;

    public SortShopRecyclerViewModel(int mSortTypeId, String mSortType, int mSortImage) {
        this.mSortTypeId = mSortTypeId;
        this.mSortType = mSortType;
        this.mSortImage = mSortImage;
    }

    public int getmSortTypeId() {
        return mSortTypeId;
    }

    public void setmSortTypeId(int mSortTypeId) {
        this.mSortTypeId = mSortTypeId;
    }

    public String getmSortType() {
        return mSortType;
    }

    public void setmSortType(String mSortType) {
        this.mSortType = mSortType;
    }

    public int getmSortImage() {
        return mSortImage;
    }

    public void setmSortImage(int mSortImage) {
        this.mSortImage = mSortImage;
    }
}
