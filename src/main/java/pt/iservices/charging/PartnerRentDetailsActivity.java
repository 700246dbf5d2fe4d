/*
 * Shows one rent of a partner, both received as Parcelable extras from the partner screen: name,
 * description, address, an image pager, a rating summary and a map marker. onMapReady reads the
 * rent that onCreate takes from the intent. Changing the stars opens a dialog that, on confirm,
 * posts the rating with the device's ANDROID_ID and a comment of at most 255 characters. Button
 * handlers share mLastClickTime, so a tap within one second of the last accepted tap is dropped.
 * sendStatistics posts events only when the "statistics" preference is true.
 */
package pt.iservices.charging;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import pt.iservices.charging.adapters.ViewPagerAdapterPartnerRentDetails;
import pt.iservices.charging.models.ChargingClientsResponse;
import pt.iservices.charging.models.RatingRentInput;
import pt.iservices.charging.models.RentResponse;
import pt.iservices.charging.models.StatisticInput;
import pt.iservices.charging.utils.AppConfigurations;
import pt.iservices.charging.utils.ContentType;
import pt.iservices.charging.utils.EventType;
import pt.iservices.charging.utils.Statistics;
import pt.iservices.charging.views.ChargingEditText;
import pt.iservices.charging.ws.ChargingRatingStatus;
import pt.iservices.charging.ws.ChargingStatisticStatus;

