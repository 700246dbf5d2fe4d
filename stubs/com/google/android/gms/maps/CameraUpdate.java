/*
 * Stand-in for Google Maps (Play services), which this machine does not have: no tiles and no
 * renderer, only the members the app calls, keeping markers and camera as plain state.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move: a target, and a zoom or null to keep the current one. */
public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
