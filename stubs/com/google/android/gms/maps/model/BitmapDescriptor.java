/*
 * Stand-in for Google Maps (Play services), which this machine does not have: no tiles and no
 * renderer, only the members the app calls, keeping markers and camera as plain state.
 */
package com.google.android.gms.maps.model;

/** A marker icon, kept as the resource it was made from. */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