public class PartnerRentDetailsActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * PRODUTO_KEY and PARCEIRO_KEY are the extra keys PartnerDetailsActivity writes, holding the
     * rent and its partner.
     */
    static String PRODUTO_KEY = "produto";
    static String PARCEIRO_KEY = "parceiro";
    private GoogleMap mMap;
    ViewPager viewPager;
    RentResponse rent;
    ChargingClientsResponse client;
    /**
     * total_itens is the number of rent images; current_item is re-read from the pager before each
     * arrow step.
     */
    int current_item = 0;
    int total_itens = 0;
    Statistics statistics = new Statistics();
    long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_rent_details);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // The device's ANDROID_ID identifies the rater in RatingRentInput; it is final so the
        // rating listener can capture it.
        final String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        final RatingBar ratingBar = findViewById(R.id.ratingBar);
        viewPager = findViewById(R.id.viewpager);
        Intent intent = getIntent();
        final TextView text_nome_produto = findViewById(R.id.nome_titulo);
        final TextView tv_descricao = findViewById(R.id.tv_descricao);
        final TextView tv_morada = findViewById(R.id.tv_morada);
        ImageView logo_shop = findViewById(R.id.iv_logo_cliente);
        final TextView total_rate = findViewById(R.id.tv_totalrate);


        if (intent != null) {
            // rent and client are used from here on without null checks, including in onMapReady
            // and the button handlers.
            rent = intent.getParcelableExtra(PRODUTO_KEY);
            client = intent.getParcelableExtra(PARCEIRO_KEY);
            text_nome_produto.setText(rent.getProductName());
            if (rent.getPublicDescription() == null || rent.getPublicDescription().isEmpty()) {
                tv_descricao.setText(R.string.string_produto_info);
            } else {
                tv_descricao.setText(rent.getPublicDescription());
            }
            tv_morada.setText(rent.getLocation());
            ViewPagerAdapterPartnerRentDetails mCustomPagerAdapter = new ViewPagerAdapterPartnerRentDetails(this
                    , rent.getRentImages());
            // With zero or one image there is nothing to page, so both arrow buttons are hidden.
            if (rent.getRentImages().size() <= 1) {
                findViewById(R.id.btn_left).setVisibility(View.GONE);
                findViewById(R.id.btn_right).setVisibility(View.GONE);
            }
            total_itens = rent.getRentImages().size();
            viewPager.setAdapter(mCustomPagerAdapter);
            //DOWNLOAD IMAGENS NOME LOGO
            Picasso.get().load(AppConfigurations.getServiceURL() + client.getLogo()).into(logo_shop);
            // The average arrives as a String and is parsed only when present; otherwise the bar
            // keeps its layout value.
            if (rent.getRatingInfos().getEvaluation() != null) {
                ratingBar.setRating(Float.valueOf(rent.getRatingInfos().getEvaluation()));
            }
            // The count is a String parsed as an int: 0 shows the "no ratings" text, 1 the
            // singular word, and any other value the plural, e.g. 3 gives "3 " followed by the
            // plural string.
            int total_evaluation = Integer.parseInt(rent.getRatingInfos().getTotalEvaluations());
            if (total_evaluation == 0) {
                total_rate.setText(R.string.string_nenhuma_avaliacao);
            } else if (total_evaluation == 1) {
                total_rate.setText(String.format("%d %s", total_evaluation, getString(R.string.string_avaliacao)));

            } else {
                total_rate.setText(String.format("%d %s", total_evaluation, getString(R.string.string_avaliacoes)));
            }


        }

        //RATING DAS ESTRELAS

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {


                // The comment field sits in a FrameLayout so its 50 px side margins apply inside
                // the dialog; LengthFilter caps it at 255 characters.
                final ChargingEditText input = new ChargingEditText(PartnerRentDetailsActivity.this);
                input.setHint(R.string.string_rating_opiniao);
                input.setTextSize(15);
                input.setBackgroundResource(R.drawable.customborder);
                FrameLayout container = new FrameLayout(PartnerRentDetailsActivity.this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.leftMargin = 50;
                params.rightMargin = 50;
                input.setLayoutParams(params);
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
                container.addView(input);

                // The regex matches only when the float text has a non-zero fraction: "3.5"
                // matches and shows 3.5, while "3.0" fails because the digits after the point must
                // be 1-9, so (int) gives 3.
                boolean decimal = String.valueOf(rating).matches("[-+]?[0-9]*\\.?[1-9]+");
                String dada = getString(R.string.string_avaliacao_dada) + " ";
                if (decimal) {
                    dada = dada + String.valueOf(rating) + "\u2605";
                } else {
                    dada = dada + String.valueOf((int) rating) + "\u2605";
                }
                AlertDialog.Builder alert = new AlertDialog.Builder(PartnerRentDetailsActivity.this)
                        .setMessage(dada)
                        .setView(container)
                        .setPositiveButton(R.string.string_sim, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The cast truncates, so a 3.5 star rating is posted as 3; the
                                // comment is the field's text at the moment of confirming.
                                RatingRentInput rating_input = new RatingRentInput(Integer.valueOf(rent.getRentId()), android_id, (int) rating, input.getText().toString());
                                new ChargingRatingStatus().start(rating_input, PartnerRentDetailsActivity.this);
                                sendStatistics(EventType.RATE, Integer.valueOf(rent.getRentId()), ContentType.RENT);
                                // The count is recomputed from rent's unchanged total, so each
                                // confirmation shows that total plus one with the plural word.
                                int rate = Integer.parseInt(rent.getRatingInfos().getTotalEvaluations());
                                rate++;
                                total_rate.setText(rate + " " + getString(R.string.string_avaliacoes));
                            }
                        })
                        .setNegativeButton(getString(R.string.string_negative_dialog_button), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                alert.show();
            }
        });

    }

    /**
     * Hands the rent to MapsActivity under its RENT_KEY.
     */
    public void open_fullscreen(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(this, MapsActivity.class);
        intent.putExtra(MapsActivity.RENT_KEY, rent);
        startActivity(intent);

    }


    /**
     * The shared text has the product, its location, then the latitude and longitude joined by a
     * comma after the location label, then the download message.
     */
    public void Share(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        sendStatistics(EventType.SHARE, Integer.valueOf(rent.getRentId()), ContentType.RENT);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.string_partilha_produto) + " " + rent.getProductName() + " " + getString(R.string.string_partilha_encontra_se)
                + " " + rent.getLocation() + ".\n" + getString(R.string.string_partilha_localizacao) + rent.getLatitude() + "," + rent.getLongitude() + "\n" + getString(R.string.string_download_aplicacao));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.string_share)));

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Coordinates are Strings parsed with Double.valueOf; a type containing "powerbank" picks
        // the iv_icon_pw marker and any other type picks iv_icon_ec.
        LatLng position = new LatLng(Double.valueOf(rent.getLatitude()), Double.valueOf(rent.getLongitude()));
        if (rent.getType().contains("powerbank")) {
            // showInfoWindow opens the marker's title and address bubble at once.
            mMap.addMarker(new MarkerOptions().position(position).title(rent.getProductName()).snippet(rent.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.iv_icon_pw))).showInfoWindow();
        } else {
            mMap.addMarker(new MarkerOptions().position(position).title(rent.getProductName()).snippet(rent.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.iv_icon_ec))).showInfoWindow();
        }
        // Animate the camera to the position with a zoom of 12.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 12));

    }

    /**
     * Same as the partner screen's report action, but the reason label comes from a string
     * resource.
     */
    public void report_issue(View view) {

        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(this, ContactFormActivity.class);
        intent.putExtra(ContactFormActivity.MOTIVO, getString(R.string.string_reportar_problema));
        intent.putExtra(ContactFormActivity.MOTIVO_CONTATO,"report_issue");
        startActivity(intent);

    }

    /**
     * Steps the pager right, stopping at the last image (index total_itens - 1). current_item is
     * first taken from the pager, which the user can also swipe.
     */
    public void move_right(View view) {
        current_item = viewPager.getCurrentItem();
        if (current_item < total_itens - 1) {
            current_item++;
            viewPager.setCurrentItem(current_item);
        }

    }

    /**
     * Mirror of move_right, stopping at index 0; re-reading the pager first keeps swipes in step,
     * and these arrows are not debounced.
     */
    public void move_left(View view) {
        current_item = viewPager.getCurrentItem();
        if (current_item > 0) {

            current_item--;
            viewPager.setCurrentItem(current_item);
        }
    }


    /**
     * Same gate as the partner screen: nothing is sent unless the private "pref" flag "statistics"
     * is true.
     */
    public void sendStatistics(EventType event, int idPartnerOrRent, ContentType ctype) {
        SharedPreferences prefe = getSharedPreferences("pref", MODE_PRIVATE);
        boolean aAssinalar = prefe.getBoolean("statistics", false);
        if (!aAssinalar) {
            return;
        }
        StatisticInput statistic = new StatisticInput(statistics.getDevice_model(), statistics.getDevice_name(), statistics.getSystem_os(), ctype.getCode(), idPartnerOrRent, event.getCode());
        new ChargingStatisticStatus().start(statistic, PartnerRentDetailsActivity.this);
    }

    /**
     * The map label joins product name, partner name and location with spaces.
     */
    public void open_google_maps(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        launchGoogleMaps(this, Double.valueOf(rent.getLatitude()), Double.valueOf(rent.getLongitude()), rent.getProductName() + " " + client.getName() + " " + rent.getLocation());
    }

    /**
     * Builds a geo URI whose query is "lat,lng(label)", with the label passed through Uri.encode
     * so spaces and parentheses cannot break it. For example, 38.7, -9.1 and "A B" give
     * geo:0,0?q=38.7,-9.1(A%20B). The intent does not set FLAG_ACTIVITY_NEW_TASK, which
     * startActivity needs from a non-Activity context, so context is expected to be an Activity.
     */
    public static void launchGoogleMaps(Context context, double latitude, double longitude, String query) {
        Uri intentUri = Uri.parse("geo:0,0?q=" + Double.toString(latitude) + "," + Double.toString(longitude) + "(" + Uri.encode(query) + ")");
        Intent mapsIntent = new Intent(Intent.ACTION_VIEW, intentUri);
        mapsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mapsIntent);
    }
}
