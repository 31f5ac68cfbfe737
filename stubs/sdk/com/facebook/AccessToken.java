/* Stand-in for the Facebook SDK's com.facebook.AccessToken. */
package com.facebook;

/**
 * A Facebook access token; the current one is the last login's, until LoginManager.logOut().
 */
public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;

    AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
