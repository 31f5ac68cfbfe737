/*
 * Robolectric tests drive SortHotelActivity from Home and check that the chosen order and the
 * open-now switch reach the server and that Home's current tab shows the returned list. The order
 * of calls is fixed: openHome, then the sort helper, which starts Sort, sets the switch and rows
 * and taps save, then sorted, which waits for Sort to finish and returns its result to Home.
 * Host.placeDevice sets the location and Host.timeOfDay sets the clock. setUp fixes the time at
 * noon and keeps the replaced zone, which tearDown restores.
 */
package com.melbedex.dine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;
import com.suke.widget.SwitchButton;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Sort: the chosen order goes to the server and the list comes back to Home's current tab. */
@RunWith(DineRunner.class)
public class SortHotelActivityTest {

    private Host host;
    private TimeZone zone;
    /**
     * Home and its hotel list are shared fields, so the sort and sorted helpers can reach them.
     */
    private Activity home;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // timeOfDay hands back the zone it replaces, which is kept for tearDown.
        zone = Host.timeOfDay(12, 0);
    }

    @After
    public void tearDown() {
        host.stop();
        TimeZone.setDefault(zone);
    }

    private void openHome() throws Exception {
        home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Granting location lets Home use the nearby list when a position is set.
        Host.answerPermissionPrompt(home, true);
        list = home.findViewById(R.id.favoriteRecyclerView);
    }

    /** Starts the Sort screen from Home, sets it as told, applies; the screen. */
    private Activity sort(boolean openNow, String... taps) throws Exception {
        home.findViewById(R.id.button_sort_home).performClick();
        Activity sort = Host.launch(Host.nextStarted());
        if (openNow) {
            ((SwitchButton) sort.findViewById(R.id.switch_sort_open_now)).toggle();
            // After the toggle the clock moves on one second before the rows are tapped, so work
            // the switch has scheduled runs first.
            Host.advance(1000);
        }
        for (String text : taps) {
            Host.tap(sort.findViewById(R.id.recycler_view_sort_shop), text);
        }
        // Save starts the server request; Sort finishes only after the answer, which sorted waits
        // for.
        sort.findViewById(R.id.button_sort_save).performClick();
        return sort;
    }

    /** Hands the sorted list that the Sort screen returns back to Home. */
    private void sorted(Activity sort) {
        assertTrue(Host.waitFor(sort::isFinishing));
        // Sort's own intent stands in for the request that Home started, so Home's
        // onActivityResult receives Sort's result.
        Host.returnResult(home, sort.getIntent(), sort);
    }

    @Test
    public void nearBySortedByRatingWithoutAPositionFirst() throws Exception {
        openHome();
        Activity sort = sort(false);
        // Without a device position, Sort cannot ask for the nearby order and shows this message
        // instead of finishing.
        assertTrue(Host.waitFor(() -> "Location Coordinates Not Available".equals(Host.dialogMessage())));
        // The stuck Sort screen is closed by hand before the position is set.
        sort.finish();

        // Once a position exists, Home's list reloads to the 3 nearby hotels.
        Host.placeDevice(8.50, 76.95);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 3));
        assertEquals(Arrays.asList("Capital Veg Kitchen", "Technopark Food Court"), Host.texts(list, R.id.restaurantNameTV));
        sorted(sort(false, "User Rating"));
        // User Rating reorders the same nearby hotels, so Kovalam Shappu moves up to second place.
        assertEquals(Arrays.asList("Capital Veg Kitchen", "Kovalam Shappu"), Host.texts(list, R.id.restaurantNameTV));
    }

    /** At noon, open now keeps the hotels open then (not the one opening at 16); Trending asks for visited hotels only. */
    @Test
    public void openNowKeepsTheOpenHotelsAndTrendingSortsItsVisitedOnes() throws Exception {
        Host.placeDevice(9.9816, 76.2759);
        openHome();
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 4));
        // At noon open-now drops the hotel that opens at 16, leaving 3 of 4.
        sorted(sort(true));
        assertEquals(3, list.getAdapter().getItemCount());

        home.findViewById(R.id.trendingCardView).performClick();
        // Switching Home to the Trending tab makes the next sort apply to that tab; 7 visited
        // hotels are listed.
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 7));
        sorted(sort(false, "Most Visited"));
        // Most Visited only reorders the trending set; the count stays 7.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Kozhikode Beach Hotel", "Marine Breeze Restaurant"), Host.texts(list, R.id.restaurantNameTV));
    }

    /** Clear after picking User Rating sends no order, so the list keeps the nearby order. */
    @Test
    public void clearAfterPickingAnOrderSendsNone() throws Exception {
        Host.placeDevice(8.50, 76.95);
        openHome();
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 3));
        home.findViewById(R.id.button_sort_home).performClick();
        Activity sort = Host.launch(Host.nextStarted());
        Host.tap(sort.findViewById(R.id.recycler_view_sort_shop), "User Rating");
        // Clear after picking User Rating must reset the choice, so save sends no order and the
        // nearby order from the first load stays.
        sort.findViewById(R.id.button_sort_clear).performClick();
        sort.findViewById(R.id.button_sort_save).performClick();
        sorted(sort);
        assertEquals(Arrays.asList("Capital Veg Kitchen", "Technopark Food Court"), Host.texts(list, R.id.restaurantNameTV));
    }

    /** Open now keeps a hotel open 16 to 1 at 23.30 and at 00.30, beside the one open all day. */
    @Test
    public void openNowKeepsAHotelClosingAfterMidnightOnBothSidesOfIt() throws Exception {
        // Hotel 4 now closes at 1, so its hours cross midnight.
        host.server.changeHotel(4, "closeTime", "1");
        Host.placeDevice(9.9816, 76.2759);
        openHome();
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 4));
        Host.timeOfDay(23, 30);
        sorted(sort(true));
        // At 23:30 open-now keeps 2 hotels: hotel 4, open 16 to 1, and the one open all day.
        assertEquals(2, list.getAdapter().getItemCount());
        Host.timeOfDay(0, 30);
        // This second sort does not toggle the switch, and at 00:30 the list must still hold the
        // same 2 hotels.
        sorted(sort(false));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
