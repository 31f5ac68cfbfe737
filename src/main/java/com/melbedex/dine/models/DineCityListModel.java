/*
 * Holds one city's heading and whether it is selected. getSelected boxes the primitive flag, so it
 * never returns null, and a new instance reads false.
 */
package com.melbedex.dine.models;

public class DineCityListModel {

    private String cityHeading;
    private boolean isSelected;

    public String getCityHeading() {
        return cityHeading;
    }

    public void setCityHeading(String cityHeading) {
        this.cityHeading = cityHeading;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
