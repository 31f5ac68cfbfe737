/* Stand-in for Firebase Authentication's com.google.firebase.auth.FirebaseUser. */
package com.google.firebase.auth;

import android.net.Uri;

import java.util.List;

/**
 * The signed-in user as the provider described it; the email is null when the provider gave none.
 */
public class FirebaseUser {

    private final String displayName;
    private final String email;
    private final Uri photoUrl;
    private final List<UserInfo> providerData;

    FirebaseUser(String displayName, String email, Uri photoUrl, List<UserInfo> providerData) {
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.providerData = providerData;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /**
     * Holds only the sign-in provider's entry, while the SDK's list also has a firebase entry.
     */
    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }
}
