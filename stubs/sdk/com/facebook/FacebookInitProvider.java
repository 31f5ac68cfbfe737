/*
 * Stand-in for the Facebook SDK's com.facebook.internal.FacebookInitProvider: a content provider that
 * the system creates at start-up, before the application's onCreate, and that initialises FacebookSdk.
 * The manifest declares it with android:authorities="com.melbedex.dine.FacebookInitProvider" and
 * android:exported="false".
 */
package com.facebook;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class FacebookInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Only stores the context, unlike the SDK's provider, which fully initialises the SDK
        // here.
        FacebookSdk.applicationContext = getContext().getApplicationContext();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
