/* Stand-in for the Facebook SDK's com.facebook.CallbackManager: reads the login's activity result. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.ProviderTokens;

/**
 * Reports the result of the login that LoginButton started (request code LoginManager.REQUEST_CODE)
 * to the callback registered through LoginButton.registerCallback.
 */
public class CallbackManager {

    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    /**
     * Called by LoginButton.registerCallback (no counterpart in the SDK's interface).
     */
    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    /**
     * onSuccess with the access token when the login returned RESULT_OK with
     * LoginManager.EXTRA_ACCESS_TOKEN, onCancel otherwise. The token is recorded as issued to the
     * user that EXTRA_USER_ID, EXTRA_NAME and EXTRA_EMAIL (may be absent) describe.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra(LoginManager.EXTRA_ACCESS_TOKEN);
        // A failed login gives onCancel here, unlike the SDK, which reports failures through
        // onError.
        if (resultCode != Activity.RESULT_OK || token == null) {
            loginCallback.onCancel();
            return true;
        }
        // The SDK records nothing with Firebase at this point; this stub does.
        ProviderTokens.issue("facebook.com", token, data.getStringExtra(LoginManager.EXTRA_USER_ID),
                data.getStringExtra(LoginManager.EXTRA_NAME), data.getStringExtra(LoginManager.EXTRA_EMAIL), null);
        AccessToken accessToken = new AccessToken(token);
        AccessToken.setCurrentAccessToken(accessToken);
        loginCallback.onSuccess(new LoginResult(accessToken));
        return true;
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
