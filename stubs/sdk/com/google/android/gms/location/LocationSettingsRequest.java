/* Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsRequest. */
package com.google.android.gms.location;

/**
 * The location requests whose settings SettingsClient checks (see LocationRequest).
 */
public class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    public static final class Builder {

        /**
         * The request is dropped, and the check never reads it.
         */
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
