/* Stand-in for Google Play services' com.google.android.gms.common.api.CommonStatusCodes. */
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    /** The call can succeed once the user changes something; see ResolvableApiException. */
    public static final int RESOLUTION_REQUIRED = 6;
}
