package pt.iservices.charging.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Location permission checks and requests. Request codes 1 and 2 tell the results apart.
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
     * Asynchronous. The Activity gets request code 1 in onRequestPermissionsResult.
     */
    public static void requestPermissionCourse(final Activity mainActivity) {
        ActivityCompat.requestPermissions(mainActivity,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                1);
    }

    /**
     * Asynchronous. The Activity gets request code 2 in onRequestPermissionsResult.
     */
    public static void requestPermissionFine(final Activity mainActivity) {
        ActivityCompat.requestPermissions(mainActivity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                2);
    }

}
