/*
 * Callback told of a service state as a single boolean.
 */
package pt.iservices.charging.utils;

public interface OnServiceStateChanged {
    void onServiceStateChanged(boolean state);
}
