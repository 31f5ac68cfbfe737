/* Stand-in for Google Play services' com.google.android.gms.location.LocationRequest. */
package com.google.android.gms.location;

/**
 * The wanted accuracy and update intervals of a location request. SettingsClient's check asks only
 * whether GPS is on, so the values are not kept.
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
