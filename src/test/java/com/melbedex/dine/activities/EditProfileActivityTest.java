/*
 * Exercises the profile editor. It is opened from Home's drawer so its fields come from the stored
 * profile. An empty name is refused, then a changed name, gender, location and photo are saved and
 * must reach Home once the editor's result is handed back. Two shorter cases cover a gender that
 * was never stored and the location suggestions built from the saved district list. Spinner
 * selections and results between activities are not delivered automatically here, so the clock is
 * advanced and results are passed back by hand.
 */
package com.melbedex.dine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;
import com.melbedex.dine.models.SavedDataList;
import com.melbedex.dine.utils.SharedPrefsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Edit the profile from Home's drawer, against the stand-in server. */
@RunWith(DineRunner.class)
public class EditProfileActivityTest {

    private Host host;
    private Application app;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Works for any TextView subclass, so the same helper reads EditText, AutoCompleteTextView and
     * plain label fields.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyNameIsRefusedThenTheSavedProfileAndPhotoReachTheDrawer() throws Exception {
        HomeActivity home = (HomeActivity) Host.launch(Host.logIn("anjali@example.com", "anjali123"));
        // The editor fills its fields from the profile keys Home stores after its profile request,
        // so this waits until the user name has been written.
        assertTrue(Host.waitFor(() -> !SharedPrefsUtils.getStringPreference(app, "profileUserName", "").isEmpty()));
        Intent editIntent = Host.tapDrawerItem(home, 2);
        Activity edit = Host.launch(editIntent);
        // Opening the editor raises a permission prompt, which is granted here before the fields
        // are read.
        Host.answerPermissionPrompt(edit, true);
        assertEquals("Anjali Menon", text(edit, R.id.nameEditText));
        assertEquals("anjali@example.com", text(edit, R.id.mailEditText));
        assertEquals("Female", text(edit, R.id.genderTV));
        assertEquals("Ernakulam", text(edit, R.id.locationName));

        EditText name = edit.findViewById(R.id.nameEditText);
        // A single space is refused exactly like an empty name, so the name is checked after
        // trimming. The refusal appears as a toast, not a field error.
        name.setText(" ");
        edit.findViewById(R.id.saveTV).performClick();
        assertTrue(Host.waitFor(() -> "Enter your name".equals(Host.toastText())));

        name.setText("Anjali Varma");
        ((Spinner) edit.findViewById(R.id.genderSpinner)).setSelection(0);
        ((EditText) edit.findViewById(R.id.locationName)).setText("Thrissur");
        // Advancing by zero runs the pending main-looper tasks, including the spinner's selection
        // callback, so the new gender is in place before Save is pressed.
        Host.advance(0);
        edit.findViewById(R.id.saveTV).performClick();
        // Saving goes to the server, and success is known only from the toast, so the wait is
        // needed before the photo step.
        assertTrue(Host.waitFor(() -> "Profile updated successfully".equals(Host.toastText())));

        // Changing the photo raises the permission prompt again. Once it is granted, the editor
        // starts an ACTION_GET_CONTENT picker, captured as the next started intent.
        edit.findViewById(R.id.changePhotoBtn).performClick();
        Host.answerPermissionPrompt(edit, true);
        Intent picker = Host.nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri picked = Uri.fromFile(new File("stubs/photos/red.png").getAbsoluteFile());
        // The picker's reply is simulated by delivering RESULT_OK with the Uri of a local PNG
        // file, as if the user had chosen it.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));

        edit.onBackPressed();
        // Results between activities are not routed here, so the editor's own result code and
        // intent are passed to Home under the original editIntent, which is the request Home is
        // waiting on.
        shadowOf(home).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(Host.waitFor(() -> "Anjali Varma".equals(text(home, R.id.drawerUserNameTV))));
        // Spinner position 0 is stored as Male, and the typed location is stored verbatim.
        assertEquals("Male", SharedPrefsUtils.getStringPreference(app, "profileGender", ""));
        assertEquals("Thrissur", SharedPrefsUtils.getStringPreference(app, "profileLocation", ""));
        // The drawer avatar must end up as a BitmapDrawable, the form the picked PNG takes once
        // decoded.
        assertTrue(((ImageView) home.findViewById(R.id.drawerProfileImage)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void noStoredGenderStaysUnsetUntilOneIsPicked() throws Exception {
        // No profile was ever stored, so genderTV starts empty and the spinner's default item is
        // not copied into it on creation.
        Activity edit = Host.launch(new Intent(app, EditProfileActivity.class));
        assertEquals("", text(edit, R.id.genderTV));
        ((Spinner) edit.findViewById(R.id.genderSpinner)).setSelection(1);
        Host.advance(0);
        // Position 1 maps to Female. The label changes only after advance(0) has let the selection
        // listener run.
        assertEquals("Female", text(edit, R.id.genderTV));
    }

    @Test
    public void locationSuggestionsAreTheDistrictsButNotAll() throws Exception {
        // The district list as the splash screen keeps it: "All" first.
        SavedDataList.setSavedDistrictList(new ArrayList<>(Arrays.asList("All", "Ernakulam", "Kozhikode", "Thiruvananthapuram", "Thrissur")));
        // The district list was set before launch because the editor builds its suggestion adapter
        // from it when the screen is created.
        Activity edit = Host.launch(new Intent(app, EditProfileActivity.class));
        AutoCompleteTextView location = edit.findViewById(R.id.locationName);
        location.setText("Al");
        // "Al" would only match "All", which is left out of the suggestions, so the filtered count
        // is 0.
        assertEquals(0, location.getAdapter().getCount());
        location.setText("th");
        // The match is case-insensitive on the start of the text, so "th" keeps Thiruvananthapuram
        // and Thrissur. They stay in list order, which puts Thrissur at index 1.
        assertEquals(2, location.getAdapter().getCount());
        assertEquals("Thrissur", location.getAdapter().getItem(1));
    }
}
