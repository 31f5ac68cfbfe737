/*
 * Adds a review to hotel 3 as user 1 from the details' Info tab. The button is refused until the
 * been-here box is ticked, and an empty review is refused with focus sent to the text box. Then a
 * review is posted and its result handed back, so the Info and Reviews tabs both show the new
 * count.
 */
package com.melbedex.dine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A review added from the Info tab of a hotel the user has been to; the details show it. */
@RunWith(DineRunner.class)
public class AddReviewActivityTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        Host.signIn(1);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyMessageIsRefusedThenTheReviewIsAddedAndShown() throws Exception {
        Activity details = Host.openDetails("3");
        details.findViewById(R.id.button_hotel_info_add_review).performClick();
        // Unticked, the button shows a dialog rather than starting a screen.
        assertEquals(details.getString(R.string.beenhere), Host.dialogMessage());

        details.findViewById(R.id.button_checkbox_viewpager_hotel_details).performClick();
        details.findViewById(R.id.button_hotel_info_add_review).performClick();
        // Kept, because returnResult matches the result to this request.
        Intent started = Host.nextStarted();
        Activity add = Host.launch(started);
        add.findViewById(R.id.toolbarSubmitV).performClick();
        assertEquals("Please enter your message for review.", Host.dialogMessage());
        assertTrue(add.findViewById(R.id.reviewEditText).isFocused());

        ((EditText) add.findViewById(R.id.reviewEditText)).setText("Biryani worth the drive.");
        add.findViewById(R.id.toolbarSubmitV).performClick();
        // Finishing marks the post as answered; it is polled, since the answer comes from a
        // network thread.
        assertTrue(Host.waitFor(add::isFinishing));
        // Robolectric does not deliver activity results on its own, so the result is passed back
        // by hand.
        Host.returnResult(details, started, add);
        assertEquals("3 Reviews", text(details, R.id.text_info_hotel_review_count));

        details.findViewById(R.id.tab_reviews_hotel_details).performClick();
        RecyclerView reviews = details.findViewById(R.id.recycler_hotel_details_review);
        // The reviews tab loads its list separately, so it is polled until three items are in.
        assertTrue(Host.waitFor(() -> reviews.getAdapter() != null && reviews.getAdapter().getItemCount() == 3));
        // The new review is at index 0, with its rating shown as 4/5.
        assertEquals("Biryani worth the drive.", Host.texts(reviews, R.id.text_hotel_review_description).get(0));
        assertEquals("4/5", Host.texts(reviews, R.id.text_rating_hotel_review).get(0));
        assertEquals("3 people reviewed", text(details, R.id.reviewCount));
    }
}
