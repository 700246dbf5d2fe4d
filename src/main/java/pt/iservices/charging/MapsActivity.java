/*
 * Shows a Google map with the user's position, charging-station and powerbank markers, and a
 * battery panel that suggests the nearest place to charge. onCreate registers the battery receiver
 * and the discharge-time hook, starts NotificationService and asks for the map. onMapReady then
 * checks permissions, places the user and centres the camera either on a rent passed in the intent
 * or on the user. Each connected state reported by ConnectivityStatus runs ChargingProducts, which
 * loads both product lists, builds their markers and finds the nearest of each type. Until that
 * first load, products is null, and the methods that read it absorb the resulting
 * NullPointerException.
 */
package pt.iservices.charging;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.abara.library.batterystats.BatteryStats;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pt.iservices.charging.adapters.AdapterCustomInfoWindow;
import pt.iservices.charging.models.ChargingProductResponse;
import pt.iservices.charging.models.RentResponse;
import pt.iservices.charging.utils.ChargingProductsType;
import pt.iservices.charging.utils.LocationUtils;
import pt.iservices.charging.utils.OnRentSelected;
import pt.iservices.charging.utils.OnServerProductsResponse;
import pt.iservices.charging.utils.PermissionsHandler;
import pt.iservices.charging.utils.Services.ConnectionListener;
import pt.iservices.charging.utils.Services.ConnectivityStatus;
import pt.iservices.charging.utils.Services.NetworkReceiver;
import pt.iservices.charging.ws.ChargingProductsController;
import pt.iservices.charging.ws.ChargingProductsLoader;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {
    /**
     * Distance bands in metres. updateNumberOfCloseChargingSolutions files each marker under the
     * smallest band its distance falls below, so these same Double values become map values that
     * getChargingSolutionsByDistance later compares back against.
     */
    private static final Double CLOSE_DISTANCE = 1000.0;
    private static final Double MEDIUM_DISTANCE = 2500.0;
    private static final Double FAR_DISTANCE = 5000.0;
    private static final Double REALLY_FAR_DISTANCE = 25000.0;

    /**
     * Intent extra key for a RentResponse parcelable; onMapReady reads it and centres the map on
     * that rent instead of on the user.
     */
    static String RENT_KEY = "rent";
    /**
     * Set in onCreate. SnackBar loads its font through it, and levelReceiver passes it to
     * ChangeColorPopup as the context.
     */
    public static MapsActivity mapsActivity;
    LinearLayout dropDownMenuIconItem;
    private ActionBar toolbar;
    /**
     * Request codes handled in onRequestPermissionsResult, where a grant for either one restarts
     * this activity.
     */
    public static final int COURSE_PERMISSION_REQUEST_CODE = 1;
    public static final int FINE_PERMISSION_REQUEST_CODE = 2;
    private GoogleMap mMap;

    /**
     * Marker lists replaced by the ChargingProducts callbacks. The two toggle buttons show and
     * hide them, and count_pw / count_ec index into them.
     */
    List<Marker> locations_powerbank = new ArrayList<>();
    List<Marker> locations_estacoes = new ArrayList<>();

    /**
     * cont_pw and cont_ec are toggle states: 1 means that marker type is shown and 0 means it is
     * hidden, and both start at 1. count_pw and count_ec hold the index of the nearest product of
     * each type, used for both the distance list and the marker list.
     */
    int cont_pw=1, cont_ec = 1, count_ec = 0, count_pw = 0;
    /**
     * Default position, used until onMapReady finds a last known location and again whenever none
     * is available.
     */
    LatLng your_location = new LatLng(38.7754323, -9.0934221);
    /**
     * Time of the last accepted navigation click. It is one shared field, so the 1000 ms debounce
     * applies across all three navigation buttons together.
     */
    long mLastClickTime = 0;

    OnRentSelected mOnRentSelected;
    Drawable drawable;
    /**
     * Last battery percentage from levelReceiver. ChangeColorPopup and showbtn_bateria read it.
     */
    int level;
    ConnectivityStatus connectivityController;
    ImageView imageView;
    protected LocationManager locationManager;
    ChargingProductsController products;
    /**
     * Non-null while the offline dialog is pending, so repeated disconnection events do not stack
     * dialogs.
     */
    private AlertDialog.Builder builder = null;
    TextView button;
    int normal_color, yellow_color, red_color;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);


        dropDownMenuIconItem = (LinearLayout) findViewById(R.id.vertical_dropdown_icon_menu_items);

        // Within this activity the listener passed here is the only caller of ChargingProducts, so
        // products stays null until a connected state is reported.
        connectivityController = new ConnectivityStatus(this, onConnectivityStateChanges());

        button = (TextView) findViewById(R.id.btn_bateria);

        try {
            // Paired with the unregisterReceiver call in onDestroy, so the receiver lives for the
            // whole activity instance.
            registerReceiver(levelReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            // Static hook that NotificationService calls. Discharge time 3 h 7 min is shown as
            // "(3h 7m)", and 1 day 15 h as "(39h 0m)".
            NotificationService.onBatteryChargeChanged = new BatteryChargeListener() {
                @Override
                public void onBatteryChargeChanged() {
                    Log.i("TESTE", "JORGE!");
                }

                @Override
                public void onDischargeTimeReceived(int dischargingDays, int dischargingHours, int dischargingMinutes) {
                    Button text = (Button) findViewById(R.id.tv_date);
                    if (button != null) {
                        text.setText(String.format("(%dh %dm)", dischargingDays * 24 + dischargingHours, dischargingMinutes));
                    }
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }

        startService(new Intent(getApplicationContext(), NotificationService.class));

        // levelReceiver, registered above, runs on the main thread only after onCreate returns, so
        // mapsActivity is already set when its onReceive hands it to ChangeColorPopup.
        mapsActivity = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar = getActionBar();
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        //MAP FRAGMENT CALLBACK
        mapFragment.getMapAsync(this);

        imageView = (ImageView) findViewById(R.id.iv_image_battery);

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }


    /**
     * INVISIBLE hides the menu but keeps its layout space, so the views around it do not shift.
     */
    public void verticalDropDownIconMenu(View v) {
        if (dropDownMenuIconItem.getVisibility() == View.VISIBLE) {
            dropDownMenuIconItem.setVisibility(View.INVISIBLE);
        } else {
            dropDownMenuIconItem.setVisibility(View.VISIBLE);
        }
    }

    public void menuItemSettingClick(View v) {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);

        dropDownMenuIconItem.setVisibility(View.INVISIBLE);
    }

    public void menuItemShareClick(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.string_download_aplicacao));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share via"));

        dropDownMenuIconItem.setVisibility(View.INVISIBLE);
    }

    /**
     * cont_pw starts at 1, so the first click takes the else branch: it hides every powerbank
     * marker and sets cont_pw to 0. The next click shows them again and increments cont_pw back to
     * 1.
     */
    public void Mostra_Powerbanks(View v) {
        View button_pw = findViewById(R.id.btn_powerbanks);
        if (cont_pw == 0) {
            button_pw.setBackgroundResource(R.drawable.btn_powerbanks_branco);
            cont_pw++;
            for (Marker pw_marker : locations_powerbank) {
                pw_marker.setVisible(true);
            }
            SnackBar(getString(R.string.string_snackbar_powerbanks_adicionadas), R.mipmap.eye, TextView.TEXT_ALIGNMENT_TEXT_START);
        } else {
            button_pw.setBackgroundResource(R.drawable.btn_powerbank);
            cont_pw = 0;

            for (Marker pw_marker : locations_powerbank) {
                pw_marker.setVisible(false);
            }

            SnackBar(getString(R.string.string_snackbar_powerbanks_excluidas), R.mipmap.slasheye, TextView.TEXT_ALIGNMENT_TEXT_START);

        }
    }

    /**
     * Same toggle as Mostra_Powerbanks, driven by cont_ec over the station markers.
     */
    public void Mostra_EstacaoCarregamento(View v) {
        View button_ec = findViewById(R.id.btn_estacoes);
        if (cont_ec == 0) {
            button_ec.setBackgroundResource(R.drawable.btn_estacoes_branco);
            cont_ec++;

            for (Marker ec_marker : locations_estacoes) {
                ec_marker.setVisible(true);

            }
            SnackBar(getString(R.string.string_snackbar_estacoes_adicionadas), R.mipmap.eye, TextView.TEXT_ALIGNMENT_TEXT_START);

        } else {
            button_ec.setBackgroundResource(R.drawable.btn_estacoes);
            cont_ec = 0;

            for (Marker ec_marker : locations_estacoes) {
                ec_marker.setVisible(false);

            }
            SnackBar(getString(R.string.string_snackbar_estacoes_excluidas), R.mipmap.slasheye, TextView.TEXT_ALIGNMENT_TEXT_START);

        }
    }

    public void btn_frota(View v) {
        // Example: a click at t=5000 ms opens the screen, a click on any of the three buttons at
        // 5600 ms is ignored, and one at 6000 ms is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent i = new Intent(this, ProductsActivity.class);
            startActivity(i);
        }
    }

    public void btn_empresa(View v) {
        if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent i = new Intent(this, PartnersActivity.class);
            startActivity(i);
        }
    }

    public void btn_contatos(View v) {
        if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
            mLastClickTime = SystemClock.elapsedRealtime();
            Intent i = new Intent(this, ContactsActivity.class);
            startActivity(i);
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        if (!PermissionsHandler.checkCoarsePermission(this))
        {
            PermissionsHandler.requestPermissionCourse(this);
        }
        else if (!PermissionsHandler.checkFinePermission(this))
        {
            PermissionsHandler.requestPermissionFine(this);
        }
        else
        {
            mMap.setInfoWindowAdapter(new AdapterCustomInfoWindow(MapsActivity.this));

            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    // The user markers are tagged "user". Every other tag is cast to String and
                    // passed on as the partner key for PartnerDetailsActivity.
                    if (!marker.getTag().equals("user")) {
                        Intent intent = new Intent(MapsActivity.this, PartnerDetailsActivity.class);
                        intent.putExtra(PartnerDetailsActivity.PARCEIRO_KEY, (String) marker.getTag());
                        startActivity(intent);
                    }
                }
            });


            mMap.setMyLocationEnabled(false);

            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

            Criteria criteria = new Criteria();
            // With enabledOnly set to true, only providers that are switched on are considered.
            String best_provider = locationManager.getBestProvider(criteria, true);
            // With location switched off no provider is enabled and best_provider is null.
            Location location = best_provider == null ? null : locationManager.getLastKnownLocation(best_provider);
            if (location == null) {
                // Fallback: the first provider in the full list, enabled or not, may still hold a
                // cached fix. getLastKnownLocation can return null here too, and the default
                // position then applies.
                if (locationManager.getAllProviders().size() > 0){
                    location = locationManager.getLastKnownLocation(locationManager.getAllProviders().get(0));
                }
            }

            if (location == null) {
                // Same coordinates as the field initialiser, so an earlier value cannot carry
                // over.
                your_location = new LatLng(38.7754323, -9.0934221);
            }else{
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                your_location = new LatLng(latitude, longitude);
            }



            Marker localicao_marker = mMap.addMarker(new MarkerOptions().position(your_location).title(getString(R.string.string_onde_estou)).snippet("")
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.iv_icon_user)));

            localicao_marker.setTag("user");

            // Created here so the rent extra below can be handled right away, after mMap is
            // assigned; onRentSelected ignores the call while mMap is null.
            mOnRentSelected = onRentSelected();

            if(getIntent() != null){
                // A rent extra centres the map on the rent; without one, the map shows a user
                // marker with its info window open and zooms to level 14 on the user.
                if(getIntent().getParcelableExtra(RENT_KEY)!=null){

                    mOnRentSelected.onRentSelected((RentResponse) getIntent().getParcelableExtra(RENT_KEY));

                }else{

                    Geocoder geo = new Geocoder(MapsActivity.this, Locale.getDefault());
                    try {
                        // The geocoder result is not used, and an IOException from it (offline)
                        // skips nothing below.
                        geo.getFromLocation(your_location.latitude, your_location.longitude, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Marker loc = mMap.addMarker(new MarkerOptions().position(your_location)
                            .title(getString(R.string.string_onde_estou)).snippet("")
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.iv_icon_user)));
                    loc.setTag("user");
                    loc.showInfoWindow();
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(your_location));
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(your_location, 14.0f));

                    //CUSTOM INFO WINDOW ADAPTER
                    mMap.setInfoWindowAdapter(new AdapterCustomInfoWindow(MapsActivity.this));
                }

            }
        }



    }

    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(newBase);
        // MultiDex.install runs in attachBaseContext, before onCreate, so classes from secondary
        // dex files can be loaded by the activity's later code.
        MultiDex.install(this);
    }

    /**
     * Reads the distance at the nearest index of each loaded type, where 0 means the type is not
     * loaded. With both toggles on, the nearer type wins and a tie goes to stations; with one
     * toggle on, only that type is shown. Example: powerbank distances [1500, 700] give count_pw =
     * 1 and 700; a station at 1200 then makes the powerbank the one shown.
     */
    public void produtoMaisProximo(View v) {
        int distance_pw = 0;
        int distance_ec = 0;

        try {
            if (products.getChargingProduct(ChargingProductsType.POWERBANKS) != null) {
                distance_pw = products.getChargingProduct(ChargingProductsType.POWERBANKS).getDistances().get(count_pw);
            }
            if (products.getChargingProduct(ChargingProductsType.CHARGING_STATION) != null){
                distance_ec = products.getChargingProduct(ChargingProductsType.CHARGING_STATION).getDistances().get(count_ec);
            }

            // With both toggles off, the camera first moves to the user at zoom 15. A product is
            // still presented afterwards if exactly one type has a distance, because the branches
            // below do not check the toggles in that case.
            if (cont_pw == 0 && cont_ec == 0) {
                CameraUpdate camerUpdate = CameraUpdateFactory.newLatLngZoom(your_location, 15);
                mMap.animateCamera(camerUpdate);
            }


            if (distance_pw > 0 && distance_ec > 0) {
                if (cont_pw == 1 && cont_ec == 1) {
                    if (distance_pw < distance_ec) {
                        ApresentaProduto(locations_powerbank, count_pw);

                    } else {
                        ApresentaProduto(locations_estacoes, count_ec);
                    }
                } else {
                    if (cont_pw == 1) {
                        ApresentaProduto(locations_powerbank, count_pw);
                    }
                    if (cont_ec == 1) {
                        ApresentaProduto(locations_estacoes, count_ec);
                    }
                }
            } else if (distance_pw == 0) {
                if (distance_ec == 0) {
                    SnackBar(getString(R.string.string_snackbar_erro_quando_nao_existe_nada), 0, TextView.TEXT_ALIGNMENT_CENTER);
                } else {
                    ApresentaProduto(locations_estacoes, count_ec);
                }
            } else {
                ApresentaProduto(locations_powerbank, count_pw);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike produtoMaisProximo, this ignores the toggles. It collapses the battery panel, then
     * shows the nearer of the two nearest products; a tie goes to the station. Example: powerbank
     * 900 and station 900 present the station, while 0 and 0 give the error snackbar.
     */
    public void btn_baterialow(View v) {
        int distance_pw = 0;
        int distance_ec = 0;

        try {
            if (products.getChargingProduct(ChargingProductsType.POWERBANKS) != null) {
                distance_pw = products.getChargingProduct(ChargingProductsType.POWERBANKS).getDistances().get(count_pw);
            }
            if (products.getChargingProduct(ChargingProductsType.CHARGING_STATION) != null) {
                distance_ec = products.getChargingProduct(ChargingProductsType.CHARGING_STATION).getDistances().get(count_ec);
            }

            View btn = findViewById(R.id.btn_fecha);
            close(btn);

            if (distance_pw > 0 && distance_ec > 0) {
                if (distance_pw < distance_ec) {
                    ApresentaProduto(locations_powerbank, count_pw);
                } else {
                    ApresentaProduto(locations_estacoes, count_ec);
                }
            } else if (distance_pw > 0) {
                ApresentaProduto(locations_powerbank, count_pw);
            } else if (distance_ec > 0) {
                ApresentaProduto(locations_estacoes, count_ec);
            } else {
                SnackBar(getString(R.string.string_snackbar_erro_quando_nao_existe_nada), 0, TextView.TEXT_ALIGNMENT_CENTER);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }


    /**
     * countnumber must be a valid index; otherwise the error snackbar is shown. The marker is made
     * visible even if its toggle had hidden it, and its info window is opened before the camera
     * animates to zoom 15.
     */
    public void ApresentaProduto(List<Marker> marker, int countnumber){
        if(marker != null && marker.size()>countnumber) {
            marker.get(countnumber).setVisible(true);
            marker.get(countnumber).showInfoWindow();
            CameraUpdate camerUpdate = CameraUpdateFactory.newLatLngZoom(marker.get(countnumber).getPosition(), 15);
            mMap.animateCamera(camerUpdate);

            SnackBar(getString(R.string.string_snackbar_solucao_mais_proxima), 0, TextView.TEXT_ALIGNMENT_CENTER);

        }else{
            SnackBar(getString(R.string.string_snackbar_erro_quando_nao_existe_nada), 0, TextView.TEXT_ALIGNMENT_CENTER);
        }
    }

    /**
     * Moves the camera twice: first it centres on the rent's coordinates, then it re-centres with
     * zoom 14. Nothing happens for a null rent or before onMapReady.
     */
    private OnRentSelected onRentSelected() {
        return new OnRentSelected() {
            @Override
            public void onRentSelected(RentResponse rent) {

                if (rent != null && mMap != null) {
                    LatLng loc = new LatLng(Double.valueOf(rent.getLatitude()), Double.valueOf(rent.getLongitude()));
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(loc));
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 14.0f));
                }
            }
        };
    }

    public void sendNotification() {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent each time, and
        // tapping the notification opens this activity.
        PendingIntent contentIntent = PendingIntent.getActivity(MapsActivity.this, 0, new Intent(MapsActivity.this, MapsActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MapsActivity.this)
                .setSmallIcon(R.mipmap.icon_app)
                .setContentTitle(getString(R.string.string_notificacao_nivel_bateria))
                .setContentText(getString(R.string.string_notificacao_sugestao))
                .setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new battery notification replace the previous one instead of
        // adding another.
        notificationManager.notify(1, mBuilder.build());
    }

    /**
     * drawableId 0 means no icon.
     */
    public void SnackBar(String message, Integer drawableId,Integer alignment){
        // Anchored to the map view, which is always in the layout of this activity.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.map),message, Snackbar.LENGTH_SHORT);

        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        if(drawableId != 0) {
            Drawable myIcon = getResources().getDrawable(drawableId);
            // getDrawable on the ScaleDrawable returns the icon it wraps. That icon's bounds are
            // then set to 75 by 75 pixels, and it is placed after the end of the text.
            ScaleDrawable sd = new ScaleDrawable(myIcon, 0, 10, 10);
            Drawable drawable = sd.getDrawable();
            drawable.setBounds(0, 0, 75, 75);
            textView.setCompoundDrawablesRelative(null, null, drawable, null);
        }
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextAlignment(alignment);

        // The typeface is loaded from the assets on every call.
        textView.setTypeface(Typeface.createFromAsset(mapsActivity.getBaseContext().getAssets(), "Quicksand-Regular.otf"));
        snackbar.show();
    }

    /**
     * Swaps the expanded battery panel for its minimised views. btn_baterialow passes the close
     * button as v, so that button is hidden too.
     */
    public void close(View v){
        findViewById(R.id.ll_battery_container).setVisibility(View.INVISIBLE);
        v.setVisibility(View.INVISIBLE);
        findViewById(R.id.relativeLayout).setVisibility(View.INVISIBLE);
        findViewById(R.id.lowBatterymin).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_lowBatterymin).setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of close. It also refreshes the percentage and the nearby-solutions text each time
     * the panel opens.
     */
    public void showbtn_bateria(View v){
        findViewById(R.id.ll_battery_container).setVisibility(View.VISIBLE);
        findViewById(R.id.relativeLayout).setVisibility(View.VISIBLE);
        v.setVisibility(View.INVISIBLE);
        findViewById(R.id.ll_lowBatterymin).setVisibility(View.INVISIBLE);

        View exit = findViewById(R.id.btn_fecha);
        exit.setVisibility(View.VISIBLE);

        button.setText(level+"%");

        updateNumberOfCloseChargingSolutions();
    }

    /**
     * First files each station and powerbank marker under the smallest band its distance is below;
     * markers 25000 m or farther are left out. It then searches the bands from the smallest up and
     * reports the first one that is not empty. Example: stations at 700 m and 3000 m and a
     * powerbank at 1800 m land in bands 1000, 5000 and 2500, so one solution is reported within
     * 1000 metres.
     */
    private void updateNumberOfCloseChargingSolutions() {
        HashMap<Marker,Double> chargingSolutions = new HashMap<>();

        try {
            if (products.getChargingProduct(ChargingProductsType.CHARGING_STATION) != null) {
                for (Marker marker : products.getChargingProduct(ChargingProductsType.CHARGING_STATION).getProductsLocation()) {
                    double distance = LocationUtils.GetLocationBetweenToPoints(your_location, marker.getPosition()); // in METERS

                    if (distance < CLOSE_DISTANCE) {
                        chargingSolutions.put(marker, CLOSE_DISTANCE);
                    } else if (distance < MEDIUM_DISTANCE) {
                        chargingSolutions.put(marker, MEDIUM_DISTANCE);
                    } else if (distance < FAR_DISTANCE) {
                        chargingSolutions.put(marker, FAR_DISTANCE);
                    } else if (distance < REALLY_FAR_DISTANCE) {
                        chargingSolutions.put(marker, REALLY_FAR_DISTANCE);
                    }
                }
            }

            if (products.getChargingProduct(ChargingProductsType.POWERBANKS) != null) {
                for (Marker marker : products.getChargingProduct(ChargingProductsType.POWERBANKS).getProductsLocation()) {
                    double distance = LocationUtils.GetLocationBetweenToPoints(your_location, marker.getPosition()); // in METERS

                    if (distance < CLOSE_DISTANCE) {
                        chargingSolutions.put(marker, CLOSE_DISTANCE);
                    } else if (distance < MEDIUM_DISTANCE) {
                        chargingSolutions.put(marker, MEDIUM_DISTANCE);
                    } else if (distance < FAR_DISTANCE) {
                        chargingSolutions.put(marker, FAR_DISTANCE);
                    } else if (distance < REALLY_FAR_DISTANCE) {
                        chargingSolutions.put(marker, REALLY_FAR_DISTANCE);
                    }
                }
            }

            // radius follows the band that produced closestMarkers, so the text below names the
            // radius that was actually searched.
            double radius = CLOSE_DISTANCE;
            List<Marker> closestMarkers = getChargingSolutionsByDistance(chargingSolutions, CLOSE_DISTANCE);
            if (closestMarkers.size() == 0) {
                radius = MEDIUM_DISTANCE;
                closestMarkers = getChargingSolutionsByDistance(chargingSolutions, MEDIUM_DISTANCE);
                if (closestMarkers.size() == 0) {
                    radius = FAR_DISTANCE;
                    closestMarkers = getChargingSolutionsByDistance(chargingSolutions, FAR_DISTANCE);
                    if (closestMarkers.size() == 0) {
                        radius = REALLY_FAR_DISTANCE;
                        closestMarkers = getChargingSolutionsByDistance(chargingSolutions, REALLY_FAR_DISTANCE);
                    }
                }
            }

            TextView txt_num = (TextView) findViewById(R.id.tv_closesolutions);
            if(txt_num!=null) {

                // Empty here means all four bands were empty, so no marker lies within 25000 m.
                if (closestMarkers.isEmpty()) {
                    txt_num.setText(R.string.string_erro_nao_existe_solucoes);
                } else {
                if (closestMarkers.size() == 0) {

                    txt_num.setText(getString(R.string.string_nao_existe_solucao_perto_si));

                } else if (closestMarkers.size() == 1) {
                    int radius_int = (int) radius;
                    // Only the 1000 band is printed in metres; the larger bands are printed in
                    // kilometres.
                    if (radius_int > 1000) {
                        // A 2500 m radius is shown as 2.5 km, and 25000 m as 25 km.
                        txt_num.setText(getString(R.string.string_existe_uma_solucao_perto_si) + " " + closestMarkers.get(0).getTitle() + " " + getString(R.string.string_uma_solucao_raio) + " " + BigDecimal.valueOf(radius_int, 3).stripTrailingZeros().toPlainString() + " " + getString(R.string.string_kilometros));
                    } else {
                        txt_num.setText(getString(R.string.string_existe_uma_solucao_perto_si) + " " + closestMarkers.get(0).getTitle() + " " + getString(R.string.string_uma_solucao_raio) + " " + radius_int + " " + getString(R.string.string_solucao_metros));
                    }

                } else {
                    // With several solutions the radius is always printed in metres, for example
                    // 2500 rather than 2.5.
                    txt_num.setText(String.format("%s %d %s %d %s", getString(R.string.string_existem), closestMarkers.size(), getString(R.string.string_solucao_perto_si), (int) radius, getString(R.string.string_solucao_metros)));
                }
            }
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }


    /**
     * Exact equality works because each stored value is one of the band constants; the Double is
     * unboxed and compared with the same double value. Example: with entries {A=1000.0, B=2500.0},
     * distance 1000.0 returns [A]. The order of the result follows HashMap iteration.
     */
    private List<Marker> getChargingSolutionsByDistance(HashMap<Marker, Double> markers, double distance) {
        List<Marker> markersAtDistance = new ArrayList<>();

        for (Map.Entry<Marker, Double> entry : markers.entrySet()) {
            if (entry.getValue() == distance) {
                markersAtDistance.add(entry.getKey());
            }
        }

        return markersAtDistance;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case COURSE_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent i = new Intent(MapsActivity.this, MapsActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                    startActivity(i);

                } else {
                    SnackBar(getString(R.string.string_permissao_negada), 0, TextView.TEXT_ALIGNMENT_TEXT_START);
                }
                return;
            }
            case FINE_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent i = new Intent(MapsActivity.this, MapsActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                    startActivity(i);

                } else {
                    SnackBar(getString(R.string.string_permissao_negada), 0, TextView.TEXT_ALIGNMENT_TEXT_START);
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
    }

    private ConnectionListener onConnectivityStateChanges() {
        return new ConnectionListener() {
            @Override
            public void onConnectionStateChanged(Boolean state) {
                // Each connected event calls ChargingProducts, which replaces products with a new
                // controller and reloads both lists.
                if (state) { // connected
                    ChargingProducts();
                } else {
                    if (builder == null) {

                        // builder is cleared only by the positive button, so until that button is
                        // pressed, further disconnection events show no new dialog.
                        builder = new AlertDialog.Builder(MapsActivity.this);
                        builder.setTitle(R.string.string_title_settings)
                                .setMessage(R.string.string_message_settings)
                                .setPositiveButton(R.string.string_internet_settings, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                        builder = null;
                                    }
                                })
                                .show();
                    }
                }
            }
        };
    }

    public void ChargingProducts(){
        // A new controller for each load, so the insertions below start from an empty controller.
        products = new ChargingProductsController(getBaseContext());
        // load stations
        new ChargingProductsLoader().start(new OnServerProductsResponse() {
            @Override
            public void onChargingProductsListReceived(List<ChargingProductResponse> chargingProductsListE) {
                for(ChargingProductResponse product : chargingProductsListE){
                    if(product.product_type_key.equals("charging_station")){
                        product.productType = ChargingProductsType.CHARGING_STATION;
                        products.insertProductByType(ChargingProductsType.CHARGING_STATION, product);
                    }
                }
                // Replaces the station marker list with the one built for this load; count_ec
                // indexes both this list and mDistances.
                locations_estacoes = products.getChargingProduct(ChargingProductsType.CHARGING_STATION).getProductsByType(mMap, your_location);
                // find the index of the minimum distance
                count_ec = 0;
                // Collections.min throws NoSuchElementException on an empty list. The loop stops
                // at the first minimum, so distances [1200, 400, 400] give count_ec = 1.
                int mini_ec = Collections.min(products.getChargingProduct(ChargingProductsType.CHARGING_STATION).mDistances);
                for(int distance : products.getChargingProduct(ChargingProductsType.CHARGING_STATION).mDistances){
                    if(distance == mini_ec){
                        break;
                    }
                    count_ec++;
                }
                updateNumberOfCloseChargingSolutions();
            }
        });

        // Load powerbanks
        new ChargingProductsLoader().start(new OnServerProductsResponse() {
            @Override
            public void onChargingProductsListReceived(List<ChargingProductResponse> chargingProductsListE) {
                for(ChargingProductResponse product : chargingProductsListE){
                    if(product.product_type_key.equals("powerbank")){
                        product.productType = ChargingProductsType.POWERBANKS;
                        products.insertProductByType(ChargingProductsType.POWERBANKS, product);
                    }
                }
                // Same pattern as the station load: this list and getDistances share the index
                // stored in count_pw.
                locations_powerbank = products.getChargingProduct(ChargingProductsType.POWERBANKS).getProductsByType(mMap, your_location);
                // ENCONTRAR A DISTANCIA MINIMA ------------- ENCONTRAR O INDICE DO MINIMO
                count_pw = 0;
                // Example: distances [300, 800] give mini_pw = 300 and leave count_pw at 0.
                int mini_pw = Collections.min(products.getChargingProduct(ChargingProductsType.POWERBANKS).getDistances());
                for (int distance : products.getChargingProduct(ChargingProductsType.POWERBANKS).getDistances()){
                    if (distance == mini_pw){
                        break;
                    }
                    count_pw++;
                }
                updateNumberOfCloseChargingSolutions();
            }
        });
    }



    /**
     * Runs on every battery broadcast. When the "notify" preference is on, a notification is sent
     * only at the exact levels 39, 25, 15 and 5. The icon is mid for 25 to 40, low below 25 and
     * full otherwise, so 41 shows full, 40 mid and 24 low.
     */
    public void ChangeColorPopup(Context context) {
        SharedPreferences mPrefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        Boolean notificacao = mPrefs.getBoolean("notify",false);

        if (notificacao) {
            if (level == 39 || level == 25 || level == 15 || level == 5) {
                sendNotification();
            }
        }

        ContextCompat.getColor(context, R.color.yellow);

        drawable= ContextCompat.getDrawable(context, R.drawable.full_battery_popup);

        if (level <= 40 && level >= 25) {
            drawable= ContextCompat.getDrawable(context, R.drawable.mid_battery_popup);
        } else if (level < 25) {
            drawable= ContextCompat.getDrawable(context, R.drawable.low_battery_popup);
        }

        // wrap returns the drawable to set; its bounds are set to its intrinsic size before it
        // goes into the image view.
        drawable = DrawableCompat.wrap(drawable);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        imageView.setImageDrawable(drawable);

    }



    private BroadcastReceiver levelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every ACTION_BATTERY_CHANGED broadcast refreshes level, the popup icon and the
            // percentage text, in that order, so ChangeColorPopup sees the new level.
            BatteryStats batteryData = new BatteryStats(intent);
            level = batteryData.getLevel();
            ChangeColorPopup(mapsActivity);
            button.setText(level+"%");
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is kept in the static field on ConnectivityStatus, which onStop reads to
        // unregister it. Each onStart overwrites that field with a new instance.
        ConnectivityStatus.receiver = new NetworkReceiver(this);
        registerReceiver(ConnectivityStatus.receiver, intentFilter);
    }

    @Override
    protected void onStop() {
            super.onStop();
            // Unregisters what onStart registered, so each return to the map registers it again.
            // An unregister that fails throws IllegalArgumentException, and this catch absorbs it.
            try{
                unregisterReceiver(ConnectivityStatus.receiver);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // levelReceiver is registered in onCreate, so this instance releases it here.
        unregisterReceiver(levelReceiver);
    }
    }
