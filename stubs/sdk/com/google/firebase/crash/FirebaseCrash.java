/* Stand-in for Firebase Crash Reporting's com.google.firebase.crash.FirebaseCrash: reports go to the log. */
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    /**
     * Logs the throwable as an error under the tag "FirebaseCrash".
     */
    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", String.valueOf(throwable), throwable);
    }
}
