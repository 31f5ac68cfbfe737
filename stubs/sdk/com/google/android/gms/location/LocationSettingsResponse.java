/* Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsResponse. */
package com.google.android.gms.location;

/**
 * The answer of a successful settings check: the settings already satisfy the request.
 */
public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
