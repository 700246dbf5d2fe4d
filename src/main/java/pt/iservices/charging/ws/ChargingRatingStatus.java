/*
 * Sends a rating to the back office and shows a toast for the outcome. start keeps the context and
 * enqueues the call with this object as the callback. onResponse picks the message from the status
 * in a successful reply: OK, UPDATED or ERROR. An HTTP error or a failure shows the rating error.
 */
package pt.iservices.charging.ws;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import pt.iservices.charging.R;
import pt.iservices.charging.models.RatingRentInput;
import pt.iservices.charging.models.ServerStatus;
import pt.iservices.charging.utils.AppConfigurations;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargingRatingStatus implements Callback<ServerStatus> {

    private Context context;

    /**
     * Receive a response from the back-office
     *
     * @param ratingRentInput For call the back-office
     */
    public void start(final RatingRentInput ratingRentInput, Context context) {
        // The stored context is what the callbacks use to show their toasts.
        this.context = context;
        final APIChargingBackoffice apiChargingBackoffice = RetrofitAPI.createRetrofit().create(APIChargingBackoffice.class);
        final Call<ServerStatus> serverStatusCall = apiChargingBackoffice.sendRate(AppConfigurations.apiVersion, ratingRentInput);
        serverStatusCall.enqueue(ChargingRatingStatus.this);
    }

    @Override
    public void onResponse(final Call<ServerStatus> call, final Response<ServerStatus> response) {
        if (response.isSuccessful()) {
            // The status is read straight from the body, so a successful reply is expected to
            // carry one.
            final ServerStatus api = response.body();
            // Other status values show nothing; an HTTP error shows the rating error below.
            switch (api.getStatus()) {
                case OK:
                    Toast.makeText(context, R.string.string_rating_ok, Toast.LENGTH_SHORT).show();
                    break;
                case UPDATED:
                    Toast.makeText(context, R.string.string_rating_update, Toast.LENGTH_SHORT).show();
                    break;
                case ERROR:
                    Toast.makeText(context, R.string.string_rating_error, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(context, R.string.string_rating_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(final Call<ServerStatus> call, final Throwable t) {
        // A failure is logged and shown as the rating error.
        Log.e("error", t.getMessage());
        Toast.makeText(context, R.string.string_rating_error, Toast.LENGTH_SHORT).show();
    }
}
