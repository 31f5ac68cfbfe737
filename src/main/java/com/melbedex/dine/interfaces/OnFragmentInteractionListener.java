/*
 * Callbacks that hand the host a fragment to show, with flags to animate and to remove the
 * previous page.
 */
package com.melbedex.dine.interfaces;

import android.support.v4.app.Fragment;

public interface OnFragmentInteractionListener {
    void changNextPage(Fragment mFragment, boolean isAnim, boolean removePrevious);

    void changePage(Fragment mFragment, boolean isAnim, boolean removePrevious);
}
