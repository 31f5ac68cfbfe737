package com.melbedex.dine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;
import com.melbedex.dine.models.SavedDataList;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job 11: Search from Home's toolbar: trending searches, typed text, a result opens its details. */
@RunWith(DineRunner.class)
public class SearchActivityTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        SavedDataList.setSavedRecentSearchList(new ArrayList<>());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void typedTextFindsHotelsAndAResultOpensItsDetails() throws Exception {
        Activity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.toolbarSearchIcon).performClick();
        Activity search = Host.launch(Host.nextStarted());
        View results = search.findViewById(R.id.searchResultListRecyclerView);
        View trending = search.findViewById(R.id.trendingSearchListRecyclerView);
        assertTrue(Host.waitFor(() -> Host.texts(trending, R.id.searchItemName).contains("Biryani")));

        EditText box = search.findViewById(R.id.searchPageSearchText);
        box.setText("arabian");
        assertTrue(Host.waitFor(() -> Host.texts(results, R.id.searchItemName).size() == 2));
        assertEquals(View.GONE, trending.getVisibility());
        assertEquals("NH 66, Edappally", Host.texts(results, R.id.searchItemLocation).get(0));

        box.setText("sushi");
        assertTrue(Host.waitFor(() -> Host.texts(results, R.id.searchItemName).isEmpty() && trending.getVisibility() == View.VISIBLE));

        box.setText("arabian");
        assertTrue(Host.waitFor(() -> Host.texts(results, R.id.searchItemName).size() == 2));
        Host.tap(results, "Mavoor Road Arabian Grill");
        Intent details = Host.nextStarted();
        assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("9", details.getStringExtra("hotel_id"));
    }
}
