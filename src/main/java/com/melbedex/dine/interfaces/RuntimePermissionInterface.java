/*
 * Callback that RunTimePermission runs once every requested permission is already granted.
 */
package com.melbedex.dine.interfaces;

public interface RuntimePermissionInterface {
    void doTaskAfterPermission();
}
