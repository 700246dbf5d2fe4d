/*
 * Robolectric tests of the map screen, run against the back-office server from
 * BackOfficeTestSupport. Helpers first put the phone in a known state: location permissions, a
 * last known location on every provider, battery and connectivity broadcasts. They then build
 * MapsActivity and idle the main looper. A connectivity broadcast is what starts loading the
 * spots, and waitForTheSpots idles until two station markers and one powerbank marker exist. The
 * tests then read the activity's marker lists, its camera through the map fragment, snackbars,
 * notifications and started intents.
 */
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
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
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

    /**
     * Default user position; the asserted distances of 141 m and 7 km are measured from this
     * point.
     */
    private static final double LATITUDE = 38.7750;
    private static final double LONGITUDE = -9.0930;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone's part: the user's last known location on every provider. */
    private static void placeUser() {
        placeUser(LATITUDE, LONGITUDE);
    }

    /**
     * Sets the same last known location on every provider the shadow LocationManager lists, so the
     * activity finds it whichever provider it asks.
     */
    private static void placeUser(double latitude, double longitude) {
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locationManager.getAllProviders()) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            shadowOf(locationManager).setLastKnownLocation(provider, location);
        }
    }

    /**
     * Permissions and the location are set before setup, so they are in place while the activity
     * is created. The idle afterwards runs the work the activity posted to the main looper.
     */
    private static ActivityController<MapsActivity> mapController(Intent intent, double latitude, double longitude) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        placeUser(latitude, longitude);
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static MapsActivity mapWithPermissions(Intent intent) {
        return mapController(intent, LATITUDE, LONGITUDE).get();
    }

    /**
     * Sends the platform connectivity broadcast; receivers registered for it run on the idle that
     * follows.
     */
    private static void connectivityChanged() {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two stations and one powerbank are what the back office serves in these tests; every later
     * index into the marker lists relies on those counts.
     */
    private static void waitForTheSpots(MapsActivity activity) throws InterruptedException {
        waitFor(() -> activity.locations_estacoes.size() == 2 && activity.locations_powerbank.size() == 1);
    }

    /**
     * Builds the map at the given position and then loads it with a connectivity broadcast. The
     * controller is returned so a test can pause and stop this map before building another.
     */
    private static ActivityController<MapsActivity> loadedMap(double latitude, double longitude) throws InterruptedException {
        ActivityController<MapsActivity> controller = mapController(null, latitude, longitude);
        connectivityChanged();
        waitForTheSpots(controller.get());
        return controller;
    }

    private static MapsActivity loadedMap() throws InterruptedException {
        return loadedMap(LATITUDE, LONGITUDE).get();
    }

    /**
     * Sent as a sticky broadcast, so a receiver registered later still gets the latest reading.
     * The scale is fixed at 100, so the level is the percentage.
     */
    private static void battery(int level, int status) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MapsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The camera of the activity's map, reached as the real API reaches the map. */
    private static CameraPosition camera(MapsActivity activity) {
        // getMapAsync answers through a callback posted to the main looper. The one-element array
        // carries the map out of the lambda, and the idle makes the callback run before the array
        // is read.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0].getCameraPosition();
    }

    /**
     * Identifies the battery image by the resource id its drawable was created from.
     */
    private static int shownImage(MapsActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_image_battery)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void permissionsThenChargeSpotsWithDistancesAndInfoWindowToThePartner() throws Exception {
        // No permission is granted yet, so the first map asks for coarse location.
        placeUser();
        ActivityController<MapsActivity> firstController = Robolectric.buildActivity(MapsActivity.class).setup();
        MapsActivity first = firstController.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        first.onRequestPermissionsResult(1, new String[0], new int[0]); // the request was cancelled
        assertFalse(first.isFinishing());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        first.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once coarse location is granted, the activity finishes and starts a new MapsActivity,
        // which the test builds from that intent.
        assertTrue(first.isFinishing());
        firstController.pause().stop().destroy();
        Intent restart = shadowOf(first).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), restart.getComponent().getClassName());

        // The relaunch asks for fine location with request code 2. Granting it starts one more
        // map, and that third instance has the user's position.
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
        waitForTheSpots(map);
        // Each marker carries its partner id as the tag and the distance from the user in the
        // snippet, in metres for the near one and in kilometres for the far one.
        Marker station = map.locations_estacoes.get(0);
        assertEquals("Café Central", station.getTitle());
        assertEquals("1", station.getTag());
        assertEquals(map.getString(R.string.string_info_distance) + " 141 m", station.getSnippet());
        assertEquals(map.getString(R.string.string_info_distance) + " 7 km", map.locations_estacoes.get(1).getSnippet());
        assertEquals("2", map.locations_estacoes.get(1).getTag());

        // The shown info window is the map view's last child. Clicking it opens the partner
        // details, with the marker's tag as the partner key.
        station.showInfoWindow();
        ViewGroup mapView = map.findViewById(R.id.map);
        mapView.getChildAt(mapView.getChildCount() - 1).performClick();
        Intent partner = shadowOf(map).getNextStartedActivity();
        assertEquals(PartnerDetailsActivity.class.getName(), partner.getComponent().getClassName());
        assertEquals("1", partner.getStringExtra(PartnerDetailsActivity.PARCEIRO_KEY));
    }

    @Test
    public void locationSwitchedOffPutsTheUserAtTheFixedPosition() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // With location switched off, the activity places the user at the fixed position asserted
        // below.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(38.7754323, -9.0934221), map.your_location);
    }

    @Test
    public void withoutConnectionTheDialogOpensTheWifiSettingsAndTheReturnLoadsTheSpots() throws Exception {
        ActivityController<MapsActivity> controller = mapController(null, LATITUDE, LONGITUDE);
        MapsActivity map = controller.get();
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the connection can be restored after the dialog.
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        // With no active network, the broadcast reports a disconnection, which brings up the
        // settings dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        connectivityChanged();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(map.getString(R.string.string_message_settings), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());
        // Nothing was loaded while disconnected, so the products field is still null.
        assertEquals(null, map.products);

        // Pausing, stopping, restarting and resuming mimic leaving for the Wi-Fi settings and
        // coming back connected; the broadcast after the return loads the spots.
        controller.pause().stop();
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        controller.restart().resume();
        connectivityChanged();
        waitForTheSpots(map);
    }

    @Test
    public void typeButtonsHideAndShowTheirMarkers() throws Exception {
        MapsActivity map = loadedMap();
        View powerbanks = map.findViewById(R.id.btn_powerbanks);
        // Each type button toggles. The first click hides its markers, swaps the background and
        // shows the excluded snackbar; the second click shows them again with the other
        // background.
        powerbanks.performClick();
        assertFalse(map.locations_powerbank.get(0).isVisible());
        assertTrue(map.locations_estacoes.get(0).isVisible());
        assertEquals(R.drawable.btn_powerbank, shadowOf(powerbanks.getBackground()).getCreatedFromResId());
        assertEquals(map.getString(R.string.string_snackbar_powerbanks_excluidas), SettingsActivityTest.snackbarText(powerbanks));
        powerbanks.performClick();
        assertTrue(map.locations_powerbank.get(0).isVisible());
        assertEquals(R.drawable.btn_powerbanks_branco, shadowOf(powerbanks.getBackground()).getCreatedFromResId());

        View stations = map.findViewById(R.id.btn_estacoes);
        stations.performClick();
        assertFalse(map.locations_estacoes.get(1).isVisible());
        assertEquals(R.drawable.btn_estacoes, shadowOf(stations.getBackground()).getCreatedFromResId());
        assertEquals(map.getString(R.string.string_snackbar_estacoes_excluidas), SettingsActivityTest.snackbarText(stations));
        stations.performClick();
        assertTrue(map.locations_estacoes.get(1).isVisible());
        assertEquals(map.getString(R.string.string_snackbar_estacoes_adicionadas), SettingsActivityTest.snackbarText(stations));
    }

    @Test
    public void nearestShownSolutionGetsTheCameraAndItsInfoWindow() throws Exception {
        MapsActivity map = loadedMap();
        // Called with a null view. The nearest shown solution is the first station, so the camera
        // moves to it at zoom 15.
        map.produtoMaisProximo(null);
        assertEquals(map.locations_estacoes.get(0).getPosition(), camera(map).target);
        assertEquals(15f, camera(map).zoom, 0f);
        assertEquals(map.getString(R.string.string_snackbar_solucao_mais_proxima), SettingsActivityTest.snackbarText(map.findViewById(R.id.map)));

        // With the stations hidden, the powerbank is the nearest one shown. Its info window, the
        // map view's last child, starts with the partner name.
        map.findViewById(R.id.btn_estacoes).performClick();
        map.produtoMaisProximo(null);
        assertEquals(map.locations_powerbank.get(0).getPosition(), camera(map).target);
        ViewGroup mapView = map.findViewById(R.id.map);
        assertEquals("Café Central", ((TextView) ((ViewGroup) mapView.getChildAt(mapView.getChildCount() - 1)).getChildAt(0)).getText().toString());
    }

    @Test
    public void nothingLoadedGivesTheNoSolutionSnackbar() {
        // The server is stopped before the map is built, so no spots load and the search has
        // nothing to find.
        backOffice.stop();
        MapsActivity map = mapWithPermissions(null);
        connectivityChanged();
        map.produtoMaisProximo(null);
        assertEquals(map.getString(R.string.string_snackbar_erro_quando_nao_existe_nada), SettingsActivityTest.snackbarText(map.findViewById(R.id.map)));
    }

    @Test
    public void batteryPanelShowsLevelImageCloseSolutionsAndTimeLeft() throws Exception {
        // The close-solutions text depends on where the user stands. From this farther point it
        // reads 2.5 with kilometres; at the default position with the battery at 24 it reads 1000
        // with metres.
        ActivityController<MapsActivity> away = loadedMap(38.8000, -9.1100);
        assertEquals(away.get().getString(R.string.string_existe_uma_solucao_perto_si) + " Café Central " + away.get().getString(R.string.string_uma_solucao_raio)
                + " 2.5 " + away.get().getString(R.string.string_kilometros), text(away.get(), R.id.tv_closesolutions));
        away.pause().stop();

        MapsActivity map = loadedMap();
        // Battery images by level: 80 shows the full image, 30 the middle one and 24 the low one,
        // so the switch to low lies between 24 and 30.
        battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("80%", text(map, R.id.btn_bateria));
        assertEquals(R.drawable.full_battery_popup, shownImage(map));
        battery(30, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(R.drawable.mid_battery_popup, shownImage(map));
        battery(24, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(R.drawable.low_battery_popup, shownImage(map));
        assertEquals(map.getString(R.string.string_existe_uma_solucao_perto_si) + " Café Central " + map.getString(R.string.string_uma_solucao_raio)
                + " 1000 " + map.getString(R.string.string_solucao_metros), text(map, R.id.tv_closesolutions));

        // The expected texts equal the level times the minutes per percent since the 24% reading.
        // After 10 minutes at 23%, 23 × 10 = 230 min, which is 3h 50m. After 250 minutes for two
        // percent, 22 × 125 = 2750 min, which is 45h 50m.
        Robolectric.buildService(NotificationService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        battery(23, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("(3h 50m)", text(map, R.id.tv_date));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4));
        battery(22, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("(45h 50m)", text(map, R.id.tv_date));

        // The low-battery button collapses the panel to its small form and moves the camera to the
        // first station.
        map.btn_baterialow(null);
        assertEquals(View.INVISIBLE, map.findViewById(R.id.ll_battery_container).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_lowBatterymin).getVisibility());
        assertEquals(map.locations_estacoes.get(0).getPosition(), camera(map).target);

        // Tapping the small form brings back the full panel; the close button then hides the whole
        // battery layout.
        map.findViewById(R.id.lowBatterymin).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_battery_container).getVisibility());
        assertEquals(View.INVISIBLE, map.findViewById(R.id.ll_lowBatterymin).getVisibility());
        map.findViewById(R.id.btn_fecha).performClick();
        assertEquals(View.INVISIBLE, map.findViewById(R.id.relativeLayout).getVisibility());
    }

    @Test
    public void lowBatteryNotificationOnlyWithTheSettingAndAtItsLevels() {
        MapsActivity map = mapWithPermissions(null);
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notify setting, 39% posts nothing. With the setting on, 38% still posts
        // nothing and 25% posts one notification.
        battery(39, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(0, shadowOf(notifications).size());

        map.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("notify", true).commit();
        battery(38, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(0, shadowOf(notifications).size());
        battery(25, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(map.getString(R.string.string_notificacao_nivel_bateria), shadowOf(notification).getContentTitle());
        // The notification's pending intent reopens the map.
        assertEquals(MapsActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void menuOpensSettingsAndSharesTheApp() {
        MapsActivity map = mapWithPermissions(null);
        View menu = map.findViewById(R.id.vertical_dropdown_icon_menu_items);
        // The menu methods take the clicked view and are called with null here; choosing settings
        // also hides the menu again.
        map.verticalDropDownIconMenu(null);
        assertEquals(View.VISIBLE, menu.getVisibility());
        map.menuItemSettingClick(null);
        assertEquals(SettingsActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.INVISIBLE, menu.getVisibility());

        // Sharing wraps an ACTION_SEND intent that carries the download text in a chooser.
        map.menuItemShareClick(null);
        Intent chooser = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(map.getString(R.string.string_download_aplicacao), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openedWithARentTheCameraStandsOnIt() throws Exception {
        // Partner 2's first rent is opened, and its full-screen action starts the map with an
        // intent that puts the camera on the rent's position at zoom 14.
        Intent intent = new Intent().putExtra(PartnerDetailsActivity.PARCEIRO_KEY, "2");
        PartnerDetailsActivity partner = Robolectric.buildActivity(PartnerDetailsActivity.class, intent).setup().get();
        // The rents grid is filled only after the partner answer is stored.
        waitFor(() -> partner.chargingClientsResponse != null);
        GridView rents = partner.findViewById(R.id.gridview_parceiro);
        passClickGuard();
        rents.performItemClick(null, 0, 0);
        PartnerRentDetailsActivity rent = Robolectric.buildActivity(PartnerRentDetailsActivity.class, shadowOf(partner).getNextStartedActivity()).setup().get();
        // This rent has no ratings yet, and its next-image button is gone.
        assertEquals(rent.getString(R.string.string_nenhuma_avaliacao), ((TextView) rent.findViewById(R.id.tv_totalrate)).getText().toString());
        assertEquals(View.GONE, rent.findViewById(R.id.btn_right).getVisibility());
        passClickGuard();
        rent.open_fullscreen(null);

        MapsActivity map = mapWithPermissions(shadowOf(rent).getNextStartedActivity());
        assertEquals(new LatLng(38.82, -9.15), camera(map).target);
        assertEquals(14f, camera(map).zoom, 0f);
    }
}
