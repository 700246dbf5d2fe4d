package pt.iservices.charging.ws;

import android.content.Context;

import pt.iservices.charging.models.ContactInput;
import pt.iservices.charging.models.ServerStatus;
import pt.iservices.charging.utils.OnServerStatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class call the back-office for new contact msg
 */
public class ChargingContactStatus implements Callback<ServerStatus> {

    /**
     * This object contain the reference to the server response event
     */
    OnServerStatusResponse mOnServerStatusResponse;
    private Context context;

    /**
     * Receive a response from the back-office
     *
     * @param contactInput A POST object for call back-office
     */
    public void start(final ContactInput contactInput, Context context) {
        this.context = context;
        final APIChargingBackoffice apiChargingBackoffice = RetrofitAPI.createRetrofit().create(APIChargingBackoffice.class);
        // Sent with the API version only, without a language header.
        final Call<ServerStatus> serverStatusCall = apiChargingBackoffice.sendContact("v2", contactInput);
        serverStatusCall.enqueue(ChargingContactStatus.this);
    }

    /**
     * The reply is ignored and so is any failure. The caller gets no result for the contact
     * message.
     */
    @Override
    public void onResponse(final Call<ServerStatus> call, final Response<ServerStatus> response) {

    }

    @Override
    public void onFailure(final Call<ServerStatus> call, final Throwable t) {
    }
}
