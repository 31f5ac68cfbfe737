/*
 * Test helper used by every screen test and by StartApp. An instance owns one stub server for a
 * test's life, while the static methods act as the system and a user would. Most steps end by
 * idling Robolectric's main looper, because callbacks and delayed posts run only then. waitFor and
 * nextScreen poll with real sleeps, since answers come from server threads.
 */
package com.melbedex.dine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melbedex.dine.activities.HotelDetailsActivity;
import com.melbedex.dine.activities.LoginActivity;
import com.melbedex.dine.utils.SharedPrefsUtils;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Plays the device's part for the tests and the start: the stand-in server that Urls points at, the
 * main looper that network answers are posted to, the clock, and the user's answer to a permission
 * prompt.
 */
public class Host {

    /**
     * The last prompt answered, compared by identity with an activity's latest request; being
     * static, it is shared by every activity that asks.
     */
    private static ShadowActivity.PermissionsRequest answered;

    public final StubServer server;

    public Host() throws IOException {
        server = StubServer.start();
        server.pointAppAtMe();
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads); false after 5 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        // The limit is real time, not looper time, since the condition may move the looper clock
        // itself.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Runs whatever is due now, including callbacks that network threads have posted,
            // before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // Gives background threads time between polls; at most about 250 polls fit in five
                // seconds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Lets the screen work (network answers, delayed posts, a permission prompt allowed as a user
     * would) until it starts another activity; that activity's intent, or null after 5 s.
     */
    public static Intent nextScreen(Activity screen) {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each poll answers any new prompt with allow and moves the looper clock 500 ms. With
            // about 250 polls, a screen can see some two minutes of posted delays within five real
            // seconds.
            answerPermissionPrompt(screen, true);
            advance(500);
            next[0] = nextStarted();
            return next[0] != null;
        });
        return next[0];
    }

    /** Gives the device a position, as its GPS and network providers would report it. */
    public static void placeDevice(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).simulateLocation(location);
        }
    }

    /** Lets the given time pass on the main looper (the delayed posts run). */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that an intent names, as the system would, through its whole start-up. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so the intent must be explicit; an implicit
        // one has no component and throws NullPointerException here.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create and resume and makes the window visible, so the
        // screen is as a user first sees it.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next activity that the app asked to start, or null; permission prompts are the host's, not the app's. */
    public static Intent nextStarted() {
        Intent intent;
        // Robolectric records the app's own permission prompt as a started activity with this
        // action, so such entries are consumed and skipped. Every call consumes what it returns,
        // so a second call gives the next start.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** Answers the activity's pending permission prompt as a user's tap would; false if none is pending. */
    public static boolean answerPermissionPrompt(Activity activity, boolean allow) {
        // Only the latest request is seen; an earlier prompt that was superseded before being
        // answered is never answered.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        // One result per requested permission, all alike: allowing two permissions gives {GRANTED,
        // GRANTED}.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
        }
        // Delivered straight to the activity with its own request code, as the system does after
        // the user's tap.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    // ---- Account jobs: the toast a screen shows, a login and a tap in Home's drawer as a user does them.

    /** The text of the latest toast (a StyleableToast's TextView), or null. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns the latest toast of the whole test, so an earlier step's toast comes back until
        // a newer one shows. A toast whose view is not a TextView makes the cast throw.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /**
     * Logs in through LoginActivity, opened as RegisterActivity opens it, with the typed email and
     * password; the intent of the screen it opens (Home), or null.
     */
    public static Intent logIn(String email, String password) throws ClassNotFoundException {
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("backScreen", "RegisterActivity"));
        ((TextView) login.findViewById(R.id.loginEmailEditText)).setText(email);
        ((TextView) login.findViewById(R.id.loginPasswordEditText)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return nextScreen(login);
    }

    /**
     * Opens Home's drawer from the toolbar's user icon, as a user does, and taps its item at the
     * position; the intent of the screen that the item opens, or null.
     */
    public static Intent tapDrawerItem(Activity home, int position) {
        home.findViewById(R.id.toolbarUserIcon).performClick();
        RecyclerView list = home.findViewById(R.id.drawerRecyclerView);
        // Scrolling and then idling lays the row out, so a view holder exists for it. A position
        // with no laid-out holder gives null and a NullPointerException.
        list.scrollToPosition(position);
        advance(0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the click's posted work, so a start made from it is recorded before nextStarted
        // reads it.
        advance(0);
        return nextStarted();
    }

    // ---- Browsing jobs: a signed-in user, the texts and taps of a screen, results, dialogs, the time of day.

    /** Leaves the preferences as an email sign-in leaves them, for a user of stubs/api-data.json. */
    public static void signIn(int userId) {
        // Only preferences change; no request is made, so the server is never asked about this
        // user.
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefsUtils.setBooleanPreference(app, "loginStatus", true);
        SharedPrefsUtils.setIntegerPreference(app, "userId", userId);
        SharedPrefsUtils.setBooleanPreference(app, "socialLogin", false);
    }

    /** The texts of the shown TextViews with this id under root, in screen order. */
    public static List<String> texts(View root, int id) {
        // Depth-first, with each parent before its children, so the list follows the view tree; a
        // view that is not VISIBLE hides its whole subtree.
        List<String> found = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root.getId() == id && root instanceof TextView) {
                found.add(((TextView) root).getText().toString());
            }
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Taps a shown text as a user would: the nearest clickable view that holds it; false if none shows it. */
    public static boolean tap(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Only an exact full-text match counts: "WiFi" does not match "WiFi zone".
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            View view = root;
            // Climbs to the nearest clickable ancestor; if there is none, the topmost View is
            // clicked anyway and true is still returned.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            // The first match in depth-first order wins, so a repeated text taps only its first
            // copy.
            if (tap(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Hands the result that a finished screen set back to the screen that started it, as the system would. */
    public static void returnResult(Activity caller, Intent started, Activity finished) {
        // Reads the code and intent the finished screen set, then delivers them to the caller's
        // onActivityResult for the request that started it.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the app's dialog (ViewProgressDialog) on screen, or null when none shows. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only while it is showing; a dialog without that text
        // view also gives null.
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.textview_custom_progress_view);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Makes the device's local time of day about hh:mm now (the app reads it through Calendar), by
     * its time zone; returns the zone replaced, for the test to put back.
     */
    public static TimeZone timeOfDay(int hour, int minute) {
        TimeZone replaced = TimeZone.getDefault();
        long utcMinute = System.currentTimeMillis() / 60000 % 1440;
        // Offset in minutes, kept in 0..1439 by floorMod. At 10:00 UTC (600), asking for 20:30
        // (1230) gives 630, ten and a half hours ahead. Asking for 08:00 (480) gives -120, which
        // wraps to 1320.
        long offset = Math.floorMod(hour * 60 + minute - utcMinute, 1440L);
        // Changes the JVM-wide default, so every later Calendar in the run uses it until the test
        // sets back the zone returned.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset * 60000), "Local"));
        return replaced;
    }

    /** A hotel's details, from the intent that a hotel card starts, once its tabs are built and all loaded. */
    public static Activity openDetails(String hotelId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailsActivity.class);
        intent.putExtra("hotel_id", hotelId);
        Activity details = launch(intent);
        // Ready once the info tab's name view exists and no progress dialog shows. The wait's
        // result is ignored, so after five seconds the screen is returned as it is.
        waitFor(() -> details.findViewById(R.id.text_info_hotel_name) != null && dialogMessage() == null);
        return details;
    }
}
