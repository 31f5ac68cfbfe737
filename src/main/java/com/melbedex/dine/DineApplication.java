/*
 * Sets up crash handling once when the process starts. A crash-screen library is configured to
 * show ApplicationCrashActivity with error details, no restart button and a 3000 ms minimum gap
 * between handled crashes, restarting into SplashScreenActivity. ExceptionHandler then wraps the
 * default handler so each uncaught exception is reported to Firebase before being passed on.
 */
package com.melbedex.dine;

import android.app.Application;
import android.content.Context;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.google.firebase.crash.FirebaseCrash;
import com.melbedex.dine.activities.ApplicationCrashActivity;
import com.melbedex.dine.activities.SplashScreenActivity;

public class DineApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SHOW_CUSTOM)
                .enabled(true)
                .showErrorDetails(true)
                .showRestartButton(false)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(3000)
                .errorDrawable(null)
                .restartActivity(SplashScreenActivity.class)
                .errorActivity(ApplicationCrashActivity.class)
                .eventListener(null)
                .apply();

        // ExceptionHandler's constructor reads the current default handler before this call
        // replaces it, so it chains to whatever was default at this point.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
    }

    public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
        Thread.UncaughtExceptionHandler defaultUEH;

        ExceptionHandler(Context con) {
            this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread t, Throwable ex) {
            // Report to Firebase, then hand over to the previous handler
            FirebaseCrash.report(ex);
            // Hands the crash to the captured handler; System.exit(0) runs only if that call
            // returns.
            defaultUEH.uncaughtException(t, ex);
            System.exit(0);
        }
    }
}
