/* Stand-in for Firebase Authentication's com.google.firebase.auth.FacebookAuthProvider. */
package com.google.firebase.auth;

public class FacebookAuthProvider {

    /**
     * A credential for an access token that the Facebook login stand-in received.
     */
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(ProviderTokens.find("facebook.com", accessToken));
    }
}
