/* Stand-in for Firebase Authentication's com.google.firebase.auth.AuthCredential. */
package com.google.firebase.auth;

/**
 * A provider's credential: the user its token was issued for, or null when no provider issued it.
 */
public class AuthCredential {

    final FirebaseUser user;

    AuthCredential(FirebaseUser user) {
        this.user = user;
    }
}
