/*
 * Stand-in for Google Maps (Play services), which this machine does not have: no tiles and no
 * renderer, only the members the app calls, keeping markers and camera as plain state.
 */
package com.google.android.gms.maps.model;

/** A marker icon; the stand-in draws none. */
public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
