/* Stand-in for the Facebook SDK's com.facebook.login.LoginManager; also names the login's intent and extras. */
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * The login is an activity started for a result: LoginButton starts ACTION_LOGIN with REQUEST_CODE
 * and the read permissions in EXTRA_PERMISSIONS (String[]). A successful login returns RESULT_OK with
 * the String extras EXTRA_ACCESS_TOKEN, EXTRA_USER_ID, EXTRA_NAME and, when the account has one,
 * EXTRA_EMAIL; CallbackManager.onActivityResult reads them.
 */
public class LoginManager {

    /**
     * The SDK has no such public constants.
     */
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 251;
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.PERMISSIONS";
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.login.ACCESS_TOKEN";
    public static final String EXTRA_USER_ID = "com.facebook.login.USER_ID";
    public static final String EXTRA_NAME = "com.facebook.login.NAME";
    public static final String EXTRA_EMAIL = "com.facebook.login.EMAIL";

    private static final LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Clears the current access token.
     */
    public void logOut() {
        // Clears only the token; the SDK's logOut also clears the current profile.
        AccessToken.setCurrentAccessToken(null);
    }
}
