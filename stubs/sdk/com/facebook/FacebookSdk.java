/* Stand-in for the Facebook SDK's com.facebook.FacebookSdk. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    /** Set at start-up by FacebookInitProvider. */
    static Context applicationContext;

    private FacebookSdk() {
    }

    /**
     * Returns null before start-up, unlike the SDK, which throws when not initialised.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
