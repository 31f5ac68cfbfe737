/*
 * Part of the Firebase Authentication stand-in, with no counterpart in the SDK: the in-process record
 * of the tokens that the Google and Facebook sign-in stand-ins issued, and of the profile each was
 * issued for. It plays the part of the providers' servers, which Firebase asks about a token.
 */
package com.google.firebase.auth;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ProviderTokens {

    private static final Map<String, FirebaseUser> issued = new HashMap<>();

    private ProviderTokens() {
    }

    /**
     * Records that the provider ("google.com" or "facebook.com") issued the token to the user with
     * the given provider uid, name, email (may be null) and photo (may be null).
     */
    public static synchronized void issue(final String providerId, String token, final String uid,
                                          String name, String email, Uri photoUrl) {
        UserInfo info = new UserInfo() {
            @Override
            public String getProviderId() {
                return providerId;
            }

            @Override
            public String getUid() {
                return uid;
            }
        };
        issued.put(providerId + " " + token, new FirebaseUser(name, email, photoUrl, Collections.singletonList(info)));
    }

    static synchronized FirebaseUser find(String providerId, String token) {
        return issued.get(providerId + " " + token);
    }
}
