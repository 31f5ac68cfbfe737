/*
 * Checks the Filter screen opened from Home's filter button. Each case ticks types and choices by
 * their visible text, applies them, and hands the finished screen's result back to Home, whose
 * list must then show only the matching hotels. setUp waits for the unfiltered list of 10 so every
 * count starts from the same point. The cases cover the veg switch, a no-match reply, and
 * amenities kept across visits to other filter tabs. They also cover Clear removing an amenity
 * applied earlier, and a double tap on a previously ticked amenity.
 */
package com.melbedex.dine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;
import com.melbedex.dine.utils.SharedPrefsUtils;
import com.suke.widget.SwitchButton;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Filter: the choices go to the server and the list comes back to Home's current tab. */
@RunWith(DineRunner.class)
public class FilterHotelActivityTest {

    private Host host;
    private Activity home;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Home raises a permission prompt on launch. It is denied here, and the list still loads.
        Host.answerPermissionPrompt(home, false);
        list = home.findViewById(R.id.favoriteRecyclerView);
        // Ten hotels is the unfiltered count that every later assertion narrows from.
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 10));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Starts the Filter screen, turns Veg Only on if asked, taps the texts (types and choices), applies. */
    private Activity filter(Intent started, boolean vegOnly, String... taps) throws Exception {
        Activity filter = Host.launch(started);
        if (vegOnly) {
            ((SwitchButton) filter.findViewById(R.id.switch_sort_open_now)).toggle();
            Host.advance(1000);
        }
        for (String text : taps) {
            // Taps search the whole window by visible text. The label is the failure message, so a
            // text that is not on screen names itself.
            assertTrue(text, Host.tap(filter.getWindow().getDecorView(), text));
        }
        // Apply sends the choices. The caller decides whether to wait for the screen to finish or
        // for a dialog.
        filter.findViewById(R.id.button_sort_save).performClick();
        return filter;
    }

    @Test
    public void vegAndServesComeBackToHomeAndNoMatchSaysSo() throws Exception {
        home.findViewById(R.id.button_filter_home).performClick();
        Intent started = Host.nextStarted();
        Activity filter = filter(started, true, "Toddy Shop");
        // Veg with this type matches nothing, so the server's empty reply shows a dialog and the
        // screen stays open. It is finished by hand so that the second visit starts cleanly.
        assertTrue(Host.waitFor(() -> "Sorry. No results found.".equals(Host.dialogMessage())));
        filter.finish();

        home.findViewById(R.id.button_filter_home).performClick();
        started = Host.nextStarted();
        Activity second = filter(started, true, "Cafe");
        // When there is a match, the screen finishes itself. Its result is then passed to Home
        // under the intent Home started.
        assertTrue(Host.waitFor(second::isFinishing));
        Host.returnResult(home, started, second);
        assertEquals(Collections.singletonList("Round Sweets and Bakes"), Host.texts(list, R.id.restaurantNameTV));
    }

    /** An amenity ticked before a visit to another filter type is still sent. */
    @Test
    public void amenitiesTickedOnEitherVisitOfTheirTabAreAllSentForTheChosenDistrict() throws Exception {
        // The district stored in preferences is read by the filter and sent along with the
        // choices, narrowing the result to Ernakulam.
        SharedPrefsUtils.setStringPreference(home, "selectedDistrict", "Ernakulam");
        home.findViewById(R.id.button_filter_home).performClick();
        Intent started = Host.nextStarted();
        // Tab labels are matched with their embedded newline. Parking is ticked, the SERVES tab is
        // visited, then Outdoor Seating is ticked on a return to the amenities tab, and both
        // amenities must be sent.
        Activity filter = filter(started, false, "OTHER\nAMENITIES", "Parking", "SERVES", "OTHER\nAMENITIES", "Outdoor Seating");
        assertTrue(Host.waitFor(filter::isFinishing));
        Host.returnResult(home, started, filter);
        assertEquals(Collections.singletonList("Marine Breeze Restaurant"), Host.texts(list, R.id.restaurantNameTV));
    }

    /** After Clear, the amenities tab shows no tick of the applied WiFi, and Apply sends none. */
    @Test
    public void clearUnticksAnAppliedAmenityOnItsTab() throws Exception {
        home.findViewById(R.id.button_filter_home).performClick();
        Intent started = Host.nextStarted();
        // Clear first, so only WiFi is applied, which leaves 4 of the 10 hotels.
        Activity filter = filter(started, false, "Clear", "OTHER\nAMENITIES", "WiFi");
        assertTrue(Host.waitFor(filter::isFinishing));
        Host.returnResult(home, started, filter);
        assertEquals(4, list.getAdapter().getItemCount());

        home.findViewById(R.id.button_filter_home).performClick();
        started = Host.nextStarted();
        Activity second = Host.launch(started);
        // On the next visit the earlier WiFi choice is still applied until Clear is pressed.
        second.findViewById(R.id.button_sort_clear).performClick();
        assertTrue(Host.tap(second.getWindow().getDecorView(), "OTHER\nAMENITIES"));
        RecyclerView choices = second.findViewById(R.id.recycler_view_filter_selection);
        // All five amenity rows are on screen as children, so every checkbox can be checked for
        // being unticked.
        assertEquals(5, choices.getChildCount());
        for (int i = 0; i < choices.getChildCount(); i++) {
            assertFalse(((CheckBox) choices.getChildAt(i).findViewById(R.id.checkbox_filter_selection)).isChecked());
        }
        assertTrue(Host.tap(second.getWindow().getDecorView(), "SERVES"));
        assertTrue(Host.tap(second.getWindow().getDecorView(), "Thattukada"));
        second.findViewById(R.id.button_sort_save).performClick();
        assertTrue(Host.waitFor(second::isFinishing));
        Host.returnResult(home, started, second);
        // With WiFi cleared, only the Thattukada type is sent, which yields a single hotel.
        assertEquals(Collections.singletonList("Kakkanad Chaya Kada"), Host.texts(list, R.id.restaurantNameTV));
    }

    /** An amenity ticked on an earlier visit of its tab, tapped twice on the next, stays ticked and is sent. */
    @Test
    public void anAmenityTappedTwiceOnALaterVisitOfItsTabStaysTicked() throws Exception {
        SharedPrefsUtils.setStringPreference(home, "selectedDistrict", "Ernakulam");
        home.findViewById(R.id.button_filter_home).performClick();
        Intent started = Host.nextStarted();
        // Parking is ticked, the SERVES tab is visited, then Parking is tapped twice on the
        // return. The net result must be ticked, so the two Ernakulam hotels with parking come
        // back.
        Activity filter = filter(started, false, "Clear", "OTHER\nAMENITIES", "Parking", "SERVES", "OTHER\nAMENITIES", "Parking", "Parking");
        assertTrue(Host.waitFor(filter::isFinishing));
        Host.returnResult(home, started, filter);
        assertEquals(Arrays.asList("Marine Breeze Restaurant", "Edappally Biryani House"), Host.texts(list, R.id.restaurantNameTV));
    }
}
