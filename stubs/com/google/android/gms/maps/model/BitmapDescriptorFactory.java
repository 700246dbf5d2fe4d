/*
 * Stand-in for Google Maps (Play services), which this machine does not have: no tiles and no
 * renderer, only the members the app calls, keeping markers and camera as plain state.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
