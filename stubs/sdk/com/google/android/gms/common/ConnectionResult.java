/* Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult. */
package com.google.android.gms.common;

/**
 * The outcome of a failed connection; the stand-in clients never fail to connect.
 */
public class ConnectionResult {
}
