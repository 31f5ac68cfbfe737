/*
 * Callback that delivers the chosen sort option's int id.
 */
package com.melbedex.dine.interfaces;

public interface SortShopClearSelectionInterface {
    void sortSelectionCallback(int sortSelectionId);
}
