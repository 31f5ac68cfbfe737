/*
 * Opens the add-hotel form from Home's drawer as a signed-in user and submits it three times.
 * Empty, the name field is flagged. With a bad phone number, that field is flagged and the server
 * receives nothing. Valid with two amenities picked, the form is posted and Home opens over a
 * cleared task. The server keeps each posted form as a string map, read back here field by field.
 */
package com.melbedex.dine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A hotel suggested from Home's drawer: the form is checked, sent with its amenities, and Home opens. */
@RunWith(DineRunner.class)
public class AddHotelActivityTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // Signed in as user 2 through preferences alone, before any screen starts.
        Host.signIn(2);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void formIsCheckedThenSentWithItsAmenities() throws Exception {
        Activity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.toolbarUserIcon).performClick();
        // A second of looper time lets the drawer open and lay out its rows before the tap.
        Host.advance(1000);
        assertTrue(Host.tap(home.findViewById(R.id.drawerRecyclerView), "Add Hotel"));
        // launch throws NullPointerException if the tap started nothing.
        Activity add = Host.launch(Host.nextStarted());

        add.findViewById(R.id.toolbar_button_sub).performClick();
        assertEquals("Enter valid value", ((EditText) add.findViewById(R.id.edit_text_hotel_name)).getError().toString());
        type(add, R.id.edit_text_hotel_name, "Paragon Tea Stall");
        type(add, R.id.edit_text_address, "Near KSRTC Bus Stand");
        type(add, R.id.edit_text_location, "Kannur Road, Kozhikode");
        type(add, R.id.edit_text_description, "Tea and snacks by the bus stand.");
        // Every other field is valid, so the phone number is the only one left to fail.
        type(add, R.id.edit_text_phone_number, "call me");
        add.findViewById(R.id.toolbar_button_sub).performClick();
        assertEquals("Phone Number not valid", ((EditText) add.findViewById(R.id.edit_text_phone_number)).getError().toString());
        assertTrue(host.server.addedHotels().isEmpty());

        type(add, R.id.edit_text_phone_number, "+91 495 2701234");
        // Tapped by label, which climbs to the clickable row, so the row's position in the list
        // does not matter.
        Host.tap(add.findViewById(R.id.recycler_view_add_hotel_features), "Parking");
        Host.tap(add.findViewById(R.id.recycler_view_add_hotel_features), "WiFi");
        add.findViewById(R.id.toolbar_button_sub).performClick();
        Intent next = Host.nextScreen(add);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Map<String, String> sent = host.server.addedHotels().get(0);
        assertEquals("Paragon Tea Stall", sent.get("name"));
        assertEquals("Near KSRTC Bus Stand", sent.get("address"));
        assertEquals("+91 495 2701234", sent.get("phone"));
        // Amenities are sent as "1" or "0": the tapped parking and WiFi are "1", and the untouched
        // AC is "0".
        assertEquals("1", sent.get("parking"));
        assertEquals("0", sent.get("ac"));
        assertEquals("1", sent.get("wifi"));
    }
}
