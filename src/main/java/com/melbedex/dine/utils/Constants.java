/*
 * Holds app-wide mutable state in public static fields, shared by every caller for the life of the
 * process. The five lists start empty and are shared by reference, so items added anywhere are
 * seen everywhere. Several settings come in pairs, a plain field and an mFINAL field. The plain
 * booleans default to false, the two id strings default to null, and mFINALConstantSortId starts
 * at 2.
 */
package com.melbedex.dine.utils;

import com.melbedex.dine.models.FilterShopSelectionRecyclerViewModel;
import com.melbedex.dine.models.SortShopRecyclerViewModel;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public static List<FilterShopSelectionRecyclerViewModel> mFilterSelectionServes = new ArrayList<FilterShopSelectionRecyclerViewModel>();

    public static List<FilterShopSelectionRecyclerViewModel> mFilterSelectionCuisines = new ArrayList<FilterShopSelectionRecyclerViewModel>();

    public static List<FilterShopSelectionRecyclerViewModel> mFilterSelectionOtherAmenities = new ArrayList<FilterShopSelectionRecyclerViewModel>();

    public static List<SortShopRecyclerViewModel> mSortShopList = new ArrayList<SortShopRecyclerViewModel>();

    public static List<FilterShopSelectionRecyclerViewModel> mAddHotelFeatureList = new ArrayList<FilterShopSelectionRecyclerViewModel>();

    public static boolean mFilterVegOnlySelected;

    public static boolean mFINALFilterVegOnlySelected = false;

    public static boolean mSortOpenNowSelected;

    public static boolean mFINALSortOpenNowSelected = false;

    public static String mConstantServesId;

    public static String mConstantCuisinesId;

    public static int mFINALConstantSortId = 2;

    public static List<SortShopRecyclerViewModel> mFINALSortShopList = new ArrayList<SortShopRecyclerViewModel>();

}
