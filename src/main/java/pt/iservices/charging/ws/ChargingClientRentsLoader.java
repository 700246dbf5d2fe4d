/*
 * Fetches the rent data for one client and hands it to a listener. start stores the listener and
 * the activity, then turns the activity's loading state on. It wraps the client id in a
 * RentsClient, picks the device language and enqueues the call with this object as the callback.
 * onResponse passes a successful body on and clears the loading state. onFailure clears it only
 * after a delay. One instance holds one listener and one activity, so calling start again replaces
 * both.
 */
package pt.iservices.charging.ws;

import android.os.Handler;

import java.util.Locale;

import pt.iservices.charging.BaseActivity;
import pt.iservices.charging.models.ChargingClientsResponse;
import pt.iservices.charging.models.RentsClient;
import pt.iservices.charging.utils.AppConfigurations;
import pt.iservices.charging.utils.OnServerClientResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargingClientRentsLoader implements Callback<ChargingClientsResponse> {

    /**
     * The activity that shows the loading state
     */
    private BaseActivity mBaseActivity;

    /**
     * This object contain the event
     */
    private OnServerClientResponse mOnServerClientResponse;

    /**
     * Load the data from the api
     */
    public void start(final int client, final BaseActivity activity, final OnServerClientResponse listener) {
        mOnServerClientResponse = listener;
        mBaseActivity = activity;
        // The loading state is turned on before the request is sent. Both callbacks are what
        // switch it off again.
        mBaseActivity.setLoadingState(true);
        final APIChargingBackoffice apiChargingBackoffice = RetrofitAPI.createRetrofit().create(APIChargingBackoffice.class);
        final RentsClient rent = new RentsClient(client);
        // The device's language code is sent as the "language" header, and "pt" is used when the
        // code is null.
        String lang = Locale.getDefault().getLanguage();
        if(lang == null) {
            lang = "pt";
        }
        final Call<ChargingClientsResponse> chargingClientResponse = apiChargingBackoffice.getListOfRentsByClient(lang, AppConfigurations.apiVersion, rent);
        chargingClientResponse.enqueue(ChargingClientRentsLoader.this);
    }

    @Override
    public void onResponse(final Call<ChargingClientsResponse> call, final Response<ChargingClientsResponse> response) {
        // A successful body goes to the listener even when it is null. A non-2xx reply only prints
        // its error body.
        if (response != null && response.isSuccessful()) {
            final ChargingClientsResponse chargingClientsResponses = response.body();
            if (mOnServerClientResponse != null) {
                mOnServerClientResponse.onChargingClientRentsListReceived(chargingClientsResponses);
            }
        } else {
            System.out.println(response.errorBody());
        }
        // The loading state is cleared after both the success branch and the error branch.
        mBaseActivity.setLoadingState(false);
    }

    @Override
    public void onFailure(final Call<ChargingClientsResponse> call, final Throwable t) {
        // On a network or conversion failure the listener is never called. The loading state stays
        // on for 10000 ms, 10 seconds, before a Handler clears it.
        new Handler().postDelayed(new Runnable() {
                                                 public void run() {
                                                     mBaseActivity.setLoadingState(false);
                                                 }
                                             },
                10000);
    }
}
