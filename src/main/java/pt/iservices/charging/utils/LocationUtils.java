/*
 * Computes the distance between two map coordinates in two ways. A static method uses Android's
 * Location.distanceTo and returns whole metres. An instance method uses the haversine formula on a
 * 6371 km sphere and returns kilometres.
 */
package pt.iservices.charging.utils;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;

public class LocationUtils {

    public static double GetLocationBetweenToPoints(final LatLng startingPoint, final LatLng endingPoint) {
        final Location startPoint = new Location("Starting Point");
        startPoint.setLatitude(startingPoint.latitude);
        startPoint.setLongitude(startingPoint.longitude);

        final Location endPoint = new Location("Ending Point");
        endPoint.setLatitude(endingPoint.latitude);
        endPoint.setLongitude(endingPoint.longitude);

        final float distance = startPoint.distanceTo(endPoint);

        // Math.round of a float yields an int, which is widened to double; for example, 1234.6 m
        // returns 1235.0.
        return Math.round(distance);

    }

    public double CalculationByDistance(final LatLng StartP, final LatLng EndP) {
        final int Radius = 6371;// radius of earth in Km
        final double lat1 = StartP.latitude;
        final double lat2 = EndP.latitude;
        final double lon1 = StartP.longitude;
        final double lon2 = EndP.longitude;
        final double dLat = Math.toRadians(lat2 - lat1);
        final double dLon = Math.toRadians(lon2 - lon1);
        final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // This is the haversine central angle in radians; multiplied by the radius, it gives the
        // great-circle distance.
        final double c = 2 * Math.asin(Math.sqrt(a));
        final double valueResult = Radius * c;
        final double km = valueResult / 1;
        // kmInDec and meterInDec only feed the log line below. The returned value is recomputed
        // from Radius * c.
        final DecimalFormat newFormat = new DecimalFormat("####");
        final int kmInDec = Integer.valueOf(newFormat.format(km));
        final double meter = valueResult % 1000;
        final int meterInDec = Integer.valueOf(newFormat.format(meter));
        Log.i("Radius Value", "" + valueResult + "   KM  " + kmInDec + " Meter   " + meterInDec);

        return Radius * c;
    }
}
