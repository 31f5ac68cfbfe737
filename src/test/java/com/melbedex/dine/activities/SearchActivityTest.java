/*
 * Robolectric tests cover SearchActivity: trending searches, results for typed text, answers that
 * arrive out of order, and how a result card is bound. Typing into the search box starts a server
 * search, and Host.waitFor polls until the result list or the trending list reaches the expected
 * state. setUp empties the saved recent-search list and records the default time zone. tearDown
 * restores that zone, because one test changes the time of day through Host.timeOfDay.
 */
package com.melbedex.dine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;
import com.melbedex.dine.models.DineHotelListModel;
import com.melbedex.dine.models.SavedDataList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Search from Home's toolbar: trending searches, typed text, a result opens its details. */
@RunWith(DineRunner.class)
public class SearchActivityTest {

    private Host host;
    /**
     * The default zone when the test starts, put back in tearDown so a changed clock does not
     * reach later tests.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        zone = TimeZone.getDefault();
        // Recent searches are static state in SavedDataList, so they are emptied here to keep one
        // test's searches out of the next.
        SavedDataList.setSavedRecentSearchList(new ArrayList<>());
    }

    @After
    public void tearDown() {
        host.stop();
        TimeZone.setDefault(zone);
    }

    @Test
    public void typedTextFindsHotelsAndAResultOpensItsDetails() throws Exception {
        Activity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Search is reached from Home's toolbar icon; the started intent is launched as a real
        // activity.
        home.findViewById(R.id.toolbarSearchIcon).performClick();
        Activity search = Host.launch(Host.nextStarted());
        View results = search.findViewById(R.id.searchResultListRecyclerView);
        View trending = search.findViewById(R.id.trendingSearchListRecyclerView);
        // Trending items load on their own once the screen opens, before anything is typed.
        assertTrue(Host.waitFor(() -> Host.texts(trending, R.id.searchItemName).contains("Biryani")));

        EditText box = search.findViewById(R.id.searchPageSearchText);
        box.setText("arabian");
        // "arabian" matches two hotels; while there are results, the trending list is hidden
        // (GONE).
        assertTrue(Host.waitFor(() -> Host.texts(results, R.id.searchItemName).size() == 2));
        assertEquals(View.GONE, trending.getVisibility());
        assertEquals("NH 66, Edappally", Host.texts(results, R.id.searchItemLocation).get(0));

        box.setText("sushi");
        // A search with no match empties the results and brings the trending list back, both in
        // the same poll.
        assertTrue(Host.waitFor(() -> Host.texts(results, R.id.searchItemName).isEmpty() && trending.getVisibility() == View.VISIBLE));

        box.setText("arabian");
        assertTrue(Host.waitFor(() -> Host.texts(results, R.id.searchItemName).size() == 2));
        Host.tap(results, "Mavoor Road Arabian Grill");
        Intent details = Host.nextStarted();
        assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The hotel id travels as a String extra named hotel_id, so "9" is compared as text, not
        // as a number.
        assertEquals("9", details.getStringExtra("hotel_id"));
    }

    /** The answer for "arab" comes after the one for "arabian grill", the text in the box: the list stays the latter's. */
    @Test
    public void aLateAnswerForEarlierTextLeavesTheList() throws Exception {
        Activity search = Host.launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        View results = search.findViewById(R.id.searchResultListRecyclerView);
        EditText box = search.findViewById(R.id.searchPageSearchText);
        // slowSearch delays only the server's answer for "arab", so it arrives after the answer
        // for "arabian grill" even though it was asked first.
        host.server.slowSearch = "arab";
        box.setText("arab");
        box.setText("arabian grill");
        // The list must show the answer for the text now in the box, the single Grill, even with
        // the earlier query still pending.
        assertTrue(Host.waitFor(() -> Host.texts(results, R.id.searchItemName).equals(Collections.singletonList("Mavoor Road Arabian Grill"))));
        host.server.slowSearch = null;
        // With the delay cleared, the late "arab" answer comes in; waitFor must time out (false),
        // so that answer never replaces the single-row list.
        assertFalse(Host.waitFor(() -> Host.texts(results, R.id.searchItemName).size() != 1));
    }

    /** At 23.30 a result open 16 to 1 shows open (green); a result with an empty photo binds (the placeholder). */
    @Test
    public void aResultClosingAfterMidnightShowsOpenAndAnEmptyPhotoBinds() throws Exception {
        // Hotel 4 now closes at 1, so its hours run past midnight.
        host.server.changeHotel(4, "closeTime", "1");
        // At 23:30, before the 1 o'clock close, the card must be green (open), not red as a plain
        // closing-time-below-now check would give.
        Host.timeOfDay(23, 30);
        Activity search = Host.launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        RecyclerView results = search.findViewById(R.id.searchResultListRecyclerView);
        ((EditText) search.findViewById(R.id.searchPageSearchText)).setText("kakkanad");
        assertTrue(Host.waitFor(() -> Host.texts(results, R.id.searchItemName).equals(Collections.singletonList("Kakkanad Chaya Kada"))));
        CardView card = results.getChildAt(0).findViewById(R.id.parentCardLayout);
        assertEquals(Color.parseColor("#08d248"), card.getCardBackgroundColor().getDefaultColor());

        SearchActivity.SearchResponseRecyclerViewAdapter adapter = (SearchActivity.SearchResponseRecyclerViewAdapter) results.getAdapter();
        // A model with an empty photo is put straight into the adapter's list and bound by hand;
        // the test passes if binding does not throw.
        adapter.mDineSearchResultModels = new Gson().fromJson("[{id:4, name:'No photo', photo:''}]", new TypeToken<List<DineHotelListModel>>() { }.getType());
        adapter.onBindViewHolder(adapter.onCreateViewHolder(results, 0), 0);
    }
}
