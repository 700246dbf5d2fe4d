/*
 * Shows one partner's details after fetching them by the id passed in the intent. onCreate starts
 * ChargingClientRentsLoader with that id and the callback from onServerClientResponse. When a
 * non-null partner arrives, the callback fills the name, logo, description and a grid of the
 * partner's rents, copies phone, site and email into fields, and greys out rows that have no
 * value. The click handlers read those fields and share mLastClickTime, so a tap within one second
 * of the last accepted tap is dropped. sendStatistics posts an event only when the "statistics"
 * preference is true.
 */
package pt.iservices.charging;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import pt.iservices.charging.adapters.AdapterPartnerDetails;
import pt.iservices.charging.adapters.ExpandableHeightGridView;
import pt.iservices.charging.models.ChargingClientsResponse;
import pt.iservices.charging.models.RentResponse;
import pt.iservices.charging.models.StatisticInput;
import pt.iservices.charging.utils.AppConfigurations;
import pt.iservices.charging.utils.ContentType;
import pt.iservices.charging.utils.EventType;
import pt.iservices.charging.utils.OnServerClientResponse;
import pt.iservices.charging.utils.Statistics;
import pt.iservices.charging.ws.ChargingClientRentsLoader;
import pt.iservices.charging.ws.ChargingStatisticStatus;

public class PartnerDetailsActivity extends BaseActivity {

