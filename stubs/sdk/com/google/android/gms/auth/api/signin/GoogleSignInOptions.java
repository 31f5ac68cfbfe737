/* Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInOptions. */
package com.google.android.gms.auth.api.signin;

/**
 * What a sign-in asks for. The stand-in always gives the email and an id token, so nothing is kept.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        /**
         * The server client id is ignored, unlike in the SDK.
         */
        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
