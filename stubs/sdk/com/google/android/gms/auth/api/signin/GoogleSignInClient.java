/* Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInClient. */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    /**
     * The device's account picker for Google accounts; GoogleSignIn.getSignedInAccountFromIntent
     * reads its result.
     */
    public Intent getSignInIntent() {
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"},
                null, null, null, null);
    }
}