    /**
     * Extra key for the partner id, sent as a String and parsed with Integer.parseInt in onCreate.
     */
    static String PARCEIRO_KEY = "parceiro";
    ChargingClientsResponse client = null;
    String name;
    /**
     * Set only by the response callback, so it is null until the partner arrives; site, email and
     * call reach their getId() calls only when url, email or num is non-empty, and those are set
     * in the same callback.
     */
    ChargingClientsResponse chargingClientsResponse;
    RentResponse rent;
    /**
     * email, num and url are null before the response; every handler treats null the same as an
     * empty string and shows its "empty" dialog.
     */
    String email;
    String i;
    String num;
    String url;
    Statistics statistics = new Statistics();
    /**
     * elapsedRealtime of the last accepted tap, shared by the grid and every button; ignored taps
     * do not move it, so with an accepted tap at 5000 ms a tap at 5600 is dropped (600 < 1000) and
     * one at 6100 is accepted (1100).
     */
    long mLastClickTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_details);
        activityContainerView = (RelativeLayout) findViewById(R.id.rlContainer);
        Intent intent = getIntent();

        if (intent != null) {
            // The extra must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise, and also when the extra is absent and
            // getStringExtra returns null.
            int parceiro_recebido = Integer.parseInt(intent.getStringExtra(PARCEIRO_KEY));
            activityContainerView = (RelativeLayout) findViewById(R.id.rlContainer);
            // The loading state is cleared in the callback once the grid has its adapter.
            setLoadingState(true);
            new ChargingClientRentsLoader().start(parceiro_recebido, this, onServerClientResponse());

        }
    }

    private OnServerClientResponse onServerClientResponse() {
        return new OnServerClientResponse() {
            @Override
            public void onChargingClientRentsListReceived(ChargingClientsResponse partner) {
                // A null partner is ignored, so the views stay unfilled and the contact fields
                // stay null.
                if (partner != null) {
                    chargingClientsResponse = partner;
                    TextView text_client_name = findViewById(R.id.nome_client);
                    TextView tv_descricao=findViewById(R.id.tv_descricao);
                    ImageView logo_client = findViewById(R.id.iv_cliente);
                    num = partner.getPhone();
                    url = partner.getSiteURL();
                    email = partner.getEmail();
                    name = partner.getName();
                    text_client_name.setText(partner.getName());

                    //DOWNLOAD IMAGENS

                    Picasso.get().load(AppConfigurations.getServiceURL() + partner.getLogo()).into(logo_client);

                    // A null or empty description falls back to a default string resource.
                    if (partner.getDescription() == null || partner.getDescription().equals("")) {
                        tv_descricao.setText(R.string.string_partner_description);

                    } else {
                        tv_descricao.setText(partner.getDescription());

                    }

                    final ExpandableHeightGridView gridview = findViewById(R.id.gridview_parceiro);
                    gridview.setAdapter(new AdapterPartnerDetails(PartnerDetailsActivity.this
                            , partner.getRents()));
                    gridview.setExpanded(true);
                    setLoadingState(false);
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();
                            // AdapterView.getItemAtPosition returns the adapter's getItem for the
                            // same position, so rent and the Parcelable extra below are the same
                            // object.
                            rent = (RentResponse) gridview.getAdapter().getItem(position);
                            // The rent id is held as a String and parsed here, so it must be
                            // numeric.
                            sendStatistics(EventType.VISIT, Integer.valueOf(rent.getRentId()), ContentType.RENT);
                            Intent intent = new Intent(PartnerDetailsActivity.this, PartnerRentDetailsActivity.class);
                            // PartnerRentDetailsActivity reads both extras back with
                            // getParcelableExtra, so the whole partner travels with the rent.
                            intent.putExtra(PartnerRentDetailsActivity.PRODUTO_KEY, (Parcelable) parent.getItemAtPosition(position));
                            intent.putExtra(PartnerRentDetailsActivity.PARCEIRO_KEY, partner);
                            startActivity(intent);
                        }
                    });


                    // Runs after num, url and email are set, with the same values the click
                    // handlers later check.
                    VerifyDetailsPartner(num, url, email);

                }

            }


        };
    }

    /**
     * Empty url shows a dialog and sends no statistic; otherwise the event is logged and the url
     * is opened as given with ACTION_VIEW.
     */
    public void site(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (url == null || url.isEmpty()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage(R.string.string_empty_site_dialog);
            alert.show();
        } else {
            sendStatistics(EventType.SITE, Integer.valueOf(chargingClientsResponse.getId()), ContentType.PARTNER);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        }

    }


    public void email(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (email == null || email.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.string_email_empty_dialog);
            builder.show();
        } else {
            sendStatistics(EventType.EMAIL, Integer.valueOf(chargingClientsResponse.getId()), ContentType.PARTNER);
            // Uri.fromParts builds a mailto URI from the address; the chooser lets the user pick
            // the mail app.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        }

    }

    public void call(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (num == null || num.isEmpty()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage(R.string.string_phone_empty_dialog);
            alert.show();
        } else {

            // Asks for confirmation first; the statistic and the dialer run only on the positive
            // button, and ACTION_DIAL only fills in the number without placing the call.
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.string_dialog_message) + num)
                    .setPositiveButton("sim", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sendStatistics(EventType.CALL, Integer.valueOf(chargingClientsResponse.getId()), ContentType.PARTNER);
                            Intent telefone = new Intent(Intent.ACTION_DIAL);
                            telefone.setData(Uri.parse("tel:" + num));
                            startActivity(telefone);

                        }
                    })
                    .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }

    }

    /**
     * Needs chargingClientsResponse, so it does nothing until the partner response has arrived.
     */
    public void Share(View view) {
        if (chargingClientsResponse == null || SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        sendStatistics(EventType.SHARE, Integer.valueOf(chargingClientsResponse.getId()), ContentType.PARTNER);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The shared text is the share prefix, a space, the partner name, a newline and the
        // download message.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.string_partilhar_parceiro) + " " + name+"\n" + getString(R.string.string_download_aplicacao));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.string_share)));

    }

    /**
     * Sends no statistic; opens the contact form with a fixed reason label and the "report_issue"
     * code.
     */
    public void report_issue(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(this, ContactFormActivity.class);
        intent.putExtra(ContactFormActivity.MOTIVO, "Reportar um problema");
        intent.putExtra(ContactFormActivity.MOTIVO_CONTATO,"report_issue");
        startActivity(intent);
    }

    /**
     * Reads "statistics" from the private "pref" preferences with default false, so nothing is
     * sent unless that flag is true. It then builds a StatisticInput from the device model, name
     * and OS plus the content and event codes, and starts ChargingStatisticStatus without waiting
     * for a result.
     */
    public void sendStatistics(EventType event, int idPartnerOrRent, ContentType ctype) {
        SharedPreferences prefe = getSharedPreferences("pref", MODE_PRIVATE);
        boolean aAssinalar = prefe.getBoolean("statistics", false);
        if (!aAssinalar) {
            return;
        }
        StatisticInput statistic = new StatisticInput(statistics.getDevice_model(), statistics.getDevice_name(), statistics.getSystem_os(), ctype.getCode(), idPartnerOrRent, event.getCode());
        new ChargingStatisticStatus().start(statistic, PartnerDetailsActivity.this);
    }

    /**
     * For each null or empty value, makes its row unclickable and paints it grey; nothing here
     * turns a row back on.
     */
    public void VerifyDetailsPartner(String num, String url, String email) {

        final LinearLayout ll_contact = findViewById(R.id.ll_contact);
        final LinearLayout ll_email = findViewById(R.id.ll_email);
        final LinearLayout ll_web = findViewById(R.id.ll_web);
        if (num == null || num.isEmpty()) {
            ll_contact.setClickable(false);
            findViewById(R.id.ll_contact).setBackgroundColor(getResources().getColor(R.color.cinzento));
        }
        if (url == null || url.isEmpty()) {
            ll_web.setClickable(false);
            findViewById(R.id.ll_web).setBackgroundColor(getResources().getColor(R.color.cinzento));
        }
        if (email == null || email.isEmpty()) {

            ll_email.setClickable(false);
            findViewById(R.id.ll_email).setBackgroundColor(getResources().getColor(R.color.cinzento));
        }
    }
}
