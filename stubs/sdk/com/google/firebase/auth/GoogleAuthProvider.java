/* Stand-in for Firebase Authentication's com.google.firebase.auth.GoogleAuthProvider. */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    /**
     * A credential for an id token issued by the Google sign-in stand-in; the access token is unused.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(ProviderTokens.find("google.com", idToken));
    }
}
