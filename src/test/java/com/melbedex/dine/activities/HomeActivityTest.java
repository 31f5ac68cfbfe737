/*
 * Signs in through Google from the Register screen and opens Home. It then exercises the logout
 * confirmation from the drawer. Declining the dialog changes nothing. Confirming opens Register,
 * finishes Home, and must clear the stored login state along with both the Firebase and Google
 * sessions.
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
import android.app.Dialog;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowDialog;

/** Log out from Home's drawer after a Google sign-in, against the stand-in server. */
@RunWith(DineRunner.class)
public class HomeActivityTest {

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
    public void logOutAsksFirstThenSignsOutEverywhereAndOpensRegister() throws Exception {
        Activity register = Host.launch(new Intent(app, RegisterActivity.class));
        // The Google button starts a sign-in intent, which is answered with RESULT_OK and an
        // account name extra, as the account picker would reply.
        register.findViewById(R.id.googleLoginBtn).performClick();
        shadowOf(register).receiveResult(Host.nextStarted(), Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "arun@example.com"));
        // After sign-in, Register starts Home, and that intent is launched here.
        Activity home = Host.launch(Host.nextScreen(register));
        assertTrue(Host.waitFor(() -> !SharedPrefsUtils.getStringPreference(app, "profileUserName", "").isEmpty()));

        // For this Google user, drawer index 5 is Log Out. It returns no intent and shows a
        // confirmation dialog instead.
        assertNull(Host.tapDrawerItem(home, 5));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // This button dismisses the dialog without logging out, so loginStatus is still true.
        confirm.findViewById(R.id.button_custom_progress_view).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(SharedPrefsUtils.getBooleanPreference(app, "loginStatus", false));

        assertNull(Host.tapDrawerItem(home, 5));
        confirm = ShadowDialog.getLatestDialog();
        // The second button confirms. Register is started and Home finishes.
        confirm.findViewById(R.id.button_two_custom_progress_view).performClick();
        assertEquals(RegisterActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("Successfully Logged Out", Host.toastText());
        // Each default is chosen to differ from the expected value: true here, -1 for userId, null
        // for profileEmail. Reading false, 0 and "" therefore proves that logout wrote those
        // values rather than leaving the keys absent.
        assertFalse(SharedPrefsUtils.getBooleanPreference(app, "loginStatus", true));
        assertFalse(SharedPrefsUtils.getBooleanPreference(app, "socialLogin", true));
        assertEquals(0, SharedPrefsUtils.getIntegerPreference(app, "userId", -1));
        assertEquals("", SharedPrefsUtils.getStringPreference(app, "profileEmail", null));
        // Both sessions must be closed: Firebase has no current user and Google has no last
        // signed-in account.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(GoogleSignIn.getLastSignedInAccount(app));
    }
}
