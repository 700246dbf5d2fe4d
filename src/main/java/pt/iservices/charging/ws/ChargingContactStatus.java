package pt.iservices.charging.ws;

import android.content.Context;
import android.widget.Toast;

import pt.iservices.charging.R;
import pt.iservices.charging.models.ContactInput;
import pt.iservices.charging.models.ServerStatus;
import pt.iservices.charging.utils.AppConfigurations;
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
        final Call<ServerStatus> serverStatusCall = apiChargingBackoffice.sendContact(AppConfigurations.apiVersion, contactInput);
        serverStatusCall.enqueue(ChargingContactStatus.this);
    }

    /**
     * Tells the user with a short toast whether the back office took the contact message.
     */
    @Override
    public void onResponse(final Call<ServerStatus> call, final Response<ServerStatus> response) {
        Toast.makeText(context, response.isSuccessful() ? R.string.string_envio_sucesso : R.string.string_envio_erro, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(final Call<ServerStatus> call, final Throwable t) {
        Toast.makeText(context, R.string.string_envio_erro, Toast.LENGTH_SHORT).show();
    }
}
