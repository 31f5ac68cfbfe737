/* Stand-in for Firebase Authentication's com.google.firebase.auth.UserInfo. */
package com.google.firebase.auth;

/**
 * A user's identity at one sign-in provider.
 */
public interface UserInfo {

    String getProviderId();

    String getUid();
}
