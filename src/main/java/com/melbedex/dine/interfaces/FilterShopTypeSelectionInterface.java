/*
 * Callback that delivers the chosen filter type as an int.
 */
package com.melbedex.dine.interfaces;

public interface FilterShopTypeSelectionInterface {
    void selectFilterTypeCallback(int filterType);
}
