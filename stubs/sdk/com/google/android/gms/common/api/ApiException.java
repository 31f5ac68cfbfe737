/* Stand-in for Google Play services' com.google.android.gms.common.api.ApiException. */
package com.google.android.gms.common.api;

/**
 * A failed call, with its status code (see CommonStatusCodes).
 */
public class ApiException extends Exception {

    private final int statusCode;

    /**
     * Takes a bare code, unlike the SDK's Status argument.
     */
    public ApiException(int statusCode) {
        super(statusCode + ": ");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
