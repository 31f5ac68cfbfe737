/*
 * Robolectric tests bind Home's hotel card adapters by hand and check the card colour that each
 * hotel's hours give at a set time of day: green for open, orange for closing within the hour, red
 * for closed. The cuisine text and the 24/7 badge are checked too. Models come from Gson parsing
 * JSON, and each adapter is driven through onCreateViewHolder and onBindViewHolder without a
 * RecyclerView. setUp sets the clock to noon through Host.timeOfDay and keeps the zone it
 * replaces; tearDown restores that zone.
 */
package com.melbedex.dine.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;
import com.melbedex.dine.models.DineHotelListModel;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The hotel card of Home's lists: its colour by the hours (open, closing within the hour, closed) and its cuisine names. */
@RunWith(DineRunner.class)
public class DistrictBasedRecyclerViewAdapterTest {

    private TimeZone zone;

    @Before
    public void setUp() {
        // Noon is the reference time for the first test's expected colours.
        zone = Host.timeOfDay(12, 0);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void atNoonCardsAreColouredByTheirHoursAndNameTheirCuisines() {
        // At 12:00, 9 to 21.30 is open (green), and 6.30 to 12.40 closes in 40 minutes (orange).
        // 13 to 22 has not opened yet (red), and fulltime 1 with no hours is also red, but it
        // shows the 24/7 badge.
        List<DineHotelListModel> hotels = new Gson().fromJson("["
                + "{id:1, name:'Open', time:'9', close_time:'21.30', fulltime:'0', cuisine:'1, 3, 13'},"
                + "{id:2, name:'Closing soon', time:'6.30', close_time:'12.40', fulltime:'0', cuisine:'16'},"
                + "{id:3, name:'Opens later', time:'13', close_time:'22', fulltime:'0', cuisine:'99'},"
                + "{id:4, name:'No hours', fulltime:'1'}]", new TypeToken<List<DineHotelListModel>>() { }.getType());
        DistrictBasedRecyclerViewAdapter adapter = new DistrictBasedRecyclerViewAdapter(RuntimeEnvironment.getApplication(), hotels);
        int[] colours = {Color.parseColor("#08d248"), Color.parseColor("#ff9c00"), Color.parseColor("#fe505f"), Color.parseColor("#fe505f")};
        // Cuisine ids are turned into names joined with ", ", so "1, 3, 13" gives three names; an
        // id with no name, such as 99, or no cuisine field at all gives an empty string.
        String[] cuisines = {"Kerala-Traditional, Continental, Chinese", "Pizza & Burger", "", ""};
        for (int i = 0; i < hotels.size(); i++) {
            DistrictBasedRecyclerViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), i);
            adapter.onBindViewHolder(holder, i);
            // The hotel name is the assertion message, so a failure says which card was wrong.
            assertEquals(hotels.get(i).getName(), colours[i], holder.parentCardLayout.getCardBackgroundColor().getDefaultColor());
            assertEquals(hotels.get(i).getName(), cuisines[i], holder.hotelTypeTV.getText().toString());
            // Only the fulltime hotel, index 3, shows the 24/7 layout.
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, holder.twentyFourBySevenTVLayout.getVisibility());
        }
    }

    /** The colour of the card that the adapter binds at the position. */
    private static <H extends RecyclerView.ViewHolder> int colour(RecyclerView.Adapter<H> adapter, int position) {
        // The position doubles as the view type passed to onCreateViewHolder; the adapters here
        // create the same card for any type.
        H holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), position);
        adapter.onBindViewHolder(holder, position);
        return ((CardView) holder.itemView.findViewById(R.id.parentCardLayout)).getCardBackgroundColor().getDefaultColor();
    }

    /** Open 18 to 2 is open on both sides of midnight, open from 20 with no close time until midnight, on every list; an empty photo binds. */
    @Test
    public void hoursPastMidnightShowOpenOnEveryListAndAnEmptyPhotoBinds() {
        List<DineHotelListModel> hotels = new Gson().fromJson("["
                + "{id:1, name:'Late', time:'18', close_time:'2', fulltime:'0', photo:''},"
                + "{id:2, name:'Till midnight', time:'20', fulltime:'0', photo:''}]", new TypeToken<List<DineHotelListModel>>() { }.getType());
        Context app = RuntimeEnvironment.getApplication();
        List<RecyclerView.Adapter<?>> adapters = Arrays.asList(new DistrictBasedRecyclerViewAdapter(app, hotels),
                new NearByRecyclerViewAdapter(app, null, hotels, 0.0, 0.0), new TrendingRecyclerViewAdapter(app, hotels));
        int green = Color.parseColor("#08d248"), orange = Color.parseColor("#ff9c00"), red = Color.parseColor("#fe505f");
        // Each row is hour, minute, then the expected colour of 'Late' and of 'Till midnight'. At
        // 23:30 'Late' (18 to 2) is green and 'Till midnight' is orange, 30 minutes before
        // midnight. At 1:30 'Late' closes within the hour (orange) and the other is red, and at
        // 12:00 both are red.
        int[][] times = {{23, 30, green, orange}, {1, 30, orange, red}, {12, 0, red, red}};
        for (int[] at : times) {
            Host.timeOfDay(at[0], at[1]);
            for (RecyclerView.Adapter<?> adapter : adapters) {
                for (int i = 0; i < hotels.size(); i++) {
                    // The message names the adapter class, the hour and the hotel, because the
                    // same expectations must hold for the district, nearby and trending adapters
                    // alike.
                    assertEquals(adapter.getClass().getSimpleName() + " " + at[0] + " " + hotels.get(i).getName(), at[2 + i], colour(adapter, i));
                }
            }
        }
        FeaturedRecyclerViewAdapter featured = new FeaturedRecyclerViewAdapter(app, hotels);
        // The featured adapter is bound with the empty photo only to check that binding does not
        // throw; its colour is not checked.
        featured.onBindViewHolder(featured.onCreateViewHolder(new FrameLayout(app), 0), 0);
    }
}
