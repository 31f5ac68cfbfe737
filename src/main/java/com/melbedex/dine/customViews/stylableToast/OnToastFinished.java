/*
 * Declares a single no-argument callback, onToastFinished, for code to run once a toast has
 * finished.
 */
package com.melbedex.dine.customViews.stylableToast;

public interface OnToastFinished {
    void onToastFinished();
}
