package com.melbedex.dine.fragments.hotelDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** The Reviews tab; the signed-in user's own review, first in the list, is edited, then deleted. */
@RunWith(DineRunner.class)
public class HotelDetailsReviewsFragmentTest {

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
    public void ownReviewIsEditedThenDeletedOnceConfirmed() throws Exception {
        Activity details = Host.openDetails("1");
        details.findViewById(R.id.tab_reviews_hotel_details).performClick();
        RecyclerView reviews = details.findViewById(R.id.recycler_hotel_details_review);
        assertTrue(Host.waitFor(() -> reviews.getAdapter() != null && reviews.getAdapter().getItemCount() == 2));
        assertEquals("Anjali Menon", Host.texts(reviews, R.id.text_hotel_reviewer_name).get(0));
        assertEquals(Collections.singletonList("Edit"), Host.texts(reviews, R.id.button_hotel_review_edit));

        Host.tap(reviews, "Edit");
        Intent started = Host.nextStarted();
        Activity edit = Host.launch(started);
        assertEquals("5/5", text(edit, R.id.reviewTV));
        ((SeekBar) edit.findViewById(R.id.seekBar)).setProgress(3);
        ((EditText) edit.findViewById(R.id.reviewEditText)).setText("Good fish, slow service.");
        edit.findViewById(R.id.toolbarSubmitV).performClick();
        assertTrue(Host.waitFor(edit::isFinishing));
        Host.returnResult(details, started, edit);
        assertTrue(Host.waitFor(() -> Host.texts(reviews, R.id.text_hotel_review_description).contains("Good fish, slow service.")));
        assertEquals("3/5", Host.texts(reviews, R.id.text_rating_hotel_review).get(0));

        Host.tap(reviews, "Delete");
        assertEquals("Do you want to delete this review ?", Host.dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_custom_progress_view).performClick();
        assertEquals(2, reviews.getAdapter().getItemCount());
        Host.tap(reviews, "Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_two_custom_progress_view).performClick();
        assertTrue(Host.waitFor(() -> reviews.getAdapter().getItemCount() == 1));
        assertEquals("Rahul Nair", Host.texts(reviews, R.id.text_hotel_reviewer_name).get(0));
        assertEquals("1 people reviewed", text(details, R.id.reviewCount));
        assertEquals("1 Reviews", text(details, R.id.text_info_hotel_review_count));
        assertEquals(View.VISIBLE, details.findViewById(R.id.button_add_review).getVisibility());
    }
}
