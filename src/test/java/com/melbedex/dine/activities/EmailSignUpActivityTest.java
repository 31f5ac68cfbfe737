/*
 * Covers email sign-up reached through the Register screen. The first attempt uses an address the
 * server already knows and must leave the user logged out. A fresh address then signs in, stores
 * the credentials and login flags, and opens Home. Home's profile fetch must then return the name
 * and gender entered on the form. A second case launches the form directly and shows each field
 * check firing in order before any request or screen change happens.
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

/** Email sign-up from the Register screen, against the stand-in server. */
@RunWith(DineRunner.class)
public class EmailSignUpActivityTest {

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
    public void takenEmailIsRefusedThenSignUpSignsInAndOpensHome() throws Exception {
        Activity register = Host.launch(new Intent(app, RegisterActivity.class));
        // The email button on Register only starts the sign-up screen. Its intent is taken from
        // the started intents and launched explicitly.
        register.findViewById(R.id.eMailLoginBtn).performClick();
        Activity signUp = Host.launch(Host.nextStarted());
        ((EditText) signUp.findViewById(R.id.signUpNameEditText)).setText("Meera Das");
        EditText email = signUp.findViewById(R.id.signUpEmailEditText);
        // This address belongs to an existing account, so the server refuses it and the app
        // reports it with a toast.
        email.setText("anjali@example.com");
        ((EditText) signUp.findViewById(R.id.signUpPasswordEditText)).setText("meera123");
        signUp.findViewById(R.id.signUpFemaleRadio).performClick();

        signUp.findViewById(R.id.signUpBtn).performClick();
        assertTrue(Host.waitFor(() -> "This email is already registered".equals(Host.toastText())));
        // The refusal must not set loginStatus, so the default false is read back.
        assertFalse(SharedPrefsUtils.getBooleanPreference(app, "loginStatus", false));

        email.setText("meera@example.com");
        signUp.findViewById(R.id.signUpBtn).performClick();
        // nextScreen returns the intent that sign-up started on success. Home is checked as the
        // target before it is launched.
        Intent home = Host.nextScreen(signUp);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Registered successfully", Host.toastText());
        assertTrue(SharedPrefsUtils.getBooleanPreference(app, "loginStatus", false));
        // A true default is used here, so reading false proves that email sign-up actually wrote
        // socialLogin as false.
        assertFalse(SharedPrefsUtils.getBooleanPreference(app, "socialLogin", true));
        // The server assigns the new account id 5, and that id is stored as userId. The default 0
        // would make a missing write fail.
        assertEquals(5, SharedPrefsUtils.getIntegerPreference(app, "userId", 0));
        assertEquals("meera123", SharedPrefsUtils.getStringPreference(app, "password", ""));

        Host.launch(home);
        // Home fetches the profile after launch. Female comes back from the radio button picked on
        // the form, which shows the gender was sent with the sign-up.
        assertTrue(Host.waitFor(() -> "Female".equals(SharedPrefsUtils.getStringPreference(app, "profileGender", ""))));
        assertEquals("Meera Das", SharedPrefsUtils.getStringPreference(app, "profileUserName", ""));
    }

    @Test
    public void fieldsAreCheckedInOrderBeforeAnythingIsSent() throws Exception {
        Activity signUp = Host.launch(new Intent(app, EmailSignUpActivity.class));
        EditText name = signUp.findViewById(R.id.signUpNameEditText);
        EditText email = signUp.findViewById(R.id.signUpEmailEditText);
        EditText password = signUp.findViewById(R.id.signUpPasswordEditText);
        // On an empty form the name is checked first, so only the name field carries an error.
        signUp.findViewById(R.id.signUpBtn).performClick();
        assertEquals("Please Enter Your Name", name.getError().toString());
        name.setText("Meera Das");
        // An address with nothing after the "@" is treated as invalid, not as missing.
        email.setText("meera@");
        signUp.findViewById(R.id.signUpBtn).performClick();
        assertEquals("Please Enter A Valid Email", email.getError().toString());
        email.setText("meera@example.com");
        signUp.findViewById(R.id.signUpBtn).performClick();
        assertEquals("Please Enter A Password", password.getError().toString());
        password.setText("meera123");
        signUp.findViewById(R.id.signUpBtn).performClick();
        // An unchosen gender is the last check, and it is reported through a toast rather than a
        // field error.
        assertEquals("Please Select Your Gender", Host.toastText());
        Host.advance(1000);
        // After a second of clock time no activity has been started, so a failed check never leads
        // on to Home.
        assertNull(Host.nextStarted());
    }
}
