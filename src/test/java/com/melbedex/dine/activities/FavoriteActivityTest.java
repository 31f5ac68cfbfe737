/*
 * Signs in as user 1 and opens Favorites from the drawer of Home. It removes the first favourite,
 * opens the remaining one, and then checks that Home reacts when the favourites screen returns.
 * The result from Favorites is handed to Home by hand, using the intent Home started. Home's
 * profile preference is cleared just before this, so only a fresh profile fetch triggered by that
 * result can restore it.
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
import com.melbedex.dine.utils.SharedPrefsUtils;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The favourites, from Home's drawer: one removed, one opened; Home learns of the change. */
@RunWith(DineRunner.class)
public class FavoriteActivityTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // The user must be signed in before Home launches so that the drawer offers Favorites and
        // the server returns that user's list.
        Host.signIn(1);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void favouriteRemovedAndAnotherOpenedThenHomeIsTold() throws Exception {
        Activity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.toolbarUserIcon).performClick();
        // The toolbar icon opens the drawer. A second of clock lets the drawer settle before its
        // list is tapped by item text.
        Host.advance(1000);
        assertTrue(Host.tap(home.findViewById(R.id.drawerRecyclerView), "Favorites"));
        Intent started = Host.nextStarted();
        Activity favorites = Host.launch(started);
        RecyclerView list = favorites.findViewById(R.id.favoriteListRecyclerView);
        // The favourites arrive asynchronously, so the count of two is awaited before the row
        // names are read in server order.
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(Arrays.asList("Marine Breeze Restaurant", "Kozhikode Beach Hotel"), Host.texts(list, R.id.favoriteRowNameTV));

        // findViewById on the list returns the first matching descendant, so this is the remove
        // button of the first row.
        list.findViewById(R.id.favoriteRowRemoveBtn).performClick();
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("Marine Breeze Restaurant removed from your favourites",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        Host.tap(list, "Kozhikode Beach Hotel");
        Intent details = Host.nextStarted();
        assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The hotel id travels as a String extra, so "8" is compared as text, not as a number.
        assertEquals("8", details.getStringExtra("hotel_id"));

        // Emptying the stored name makes the next wait meaningful. It only passes if Home fetches
        // the profile again when the Favorites result arrives.
        SharedPrefsUtils.setStringPreference(home, "profileUserName", "");
        favorites.onBackPressed();
        // The intent Home started is reused as the request, so Home sees the reply to its own
        // startActivityForResult.
        Host.returnResult(home, started, favorites);
        assertTrue(Host.waitFor(() -> "Anjali Menon".equals(SharedPrefsUtils.getStringPreference(home, "profileUserName", ""))));
    }
}
