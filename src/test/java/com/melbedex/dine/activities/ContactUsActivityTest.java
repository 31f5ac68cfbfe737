/*
 * Drives the contact screen along two paths. In the first, it is reached from Home's drawer after
 * a real login: the email is prefilled from the stored profile and only the phone is missing. In
 * the second, it is launched directly with every field empty, and each press of Send exposes the
 * next validation error in a fixed order. Validation failures show up only as EditText errors,
 * with nothing sent. A successful send is observed as a toast followed by the activity finishing.
 */
package com.melbedex.dine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;
import com.melbedex.dine.utils.SharedPrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Send a message from Home's drawer, against the stand-in server. */
@RunWith(DineRunner.class)
public class ContactUsActivityTest {

    private Host host;
    private Application app;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void missingPhoneIsMarkedThenTheMessageIsSent() throws Exception {
        Activity home = Host.launch(Host.logIn("fathima@example.com", "fathima123"));
        // Home writes profileEmail to shared preferences only after its profile request returns.
        // The contact form prefills its email field from that value, so the drawer must not be
        // opened before it is set.
        assertTrue(Host.waitFor(() -> !SharedPrefsUtils.getStringPreference(app, "profileEmail", "").isEmpty()));
        // Index 5 is the drawer item that hands back the contact screen's intent for this
        // email-login user, and that intent is launched explicitly.
        Activity contact = Host.launch(Host.tapDrawerItem(home, 5));
        assertEquals("fathima@example.com", ((EditText) contact.findViewById(R.id.contactEmailEditText)).getText().toString());
        EditText phone = contact.findViewById(R.id.contactPhoneEditText);
        ((EditText) contact.findViewById(R.id.contactMessageEditText)).setText("Please list the cafes of Kozhikode beach.");
        contact.findViewById(R.id.contactSendBtn).performClick();
        // The email is prefilled and the message is set, so the empty phone is the first check to
        // fail. Its error text is compared exactly.
        assertEquals("Please Enter Your Phone Number", phone.getError().toString());

        phone.setText("+91 495 2701234");
        contact.findViewById(R.id.contactSendBtn).performClick();
        // The send is asynchronous, so straight after the click the screen is still open.
        // Finishing is asserted only after the success toast has appeared, which pins the order:
        // toast first, then finish.
        assertFalse(contact.isFinishing());
        assertTrue(Host.waitFor(() -> "Thank you. Your message has been sent".equals(Host.toastText())));
        assertTrue(contact.isFinishing());
    }

    @Test
    public void emailPhoneAndMessageAreCheckedInOrder() throws Exception {
        // Launched without any login or stored profile, so the email field starts empty and the
        // email check is the first to fire.
        Activity contact = Host.launch(new Intent(app, ContactUsActivity.class));
        EditText email = contact.findViewById(R.id.contactEmailEditText);
        EditText phone = contact.findViewById(R.id.contactPhoneEditText);
        EditText message = contact.findViewById(R.id.contactMessageEditText);
        contact.findViewById(R.id.contactSendBtn).performClick();
        assertEquals("Please Enter A Valid Email", email.getError().toString());
        email.setText("guest@example.com");
        // With a valid email, non-numeric phone text reaches the phone check. It is rejected as
        // not valid rather than as missing, so the two phone messages are distinct cases.
        phone.setText("call me");
        contact.findViewById(R.id.contactSendBtn).performClick();
        assertEquals("Phone Number not valid", phone.getError().toString());
        // A local-format number with a leading zero and a space passes, leaving the empty message
        // as the only remaining failure.
        phone.setText("0495 2701234");
        contact.findViewById(R.id.contactSendBtn).performClick();
        assertEquals("Please Enter Your Message", message.getError().toString());
        // A second of clock time lets any queued work run. No toast and an unfinished screen
        // afterwards show that the failed checks never led to a send.
        Host.advance(1000);
        assertNull(Host.toastText());
        assertFalse(contact.isFinishing());
    }
}
