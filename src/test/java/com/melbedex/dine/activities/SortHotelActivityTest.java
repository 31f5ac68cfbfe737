package com.melbedex.dine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job 12 (sort): the chosen order goes to the server and the list comes back to Home's current tab. */
@RunWith(DineRunner.class)
public class SortHotelActivityTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void nearBySortedByRatingWithoutAPositionFirst() throws Exception {
        Activity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Host.answerPermissionPrompt(home, true);
        RecyclerView list = home.findViewById(R.id.favoriteRecyclerView);

        home.findViewById(R.id.button_sort_home).performClick();
        Activity sort = Host.launch(Host.nextStarted());
        sort.findViewById(R.id.button_sort_save).performClick();
        assertTrue(Host.waitFor(() -> "Location Coordinates Not Available".equals(Host.dialogMessage())));
        sort.finish();

        Host.placeDevice(8.50, 76.95);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 3));
        assertEquals(Arrays.asList("Capital Veg Kitchen", "Technopark Food Court"), Host.texts(list, R.id.restaurantNameTV));

        home.findViewById(R.id.button_sort_home).performClick();
        Intent started = Host.nextStarted();
        sort = Host.launch(started);
        Host.tap(sort.findViewById(R.id.recycler_view_sort_shop), "User Rating");
        sort.findViewById(R.id.button_sort_save).performClick();
        Activity sorted = sort;
        assertTrue(Host.waitFor(sorted::isFinishing));
        Host.returnResult(home, started, sort);
        assertEquals(Arrays.asList("Capital Veg Kitchen", "Kovalam Shappu"), Host.texts(list, R.id.restaurantNameTV));
    }
}
