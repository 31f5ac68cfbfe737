/*
 * Groups a district heading with its list of city entries. The list is stored and returned as the
 * same reference, so changes made through either side are shared. It stays null until set.
 */
package com.melbedex.dine.models;

import java.util.List;

public class DineDistrictListModel {
    private String districtHeading;

    private List<DineCityListModel> dineCityListModelList;

    public String getDistrictHeading() {
        return districtHeading;
    }

    public void setDistrictHeading(String districtHeading) {
        this.districtHeading = districtHeading;
    }

    public List<DineCityListModel> getDineCityListModelList() {
        return dineCityListModelList;
    }

    public void setDineCityListModelList(List<DineCityListModel> dineCityListModelList) {
        this.dineCityListModelList = dineCityListModelList;
    }
}
