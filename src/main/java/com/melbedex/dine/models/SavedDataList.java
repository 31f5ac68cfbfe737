package com.melbedex.dine.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A class to store lists of data statically so they can be used from anywhere in the app
 */
public class SavedDataList {

    /**
     * Shared by the whole process. The getters return the live list, so callers edit it in place.
     */
    private static List<String> savedRecentSearchList = new ArrayList<>();

    private static List<String> savedDistrictList = new ArrayList<>();

    public static List<String> getSavedRecentSearchList() {
        return savedRecentSearchList;
    }

    public static void setSavedRecentSearchList(List<String> savedRecentSearchList) {
        SavedDataList.savedRecentSearchList = savedRecentSearchList;
    }

    public static List<String> getSavedDistrictList() {
        return savedDistrictList;
    }

    /**
     * Replaces the stored reference. Passing null makes later getter calls return null.
     */
    public static void setSavedDistrictList(List<String> savedDistrictList) {
        SavedDataList.savedDistrictList = savedDistrictList;
    }
}
