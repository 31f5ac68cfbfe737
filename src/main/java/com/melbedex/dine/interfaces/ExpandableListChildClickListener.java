/*
 * Callback for a click on a child row, given its group and child positions.
 */
package com.melbedex.dine.interfaces;

public interface ExpandableListChildClickListener {

    void onClick(int groupPosition, int childPosition);
}
