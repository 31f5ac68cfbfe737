/* Stand-in for Google Play services' com.google.android.gms.common.api.ResolvableApiException. */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/**
 * A RESOLUTION_REQUIRED failure that carries the screen where the user can resolve it.
 */
public class ResolvableApiException extends ApiException {

    private final Intent resolution;

    public ResolvableApiException(Intent resolution) {
        super(CommonStatusCodes.RESOLUTION_REQUIRED);
        this.resolution = resolution;
    }

    /**
     * Opens the resolution screen; its result comes back to the activity with the request code.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Starts a plain intent, so SendIntentException is never thrown, unlike the SDK's
        // PendingIntent resolution.
        activity.startActivityForResult(resolution, requestCode);
    }
}
