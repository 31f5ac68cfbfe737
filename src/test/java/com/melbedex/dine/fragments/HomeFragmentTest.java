package com.melbedex.dine.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;
import com.melbedex.dine.activities.HomeActivity;
import com.melbedex.dine.activities.HotelDetailsActivity;
import com.melbedex.dine.utils.SharedPrefsUtils;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Home, its featured strip and its three tabs, from the intent that Skip or a sign-in starts. */
@RunWith(DineRunner.class)
public class HomeFragmentTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity openHome(boolean allowLocation) throws Exception {
        Activity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Host.answerPermissionPrompt(home, allowLocation);
        return home;
    }

    private int listed(Activity home) {
        RecyclerView list = home.findViewById(R.id.favoriteRecyclerView);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void nearByFromTheDevicePositionThenTrendingThenACardOpensItsDetails() throws Exception {
        Host.placeDevice(9.9816, 76.2759);
        Activity home = openHome(true);
        RecyclerView featured = home.findViewById(R.id.featuredRecyclerView);
        assertTrue(Host.waitFor(() -> featured.getAdapter().getItemCount() == 5 && listed(home) == 4));
        assertEquals(Arrays.asList("Marine Breeze Restaurant", "Fort Spice Cafe"),
                Host.texts(home.findViewById(R.id.favoriteRecyclerView), R.id.restaurantNameTV).subList(0, 2));
        assertEquals("0.04 Km", Host.texts(home.findViewById(R.id.favoriteRecyclerView), R.id.distanceTV).get(0));

        home.findViewById(R.id.trendingCardView).performClick();
        assertTrue(Host.waitFor(() -> listed(home) == 7));
        assertEquals("Kozhikode Beach Hotel", Host.texts(home.findViewById(R.id.favoriteRecyclerView), R.id.restaurantNameTV).get(0));

        Host.tap(home.findViewById(R.id.favoriteRecyclerView), "Kozhikode Beach Hotel");
        Intent details = Host.nextStarted();
        assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("8", details.getStringExtra("hotel_id"));
    }

    @Test
    public void refusedLocationFallsBackToHomeTab() throws Exception {
        Activity home = openHome(false);
        assertTrue(Host.waitFor(() -> listed(home) == 10));
        assertEquals("Home", SharedPrefsUtils.getStringPreference(home, "selectedTab", ""));
    }

    /** With an empty stored district, Home asks nothing of the server, and its progress dialog still closes. */
    @Test
    public void homeWithAnEmptyDistrictClosesItsProgressDialog() throws Exception {
        SharedPrefsUtils.setStringPreference(RuntimeEnvironment.getApplication(), "selectedDistrict", "");
        openHome(false);
        assertTrue(Host.waitFor(() -> Host.dialogMessage() == null));
    }

    /** Home's location updates end with it. */
    @Test
    public void locationUpdatesEndWhenHomeIsDestroyed() throws Exception {
        Host.placeDevice(9.9816, 76.2759);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Host.answerPermissionPrompt(controller.get(), true);
        LocationManager manager = (LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(manager).getLocationUpdateListeners().stream().anyMatch(l -> l instanceof HomeFragment));
        controller.pause().stop().destroy();
        assertFalse(shadowOf(manager).getLocationUpdateListeners().stream().anyMatch(l -> l instanceof HomeFragment));
    }
}
