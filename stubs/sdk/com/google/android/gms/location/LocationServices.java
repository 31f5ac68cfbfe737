/* Stand-in for Google Play services' com.google.android.gms.location.LocationServices. */
package com.google.android.gms.location;

import android.app.Activity;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    /**
     * The real field is Api<Api.ApiOptions.NoOptions>, not Api<Void>.
     */
    public static final Api<Void> API = new Api<>();

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
