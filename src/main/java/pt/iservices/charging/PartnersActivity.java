/*
 * Shows the partner list as a grid and opens a partner's details on tap. onCreate puts the screen
 * in its loading state and starts ChargingClientsLoader with a callback. When the callback gets a
 * non-null list, it binds an AdapterPartners to the grid, leaves the loading state and attaches
 * the tap handler. A tap that comes within 1000 ms of the last accepted one is ignored. Otherwise,
 * if the "statistics" preference in the "pref" store is true, a visit event for the partner's id
 * is sent through ChargingStatisticStatus, and then PartnerDetailsActivity starts with that id as
 * an extra.
 */
package pt.iservices.charging;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.util.List;

import pt.iservices.charging.adapters.AdapterPartners;
import pt.iservices.charging.models.ChargingClientsResponse;
import pt.iservices.charging.models.StatisticInput;
import pt.iservices.charging.utils.ContentType;
import pt.iservices.charging.utils.EventType;
import pt.iservices.charging.utils.OnServerClientsResponse;
import pt.iservices.charging.utils.Statistics;
import pt.iservices.charging.ws.ChargingClientsLoader;
import pt.iservices.charging.ws.ChargingStatisticStatus;

public class PartnersActivity extends BaseActivity {

    private GridView gridview = null;
    /**
     * Time of the last accepted tap, in SystemClock.elapsedRealtime milliseconds; starting at 0
     * lets the first tap through once the device has been up for more than a second.
     */
    long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partners);

        activityContainerView = (RelativeLayout) findViewById(R.id.rlContainer);
        setLoadingState(true);


        // The grid is filled only from this callback, so the loading state stays on until the
        // reply arrives.
        new ChargingClientsLoader().start(this, onServerClientsResponse());
    }

    private OnServerClientsResponse onServerClientsResponse() {

        return new OnServerClientsResponse() {
            @Override
            public void onChargingClientsListReceived(List<ChargingClientsResponse> chargingClientsResponses) {

                // On a null list nothing is bound and setLoadingState(false) is not called, so the
                // screen stays in its loading state.
                if(chargingClientsResponses != null) {
                    gridview = (GridView) findViewById(R.id.gridview);
                    gridview.setAdapter(new AdapterPartners(PartnersActivity.this, chargingClientsResponses));
                    setLoadingState(false);
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                            // Preventing multiple clicks, using threshold of 1 second
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                                    return;
                                }
                                // Example: with taps at 5000 ms and 5600 ms, the second gives 600
                                // < 1000 and returns; a tap at 6100 ms gives 1100 and passes.
                                mLastClickTime = SystemClock.elapsedRealtime();

                                Intent intent = new Intent(PartnersActivity.this, PartnerDetailsActivity.class);
                                // The item is read back from the grid's adapter, which is the
                                // AdapterPartners set above, so the cast holds.
                                ChargingClientsResponse model = (ChargingClientsResponse) gridview.getAdapter().getItem(position);
                                //Statistics
                                SharedPreferences prefs = PartnersActivity.this.getSharedPreferences
                                        ("pref", MODE_PRIVATE);
                                // Statistics are off unless the "statistics" key was stored as
                                // true; SettingsActivity writes that key.
                                Boolean stats = prefs.getBoolean("statistics",false);
                                if (stats){
                                    Statistics statistics = new Statistics();
                                    // The partner's id becomes the content id of a visit event
                                    // tagged as partner content.
                                    StatisticInput statisticInput = new StatisticInput(statistics.getDevice_model(),statistics.getDevice_name(),statistics.getSystem_os(),ContentType.PARTNER.getCode(), Integer.valueOf(model.getId()),EventType.VISIT.getCode());
                                    new ChargingStatisticStatus().start(statisticInput, PartnersActivity.this);
                                }

                                // The details screen receives the same id under PARCEIRO_KEY, and
                                // it is started whether or not a statistic was sent.
                                intent.putExtra(PartnerDetailsActivity.PARCEIRO_KEY, model.getId());
                                PartnersActivity.this.startActivity(intent);

                            }
                    });
                }
            }
        };
    }

}
