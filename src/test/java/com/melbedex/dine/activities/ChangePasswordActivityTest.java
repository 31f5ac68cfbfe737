/*
 * Drives the change-password screen. A typed old password unlike the one used at login is refused
 * on its field. A correct one signs the user out to RegisterActivity and leaves only the new
 * password working. One the server no longer accepts is refused by toast, with the user still
 * signed in. The last test walks the local field rules in order, one error per tap.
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

/** Change the password from Home's drawer, against the stand-in server. */
@RunWith(DineRunner.class)
public class ChangePasswordActivityTest {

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
    public void wrongOldPasswordIsRefusedThenTheNewOneSignsOut() throws Exception {
        Activity home = Host.launch(Host.logIn("rahul@example.com", "rahul123"));
        // Drawer position 3 opens Change password.
        Activity change = Host.launch(Host.tapDrawerItem(home, 3));
        EditText old = change.findViewById(R.id.oldPasswordEditText);
        // One character short of the password used to log in.
        old.setText("rahul12");
        ((EditText) change.findViewById(R.id.newPasswordEditText)).setText("masala99");
        ((EditText) change.findViewById(R.id.confirmPasswordEditText)).setText("masala99");
        change.findViewById(R.id.DoneTV).performClick();
        assertEquals("Please Enter Your Correct Password", old.getError().toString());

        old.setText("rahul123");
        change.findViewById(R.id.DoneTV).performClick();
        // Waits for the next screen, so the server's answer has come back before the checks below.
        Intent register = Host.nextScreen(change);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("Password changed successfully", Host.toastText());
        assertTrue(home.isFinishing());
        // The session keys are reset rather than removed. Had they been removed, the defaults
        // passed here (true, -1, null) would come back, so false, 0 and empty strings show a
        // write.
        assertFalse(SharedPrefsUtils.getBooleanPreference(app, "loginStatus", true));
        assertEquals(0, SharedPrefsUtils.getIntegerPreference(app, "userId", -1));
        assertEquals("", SharedPrefsUtils.getStringPreference(app, "password", null));
        assertEquals("", SharedPrefsUtils.getStringPreference(app, "profileUserName", null));

        // Logging in again with the new password reaches Home, so the server stored it.
        assertEquals(HomeActivity.class.getName(), Host.logIn("rahul@example.com", "masala99").getComponent().getClassName());
    }

    @Test
    public void theServerRefusesAnOldPasswordThatNoLongerHolds() throws Exception {
        Activity home = Host.launch(Host.logIn("rahul@example.com", "rahul123"));
        Activity change = Host.launch(Host.tapDrawerItem(home, 3));
        // The copy kept on the device is stale when the password was changed elsewhere since.
        SharedPrefsUtils.setStringPreference(app, "password", "rahul000");
        ((EditText) change.findViewById(R.id.oldPasswordEditText)).setText("rahul000");
        ((EditText) change.findViewById(R.id.newPasswordEditText)).setText("masala99");
        ((EditText) change.findViewById(R.id.confirmPasswordEditText)).setText("masala99");
        // The typed old password matches the saved copy, so the device's own check passes and the
        // refusal has to come from the server.
        change.findViewById(R.id.DoneTV).performClick();
        // The refusal is a toast shown after the network answer, hence the wait.
        assertTrue(Host.waitFor(() -> "Your old password is incorrect".equals(Host.toastText())));
        // Login status untouched and no screen started: the refused change leaves the session as
        // it was.
        assertTrue(SharedPrefsUtils.getBooleanPreference(app, "loginStatus", false));
        assertNull(Host.nextStarted());
        // The original password still works, so the server kept it.
        assertEquals(HomeActivity.class.getName(), Host.logIn("rahul@example.com", "rahul123").getComponent().getClassName());
    }

    @Test
    public void eachFieldIsNeededAndTheNewPasswordTwice() throws Exception {
        Activity change = Host.launch(new Intent(app, ChangePasswordActivity.class));
        EditText old = change.findViewById(R.id.oldPasswordEditText);
        EditText fresh = change.findViewById(R.id.newPasswordEditText);
        EditText confirm = change.findViewById(R.id.confirmPasswordEditText);
        // Each tap reports only the first failing rule, in field order, so the fields are filled
        // one at a time to reach the next rule.
        change.findViewById(R.id.DoneTV).performClick();
        assertEquals("Please Enter Your Old Password", old.getError().toString());
        old.setText("rahul123");
        change.findViewById(R.id.DoneTV).performClick();
        assertEquals("Please Enter Your New Password", fresh.getError().toString());
        fresh.setText("masala99");
        change.findViewById(R.id.DoneTV).performClick();
        assertEquals("Please Confirm Your Password", confirm.getError().toString());
        // One character off the new password, so only the match rule is left to fail.
        confirm.setText("masala98");
        change.findViewById(R.id.DoneTV).performClick();
        assertEquals("Please Enter The Same Password As Above", confirm.getError().toString());
        // A second of looper time passes with no toast at all, so the mismatch ended the submit
        // there.
        Host.advance(1000);
        assertNull(Host.toastText());
    }
}
