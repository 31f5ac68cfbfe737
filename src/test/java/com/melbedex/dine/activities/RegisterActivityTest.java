/*
 * Robolectric tests drive RegisterActivity through its guest skip, its back-press exit and its
 * Google and Facebook sign-ins. Each test gets a fresh Host in setUp, and tearDown stops it, so
 * server state and started-activity records do not leak between tests. The sign-in results are fed
 * back with shadowOf(activity).receiveResult against the intent the button started. The tests then
 * check the next screen, the toast and the SharedPrefsUtils keys loginStatus, socialLogin, userId
 * and socialMediaImage.
 */
package com.melbedex.dine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.melbedex.dine.DineRunner;
import com.melbedex.dine.Host;
import com.melbedex.dine.R;
import com.melbedex.dine.utils.SharedPrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The Register screen and the social sign-in, against the stand-in server. */
@RunWith(DineRunner.class)
public class RegisterActivityTest {

    private Host host;
    private Application app;
    /**
     * The Register screen launched in setUp; every test starts from it with no one signed in.
     */
    private Activity register;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        app = RuntimeEnvironment.getApplication();
        register = Host.launch(new Intent(app, RegisterActivity.class));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void skipOpensHomeAsGuestAndOneBackDoesNotExit() {
        // Skip must open Home as a fresh task: NEW_TASK together with CLEAR_TASK drops Register
        // from the back stack, and loginStatus stays false, which marks a guest.
        register.findViewById(R.id.skipText).performClick();
        Intent home = Host.nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertFalse(SharedPrefsUtils.getBooleanPreference(app, "loginStatus", false));

        // Back is a two-press exit: the first press only warns with a toast and leaves the
        // activity running, and the second press finishes it.
        register.onBackPressed();
        assertFalse(register.isFinishing());
        assertEquals("Please click BACK again to exit", Host.toastText());
        register.onBackPressed();
        assertTrue(register.isFinishing());
    }

    @Test
    public void googleSignsInAndFacebookWithoutEmailGoesToEmailSignUp() throws Exception {
        // The photo URL points at the host's own server by replacing the "api/" part of its base
        // URL, so the image fetch stays local; socialMediaImage must keep this exact string.
        String photo = host.server.baseUrl().replace("api/", "photos/red.png");
        register.findViewById(R.id.googleLoginBtn).performClick();
        // receiveResult answers the intent the Google button started, as if the account picker
        // returned RESULT_OK with an account name, a display name and a photo.
        shadowOf(register).receiveResult(Host.nextStarted(), Activity.RESULT_OK, new Intent()
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, "arun@example.com")
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Arun Kumar")
                .putExtra(GoogleSignIn.EXTRA_PHOTO_URL, photo));
        // nextScreen waits for Register's sign-in work to finish before reading the screen it
        // starts.
        Intent home = Host.nextScreen(register);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Welcome back, Arun Kumar", Host.toastText());
        assertTrue(SharedPrefsUtils.getBooleanPreference(app, "loginStatus", false));
        assertTrue(SharedPrefsUtils.getBooleanPreference(app, "socialLogin", false));
        // The userId is the one the server gives back for this account; 0 is only the default when
        // the key is missing.
        assertEquals(4, SharedPrefsUtils.getIntegerPreference(app, "userId", 0));
        assertEquals(photo, SharedPrefsUtils.getStringPreference(app, "socialMediaImage", ""));

        // A second Register is used because the first one has already moved on to Home.
        Activity again = Host.launch(new Intent(app, RegisterActivity.class));
        again.findViewById(R.id.fbLoginBtn).performClick();
        // The Facebook result carries a token, a user id and a name but no email; that missing
        // email is what sends the flow to email sign-up.
        shadowOf(again).receiveResult(Host.nextStarted(), Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "1001")
                .putExtra(LoginManager.EXTRA_NAME, "Meera Das"));
        Intent signUp = Host.nextScreen(again);
        assertEquals(EmailSignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertTrue(Host.toastText().startsWith("Sorry, Your Facebook Account is not connected with your mail id."));
        // No Firebase user may be left signed in when the Facebook account has no email.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Activity emailSignUp = Host.launch(signUp);
        // The name from Facebook must arrive in the sign-up form through the extras of the intent
        // that Register started.
        assertEquals("Meera Das", ((EditText) emailSignUp.findViewById(R.id.signUpNameEditText)).getText().toString());
    }
}
