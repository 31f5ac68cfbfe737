/*
 * Triggers the app's default uncaught-exception handler by hand and follows the screens it starts.
 * Each step that ends the process runs through endsProcess, which expects the exit to surface as a
 * SecurityException. The security manager is swapped in before each test and the previous one put
 * back after, so exit is blocked only while these tests run.
 */
package com.melbedex.dine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melbedex.dine.activities.ApplicationCrashActivity;
import com.melbedex.dine.activities.SplashScreenActivity;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

/**
 * An uncaught exception is reported and opens the crash screen, whose buttons restart or
 * close the app. Ending the process (System.exit) is blocked here and seen as a SecurityException.
 */
@RunWith(DineRunner.class)
public class DineApplicationTest {

    /**
     * Whatever manager was installed before, possibly null, put back by allowExit.
     */
    private SecurityManager before;

    @Before
    public void blockExit() {
        before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other check passes, so only exiting is refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
    }

    @After
    public void allowExit() {
        System.setSecurityManager(before);
    }

    /** Runs the action, which must end the process. */
    private static void endsProcess(Runnable action) {
        try {
            action.run();
            // Reached only when the action returned normally, that is, it never tried to exit.
            fail("the process was not ended");
        } catch (SecurityException exit) {
            // System.exit was called
        }
    }

    @Test
    public void uncaughtExceptionIsReportedAndTheCrashScreenRestartsOrCloses() throws Exception {
        RuntimeException crash = new IllegalStateException("no table");
        // Calls the installed handler on the test thread, so its exit attempt throws here rather
        // than ending the JVM.
        endsProcess(() -> Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash));
        // The very throwable that was thrown must reach the log, not a wrapper or a copy.
        assertSame(crash, ShadowLog.getLogsForTag("FirebaseCrash").get(0).throwable);
        // The crash intent is kept and launched twice, giving each button a fresh crash screen.
        Intent error = Host.nextStarted();
        assertEquals(ApplicationCrashActivity.class.getName(), error.getComponent().getClassName());

        Activity screen = Host.launch(error);
        View restart = screen.findViewById(R.id.button_crash_restart_app);
        endsProcess(restart::performClick);
        assertTrue(screen.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        screen = Host.launch(error);
        View close = screen.findViewById(R.id.button_crash_close_app);
        endsProcess(close::performClick);
        assertTrue(screen.isFinishing());
        assertNull(Host.nextStarted());
    }
}
