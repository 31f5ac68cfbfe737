/*
 * Robolectric tests start the app from its launcher intent and follow SplashScreenActivity: where
 * it sends signed-in and signed-out users, which lists it loads, how it offers an update, how it
 * handles being recreated and how the offline dialog works. A typical run answers the location
 * prompt, lets the splash check the version and load its data, and expects the next screen after a
 * 3 s delay. setUp empties the static district and recent-search lists, so any entries found later
 * must come from the start-up itself.
 */
package com.melbedex.dine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;
import com.melbedex.dine.models.SavedDataList;
import com.melbedex.dine.utils.SharedPrefsUtils;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start, the update offer and the offline notice, from the launcher intent, against the stand-in server. */
@RunWith(DineRunner.class)
public class SplashScreenActivityTest {

    private Host host;
    private Application app;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        app = RuntimeEnvironment.getApplication();
        SavedDataList.setSavedDistrictList(new ArrayList<>());
        SavedDataList.setSavedRecentSearchList(new ArrayList<>());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity launchSplash() throws Exception {
        // The launcher intent from the package manager starts the splash the way the device home
        // screen would.
        return Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private String screenAfterStart() throws Exception {
        // nextScreen waits for the splash's work and returns the screen it starts.
        return Host.nextScreen(launchSplash()).getComponent().getClassName();
    }

    /** The update dialog of a new splash screen, once the location prompt is answered. */
    private AlertDialog updateDialog(Activity splash) {
        // The update dialog only appears after the location prompt is answered, so the prompt is
        // granted first.
        Host.answerPermissionPrompt(splash, true);
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void signedOutStartLoadsListsAndOpensRegister() throws Exception {
        assertEquals(RegisterActivity.class.getName(), screenAfterStart());
        // The start-up fills the district list with "All" first and 5 entries in all, replacing
        // the empty list set in setUp.
        assertEquals("All", SavedDataList.getSavedDistrictList().get(0));
        assertEquals(5, SavedDataList.getSavedDistrictList().size());
        assertFalse(SavedDataList.getSavedRecentSearchList().isEmpty());
    }

    @Test
    public void signedInStartOpensHome() throws Exception {
        // With loginStatus set before the start, the splash skips Register and opens Home.
        SharedPrefsUtils.setBooleanPreference(app, "loginStatus", true);
        assertEquals(HomeActivity.class.getName(), screenAfterStart());
    }

    @Test
    public void aSplashRotatedDuringItsWorkOpensRegisterOnce() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // An ActivityController is used instead of Host.launch because recreate() is needed to
        // rotate the splash while its work is running.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
        Host.answerPermissionPrompt(splash.get(), true);
        // The first recreate happens while the version check is still in flight.
        splash.recreate(); // during the version check
        // The poll ends once the main looper holds a task scheduled in the future, that is, once
        // the 3 s delay has begun.
        assertTrue(Host.waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().compareTo(Duration.ZERO) > 0));
        splash.recreate(); // during the 3 s delay
        assertEquals(RegisterActivity.class.getName(), Host.nextScreen(splash.get()).getComponent().getClassName());
        // Each poll moves the clock on one second; waitFor must time out with nothing started, so
        // neither the old nor the recreated splash opens Register a second time.
        assertFalse(Host.waitFor(() -> {
            Host.advance(1000);
            return Host.nextStarted() != null;
        }));
    }

    @Test
    public void newerVersionOffersUpdateOrGoesOn() throws Exception {
        // The server now reports version 1.1, newer than the installed app, which makes the splash
        // offer the update.
        host.server.publishVersion("1.1", 2);
        Activity splash = launchSplash();
        AlertDialog dialog = updateDialog(splash);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advancing by zero runs the tasks already queued by the button click.
        Host.advance(0);
        Intent download = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Accepting the update opens the download link with ACTION_VIEW and finishes the splash,
        // so the app does not go on to Register.
        assertTrue(splash.isFinishing());
        assertEquals(host.server.baseUrl().replace("api/", "download/dine.apk"), download.getDataString());

        // The shadow's latest dialog is cleared so that updateDialog waits for the new splash's
        // dialog, not the old one.
        ShadowAlertDialog.reset();
        updateDialog(launchSplash()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Declining the update goes on as usual: after the 3 s delay, Register opens.
        Host.advance(3000);
        assertEquals(RegisterActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlineShowsLostInternetUntilReconnectedAndCloseFinishes() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Location is granted up front, so no prompt gets in the way of the connectivity check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The system keeps the last connectivity change sticky: a new receiver gets it at once.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Activity splash = launchSplash();
        // With no active network, the splash shows the Lost Internet dialog straight away.
        Dialog lost = ShadowDialog.getLatestDialog();
        assertEquals("Lost Internet", ((TextView) lost.findViewById(R.id.titleTextView)).getText().toString());
        Host.advance(5000);
        // Five seconds later nothing has started: offline, the splash does not go past its notice.
        assertNull(Host.nextStarted());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Reconnecting and broadcasting again lets the splash go on; nextScreen returns Register.
        Intent register = Host.nextScreen(splash);
        assertFalse(lost.isShowing());
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());

        Activity screen = Host.launch(register);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The change is broadcast twice on purpose; the last assertion then checks that no dialog
        // for the screen is still showing once it is closed.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.advance(0);
        lost = ShadowDialog.getLatestDialog();
        assertEquals("Lost Internet", ((TextView) lost.findViewById(R.id.titleTextView)).getText().toString());
        // The dialog's button finishes the screen it covers.
        lost.findViewById(R.id.button_custom_progress_view).performClick();
        assertTrue(screen.isFinishing());
        // Every shown dialog whose base context is this screen must be dismissed; a second Lost
        // Internet dialog left open by the repeated broadcast would fail this.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> ((ContextWrapper) d.getContext()).getBaseContext() == screen && d.isShowing()));
    }
}
