/*
 * Fetches the full list of clients and hands it to a listener. start stores the listener and the
 * activity, picks the device language and enqueues the call with this object as the callback.
 * Unlike the rents loader, start does not turn the loading state on itself. The callbacks still
 * switch it off: at once on any response, or 10 seconds after a failure.
 */
package pt.iservices.charging.ws;

import android.os.Handler;

import java.util.List;
import java.util.Locale;

import pt.iservices.charging.BaseActivity;
import pt.iservices.charging.models.ChargingClientsResponse;
import pt.iservices.charging.utils.AppConfigurations;
import pt.iservices.charging.utils.OnServerClientsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargingClientsLoader implements Callback<List<ChargingClientsResponse>> {

    /**
     * The activity that shows the loading state
     */
    private BaseActivity mBaseActivity;

    /**
     * This object contain the event
     */
    private OnServerClientsResponse mOnServerClientsResponse;

    /**
     * Load the data from the api
     */
    public void start(final BaseActivity activity, final OnServerClientsResponse listener) {
        mOnServerClientsResponse = listener;
        mBaseActivity = activity;
        final APIChargingBackoffice apiChargingBackoffice = RetrofitAPI.createRetrofit().create(APIChargingBackoffice.class);
        // The device's language code becomes the "language" header, and "pt" is used when it is
        // null.
        String lang = Locale.getDefault().getLanguage();
        if(lang == null) {
            lang = "pt";
        }
        final Call<List<ChargingClientsResponse>> chargingClientResponse = apiChargingBackoffice.getListOfClients(lang, AppConfigurations.apiVersion);
        chargingClientResponse.enqueue(ChargingClientsLoader.this);
    }

    @Override
    public void onResponse(final Call<List<ChargingClientsResponse>> call, final Response<List<ChargingClientsResponse>> response) {
        // On success the body, which may be null or empty, goes straight to the listener. A
        // non-2xx reply only prints its error body.
        if (response != null && response.isSuccessful()) {
            final List<ChargingClientsResponse> chargingClientsResponses = response.body();
            if(mOnServerClientsResponse != null){
                mOnServerClientsResponse.onChargingClientsListReceived(chargingClientsResponses);
            }
        } else {
            System.out.println(response.errorBody());
        }
        // The loading state is cleared whether or not the call succeeded.
        mBaseActivity.setLoadingState(false);
    }

    @Override
    public void onFailure(final Call<List<ChargingClientsResponse>> call, final Throwable t) {
        // A failure never reaches the listener. The loading state is cleared after a 10000 ms
        // delay posted through a Handler.
        new Handler().postDelayed(new Runnable() {
                                                 public void run() {
                                                     mBaseActivity.setLoadingState(false);
                                                 }
                                             },
                10000);
    }
}
