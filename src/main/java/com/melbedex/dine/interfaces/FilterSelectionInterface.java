package com.melbedex.dine.interfaces;

import com.melbedex.dine.models.FilterShopSelectionRecyclerViewModel;

import java.util.List;

public interface FilterSelectionInterface {

    /**
     * Delivers the selection list together with its filter category and the selected serves and
     * cuisines ids.
     */
    void FilterSelectionCallback(List<FilterShopSelectionRecyclerViewModel> filterSelectionList,
                                 String filterCategory, String servesId, String cuisinesId);

}
