/*
 * Sends one statistic record to the back office. start keeps the context and enqueues the call
 * with this object as the callback. Neither callback does anything, so the caller never learns
 * whether the record arrived.
 */
package pt.iservices.charging.ws;

import android.content.Context;

import pt.iservices.charging.models.ServerStatus;
import pt.iservices.charging.models.StatisticInput;
import pt.iservices.charging.utils.AppConfigurations;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class call the back-office for new statistic
 */
public class ChargingStatisticStatus implements Callback<ServerStatus> {

    private Context context;

    /**
     * Receive a response from the back-office
     *
     * @param statisticInput A POST object for call back-office
     */
    public void start(final StatisticInput statisticInput, Context context) {
        this.context = context;
        final APIChargingBackoffice apiChargingBackoffice = RetrofitAPI.createRetrofit().create(APIChargingBackoffice.class);
        final Call<ServerStatus> serverStatusCall = apiChargingBackoffice.sendStatistic(AppConfigurations.apiVersion, statisticInput);
        serverStatusCall.enqueue(ChargingStatisticStatus.this);
    }

    /**
     * A successful reply and an HTTP error are handled the same way: nothing is shown or logged.
     */
    @Override
    public void onResponse(final Call<ServerStatus> call, final Response<ServerStatus> response) {

    }

    /**
     * A network or conversion failure is also dropped without any message.
     */
    @Override
    public void onFailure(final Call<ServerStatus> call, final Throwable t) {

    }
}
