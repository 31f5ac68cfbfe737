/* Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignIn. */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.ProviderTokens;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Google sign-in through the device's account picker. The picker's result intent carries the
 * account's email in AccountManager.KEY_ACCOUNT_NAME; EXTRA_DISPLAY_NAME and EXTRA_PHOTO_URL may
 * add the name and the photo address (without a name, the part of the email before '@' is used).
 */
public class GoogleSignIn {

    /** Optional String extra of the picker's result: the account's display name. */
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.api.signin.DISPLAY_NAME";

    /** Optional String extra of the picker's result: the address of the account's photo. */
    public static final String EXTRA_PHOTO_URL = "com.google.android.gms.auth.api.signin.PHOTO_URL";

    /**
     * Kept only in memory, so unlike the SDK, which stores the last account, this is null again in
     * a new process until the next sign-in.
     */
    static GoogleSignInAccount signedInAccount;

    /**
     * The account of the last sign-in, or null after Auth.GoogleSignInApi.signOut.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedInAccount;
    }

    /**
     * The activity and options are ignored, and every client opens the same account picker.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * The account that the picker's result carries, with an id token issued for it; a failed task
     * with ApiException 12501 when there is no result or no account in it.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null) {
            return Tasks.forException(new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        }
        String name = data.getStringExtra(EXTRA_DISPLAY_NAME);
        if (name == null) {
            name = email.split("@")[0];
        }
        String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
        String id = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
        String idToken = UUID.randomUUID().toString();
        ProviderTokens.issue("google.com", idToken, id, name, email, photoUrl == null ? null : Uri.parse(photoUrl));
        signedInAccount = new GoogleSignInAccount(id, idToken);
        return Tasks.forResult(signedInAccount);
    }
}
