/* Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi (Auth.GoogleSignInApi). */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.GoogleApiClient;

public final class GoogleSignInApi {

    /**
     * Clears the signed-in Google account.
     */
    public void signOut(GoogleApiClient client) {
        // Returns nothing and ignores the client, unlike the SDK's PendingResult.
        GoogleSignIn.signedInAccount = null;
    }
}
