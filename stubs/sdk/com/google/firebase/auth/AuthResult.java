/* Stand-in for Firebase Authentication's com.google.firebase.auth.AuthResult. */
package com.google.firebase.auth;

/**
 * The result of a sign-in; the app reads the signed-in user through FirebaseAuth.getCurrentUser().
 */
public class AuthResult {

    AuthResult() {
    }
}
