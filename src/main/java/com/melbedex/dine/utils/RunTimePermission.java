/*
 * Checks a list of Android runtime permissions for an activity or a fragment. It either runs the
 * caller's callback at once or asks the system for the missing ones. Only permissions not yet
 * granted are requested, under request code Utils.MULTIPLE_PERMISSIONS. The callback is not run
 * after the user answers; that answer goes to the activity's or fragment's
 * onRequestPermissionsResult.
 */
package com.melbedex.dine.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.melbedex.dine.interfaces.RuntimePermissionInterface;

import java.util.ArrayList;
import java.util.List;

public class RunTimePermission {

    private Activity activity;
    private Fragment fragment;
    private RuntimePermissionInterface runtimePermissionInterface;

    /**
     * Each constructor sets only one of activity and fragment, leaving the other null.
     * checkPermissions chooses its context and request target by which one is set, testing
     * activity first.
     */
    public RunTimePermission(Activity activity, RuntimePermissionInterface runtimePermissionInterface) {
        this.activity = activity;
        this.runtimePermissionInterface = runtimePermissionInterface;
    }

    public RunTimePermission(Fragment fragment, RuntimePermissionInterface runtimePermissionInterface) {
        this.fragment = fragment;
        this.runtimePermissionInterface = runtimePermissionInterface;
    }

    /**
     * Runs the callback synchronously only when checkPermissions finds nothing missing. An empty
     * list counts as all granted, so the callback runs at once.
     */
    public void runtimePermissions(List<String> listOfPermissions) {
        if (checkPermissions(listOfPermissions)) {
            runtimePermissionInterface.doTaskAfterPermission();
        }
    }

    private boolean checkPermissions(List<String> listOfPermissions) {
        boolean permissionsGranted = true;
        List<String> listPermissionsNeeded = new ArrayList<String>();
        Context context = null;
        if (activity != null) {
            context = activity;
        } else {
            context = fragment.getActivity();
        }
        // Collects each permission not yet granted. For example, with CAMERA granted and
        // READ_CONTACTS denied, only READ_CONTACTS is requested.
        for (String name : listOfPermissions) {
            int result;
            if (context != null) {
                result = ContextCompat.checkSelfPermission(context, name);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(name);
                }
            }
        }

        // The request goes through the activity or the fragment, so the system routes its result
        // back to that same component. The array is sized to the list, so toArray fills it in
        // place.
        if (!listPermissionsNeeded.isEmpty()) {
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), Utils.MULTIPLE_PERMISSIONS);
            } else if (fragment != null) {
                fragment.requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), Utils.MULTIPLE_PERMISSIONS);
            }
            // Returning false means a permission request is pending, so runtimePermissions skips
            // the callback.
            permissionsGranted = false;
        }
        return permissionsGranted;
    }
}
