/* Stand-in for Google Maps' com.google.android.gms.maps.MapsInitializer: there is no renderer to start. */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
