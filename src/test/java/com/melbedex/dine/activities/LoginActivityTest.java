/*
 * Drives email login reached from the Register screen. The password-reset link is requested first,
 * then a wrong password is refused without logging in. The right password stores the login flags
 * and credentials, clears any stale social image, opens Home as a new task, and finishes Register.
 * Home's profile fetch must then fill the same profile keys the profile editor reads. A second
 * case launches the login form directly and checks the email and password fields in order, with
 * nothing sent and nothing started.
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

/** Log in from the Register screen, against the stand-in server. */
@RunWith(DineRunner.class)
public class LoginActivityTest {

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
    public void wrongPasswordIsRefusedThenLoginSignsInAndOpensHome() throws Exception {
        Activity register = Host.launch(new Intent(app, RegisterActivity.class));
        // The button only starts LoginActivity, and that intent is launched explicitly.
        register.findViewById(R.id.loginNowBtn).performClick();
        Activity login = Host.launch(Host.nextStarted());
        EditText password = login.findViewById(R.id.loginPasswordEditText);
        ((EditText) login.findViewById(R.id.loginEmailEditText)).setText("rahul@example.com");

        login.findViewById(R.id.forgotPasswordTV).performClick();
        // Forgot password needs only a valid email, and the toast repeats the address the link was
        // sent to.
        assertTrue(Host.waitFor(() -> "A link to reset your password has been sent to rahul@example.com".equals(Host.toastText())));

        password.setText("rahul12");
        login.findViewById(R.id.loginBtn).performClick();
        assertTrue(Host.waitFor(() -> "Incorrect password".equals(Host.toastText())));
        // A refused password leaves loginStatus at its false default.
        assertFalse(SharedPrefsUtils.getBooleanPreference(app, "loginStatus", false));

        // A stored social image is planted before the email login. The login must overwrite it
        // with an empty string, and the null default on read shows it was written.
        SharedPrefsUtils.setStringPreference(app, "socialMediaImage", "http://127.0.0.1/photos/red.png");
        password.setText("rahul123");
        login.findViewById(R.id.loginBtn).performClick();
        Intent home = Host.nextScreen(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The flags are compared exactly: NEW_TASK together with CLEAR_TASK and nothing else.
        // Register must also be finishing.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(register.isFinishing());
        assertTrue(SharedPrefsUtils.getBooleanPreference(app, "loginStatus", false));
        assertFalse(SharedPrefsUtils.getBooleanPreference(app, "socialLogin", true));
        // The server gives this account id 2, and that id is stored as userId.
        assertEquals(2, SharedPrefsUtils.getIntegerPreference(app, "userId", 0));
        assertEquals("rahul123", SharedPrefsUtils.getStringPreference(app, "password", ""));
        assertEquals("", SharedPrefsUtils.getStringPreference(app, "socialMediaImage", null));

        // Home's drawer keeps the profile that EditProfileActivity shows.
        Host.launch(home);
        assertTrue(Host.waitFor(() -> "Rahul Nair".equals(SharedPrefsUtils.getStringPreference(app, "profileUserName", ""))));
        assertEquals("rahul@example.com", SharedPrefsUtils.getStringPreference(app, "profileEmail", ""));
        assertEquals("Male", SharedPrefsUtils.getStringPreference(app, "profileGender", ""));
        assertEquals("Thiruvananthapuram", SharedPrefsUtils.getStringPreference(app, "profileLocation", ""));
    }

    @Test
    public void emailAndPasswordAreCheckedBeforeAnythingIsSent() throws Exception {
        // The backScreen extra is set as Register would set it, while the form is launched on its
        // own.
        Activity login = Host.launch(new Intent(app, LoginActivity.class).putExtra("backScreen", "RegisterActivity"));
        EditText email = login.findViewById(R.id.loginEmailEditText);
        EditText password = login.findViewById(R.id.loginPasswordEditText);
        login.findViewById(R.id.forgotPasswordTV).performClick();
        // Forgot password with an empty email gives the missing-email message, which differs from
        // the invalid-email one below.
        assertEquals("Please Enter Your Email", email.getError().toString());
        email.setText("rahul.example.com");
        login.findViewById(R.id.loginBtn).performClick();
        // Without an "@", the address is invalid, and the login button is refused at that point.
        assertEquals("Please Enter A Valid Email", email.getError().toString());
        email.setText("rahul@example.com");
        password.setText(" ");
        login.findViewById(R.id.loginBtn).performClick();
        // A password of a single space counts as empty, so it is trimmed before the check.
        assertEquals("Please Enter Your Password", password.getError().toString());
        Host.advance(1000);
        assertNull(Host.toastText());
        // After a second there is still no toast and no started activity, so no request was made.
        assertNull(Host.nextStarted());
    }
}
