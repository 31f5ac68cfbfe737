package com.melbedex.dine.interfaces;

import com.melbedex.dine.models.FilterShopSelectionRecyclerViewModel;

import java.util.List;

public interface FilterSelectionInterface {

    /**
     * Delivers the selection list together with separate cuisine, serves and other code strings.
     */
    void FilterSelectionCallback(List<FilterShopSelectionRecyclerViewModel> filterSelectionList,
                                 String cuisineCodes, String servesCodes, String otherCodes);

}
