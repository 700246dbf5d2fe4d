package pt.iservices.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest extends BackOfficeTestSupport {

    private static final double LATITUDE = 38.7750;
    private static final double LONGITUDE = -9.0930;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone's part: the user's last known location on every provider. */
    private static void placeUser() {
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locationManager.getAllProviders()) {
            Location location = new Location(provider);
            location.setLatitude(LATITUDE);
            location.setLongitude(LONGITUDE);
            shadowOf(locationManager).setLastKnownLocation(provider, location);
        }
    }

    private static MapsActivity mapWithPermissions(Intent intent) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        placeUser();
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void connectivityChanged() {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MapsActivity loadedMap() throws InterruptedException {
        MapsActivity activity = mapWithPermissions(null);
        connectivityChanged();
        waitFor(() -> activity.locations_estacoes.size() == 2 && activity.locations_powerbank.size() == 1);
        return activity;
    }

    private static void battery(int level, int status) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MapsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int shownImage(MapsActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_image_battery)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void permissionsThenChargeSpotsWithDistancesAndInfoWindowToThePartner() throws Exception {
        placeUser();
        ActivityController<MapsActivity> firstController = Robolectric.buildActivity(MapsActivity.class).setup();
        MapsActivity first = firstController.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        first.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(first.isFinishing());
        firstController.pause().stop().destroy();
        Intent restart = shadowOf(first).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), restart.getComponent().getClassName());

        ActivityController<MapsActivity> secondController = Robolectric.buildActivity(MapsActivity.class, restart).setup();
        MapsActivity second = secondController.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(second).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        second.onRequestPermissionsResult(2, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        secondController.pause().stop().destroy();
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, shadowOf(second).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(LATITUDE, LONGITUDE), map.your_location);

        connectivityChanged();
        waitFor(() -> map.locations_estacoes.size() == 2 && map.locations_powerbank.size() == 1);
        Marker station = map.locations_estacoes.get(0);
        assertEquals("Café Central", station.getTitle());
        assertEquals("1", station.getTag());
        assertEquals(map.getString(R.string.string_info_distance) + " 141 m", station.getSnippet());
        assertEquals(map.getString(R.string.string_info_distance) + " 7 km", map.locations_estacoes.get(1).getSnippet());
        assertEquals("2", map.locations_estacoes.get(1).getTag());

        station.showInfoWindow();
        ViewGroup mapView = map.findViewById(R.id.map);
        mapView.getChildAt(mapView.getChildCount() - 1).performClick();
        Intent partner = shadowOf(map).getNextStartedActivity();
        assertEquals(PartnerDetailsActivity.class.getName(), partner.getComponent().getClassName());
        assertEquals("1", partner.getStringExtra(PartnerDetailsActivity.PARCEIRO_KEY));
    }
}
