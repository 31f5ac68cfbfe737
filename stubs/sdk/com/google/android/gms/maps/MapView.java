/* Stand-in for Google Maps' com.google.android.gms.maps.MapView: a plain view, no map is drawn. */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds one GoogleMap, which keeps what the app puts on it.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    /**
     * Hands the map to the callback at once.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Runs inside this call, while the SDK delivers the map later on the main thread.
        callback.onMapReady(map);
    }
}
