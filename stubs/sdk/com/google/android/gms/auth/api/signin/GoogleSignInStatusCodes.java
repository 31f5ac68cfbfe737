/* Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes. */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {

    /** A sign-in that was cancelled or picked no account. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }
}
