/* Stand-in for Firebase Authentication's com.google.firebase.auth.FirebaseAuth (one per process, in memory). */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Signs in with a credential from GoogleAuthProvider or FacebookAuthProvider: the user is the profile
 * that the provider's sign-in described when it issued the token.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    /**
     * Kept only in memory, so unlike the SDK, which persists the session, a new process starts
     * signed out.
     */
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Succeeds for a credential whose token a provider stand-in issued; fails for any other.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.user == null) {
            return Tasks.forException(new Exception("The supplied auth credential is malformed or has expired."));
        }
        currentUser = credential.user;
        return Tasks.forResult(new AuthResult());
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
