/*
 * Opens the details of hotel 3 several times and checks that the favourite and been-here toggles
 * come from the server each time. When signed out, adding a favourite is refused with a dialog.
 * When signed in, both toggles change the counts on the Info tab, and a later opening must show
 * the same state. Toggling off again restores the original counts.
 */
package com.melbedex.dine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The favourite and been-here toggles of a hotel's details, kept by the server and counted on Info. */
@RunWith(DineRunner.class)
public class HotelDetailsActivityTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void togglesNeedASignedInUserAndAreKept() throws Exception {
        // No user is signed in, so the favourite button is refused with a dialog and the count
        // stays at 0.
        Activity details = Host.openDetails("3");
        details.findViewById(R.id.button_add_to_fav).performClick();
        assertTrue(Host.dialogMessage().startsWith("Sorry. This functionality is only available for logged in users."));
        assertEquals("0 Favorites", text(details, R.id.text_info_hotel_favorites_count));

        // After signing in as user 1, a fresh details screen is opened so that the new login state
        // is read.
        Host.signIn(1);
        details = Host.openDetails("3");
        details.findViewById(R.id.button_add_to_fav).performClick();
        details.findViewById(R.id.button_checkbox_viewpager_hotel_details).performClick();
        assertEquals("1 Favorites", text(details, R.id.text_info_hotel_favorites_count));
        // Been Here rises from 1 to 2, since one visit already exists before this user ticks it,
        // as the final opening confirms.
        assertEquals("2 Been Here", text(details, R.id.text_info_hotel_visited_count));

        // A new screen reads the stored state, so the checkbox and counts must match what was set
        // before.
        Activity again = Host.openDetails("3");
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox_been_here_hotel_details)).isChecked());
        assertEquals("1 Favorites", text(again, R.id.text_info_hotel_favorites_count));
        assertEquals("2 Been Here", text(again, R.id.text_info_hotel_visited_count));
        again.findViewById(R.id.button_add_to_fav).performClick();
        again.findViewById(R.id.button_checkbox_viewpager_hotel_details).performClick();
        // Toggling both again removes this user's favourite and visit, and Favorites returns to 0.
        assertEquals("0 Favorites", text(again, R.id.text_info_hotel_favorites_count));

        Activity third = Host.openDetails("3");
        assertFalse(((CheckBox) third.findViewById(R.id.checkbox_been_here_hotel_details)).isChecked());
        assertEquals("0 Favorites", text(third, R.id.text_info_hotel_favorites_count));
        // Only the pre-existing visit remains, so the count is back to 1 and the box is unticked.
        assertEquals("1 Been Here", text(third, R.id.text_info_hotel_visited_count));
    }
}
