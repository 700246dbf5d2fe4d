package pt.iservices.charging.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import pt.iservices.charging.MapsActivity;

/**
 * Location permission checks and requests. MapsActivity's request codes tell the results apart.
 */
public class PermissionsHandler {

    /**
     * Verify if it has location permission granted by User
     */
    public static boolean checkCoarsePermission(final Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Verify if it has location permission granted by User
     */
    public static boolean checkFinePermission(final Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asynchronous. The Activity gets COURSE_PERMISSION_REQUEST_CODE in onRequestPermissionsResult.
     */
    public static void requestPermissionCourse(final Activity mainActivity) {
        ActivityCompat.requestPermissions(mainActivity,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                MapsActivity.COURSE_PERMISSION_REQUEST_CODE);
    }

    /**
     * Asynchronous. The Activity gets FINE_PERMISSION_REQUEST_CODE in onRequestPermissionsResult.
     */
    public static void requestPermissionFine(final Activity mainActivity) {
        ActivityCompat.requestPermissions(mainActivity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                MapsActivity.FINE_PERMISSION_REQUEST_CODE);
    }

}
