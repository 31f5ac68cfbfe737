/*
 * Robolectric test checks that a district picked on SearchLocationActivity is kept only when
 * confirmed with Done, and that Home then reloads its list for that district. Home starts the
 * picker from its location layout. Host.returnResult hands the picker's result back to Home for
 * the intent Home started, which is what Home's onActivityResult would get on a device. setUp
 * seeds SavedDataList with five districts, "All" first, so the picker has rows to tap.
 */
package com.melbedex.dine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;
import com.melbedex.dine.models.SavedDataList;
import com.melbedex.dine.utils.SharedPrefsUtils;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The district chosen on SearchLocationActivity is kept and Home's list reloads for it. */
@RunWith(DineRunner.class)
public class SearchLocationActivityTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // The districts are static app state, normally filled during start-up; here they are set
        // directly so the picker shows these five.
        SavedDataList.setSavedDistrictList(Arrays.asList("All", "Ernakulam", "Kozhikode", "Thiruvananthapuram", "Thrissur"));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void chosenDistrictIsKeptAndHomeReloads() throws Exception {
        Activity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Denying location keeps Home on the district list instead of a position-based one.
        Host.answerPermissionPrompt(home, false);
        RecyclerView list = home.findViewById(R.id.favoriteRecyclerView);
        // With "All" selected, Home's list holds 10 hotels.
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 10));

        // closed without Done: the choice is dropped
        home.findViewById(R.id.locationLayout).performClick();
        Intent pick = Host.nextStarted();
        Activity districts = Host.launch(pick);
        // Tapping only selects a row; nothing is saved until Done.
        Host.tap(districts.findViewById(R.id.locationListRecyclerView), "Thrissur");
        districts.findViewById(R.id.toolbarCloseIcon).performClick();
        // The result of a screen closed with its close icon must leave selectedDistrict at "All";
        // the default "All" passed here matches the preference the test expects to be unchanged.
        Host.returnResult(home, pick, districts);
        assertEquals("All", SharedPrefsUtils.getStringPreference(home, "selectedDistrict", "All"));

        home.findViewById(R.id.locationLayout).performClick();
        pick = Host.nextStarted();
        districts = Host.launch(pick);
        Host.tap(districts.findViewById(R.id.locationListRecyclerView), "Kozhikode");
        districts.findViewById(R.id.toolbarDoneV).performClick();
        // Done finishes the picker itself, so returnResult has a result to hand back.
        assertTrue(districts.isFinishing());
        Host.returnResult(home, pick, districts);
        assertEquals("Kozhikode", ((TextView) home.findViewById(R.id.toolbarLocationNameTV)).getText().toString());
        // The reload is asynchronous: waitFor polls until Home shows the 2 hotels of Kozhikode.
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(Arrays.asList("Kozhikode Beach Hotel", "Mavoor Road Arabian Grill"), Host.texts(list, R.id.restaurantNameTV));
    }
}
