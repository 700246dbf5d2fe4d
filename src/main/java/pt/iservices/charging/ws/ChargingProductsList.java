/*
 * Requests every product line in a given language and passes a non-empty result to a listener.
 * start stores the listener and the activity and enqueues the call with this object as the
 * callback. It does not turn the loading state on itself. The callbacks turn it off: at once on
 * any response, or 10 seconds after a failure.
 */
package pt.iservices.charging.ws;

import android.os.Handler;

import java.util.List;

import pt.iservices.charging.BaseActivity;
import pt.iservices.charging.models.AllChargingProduts;
import pt.iservices.charging.utils.AppConfigurations;
import pt.iservices.charging.utils.OnServerAllProductsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargingProductsList implements Callback<List<AllChargingProduts>> {

    /**
     * The activity that shows the loading state
     */
    private BaseActivity mBaseActivity;

    /**
     * This object contain the event
     */
    private OnServerAllProductsResponse mOnServerProductsResponse;

    /**
     * Receive a response from the back-office
     *
     * @param language For filter response in a defined language in the back-office
     */
    public void start(final String language, final BaseActivity activity, final OnServerAllProductsResponse listener) {
        mOnServerProductsResponse = listener;
        mBaseActivity = activity;
        final APIChargingBackoffice apiChargingBackoffice = RetrofitAPI.createRetrofit().create(APIChargingBackoffice.class);
        // The language comes from the caller here, not from the device locale as in the other
        // loaders.
        final Call<List<AllChargingProduts>> allChargingProductsCall = apiChargingBackoffice.getAllChargingSolutions(language, AppConfigurations.apiVersion);
        allChargingProductsCall.enqueue(ChargingProductsList.this);
    }

    @Override
    public void onResponse(final Call<List<AllChargingProduts>> call, final Response<List<AllChargingProduts>> response) {
        // An HTTP error only prints its error body. The listener is not called.
        if (response.isSuccessful()) {
            final List<AllChargingProduts> serverAllProducts = response.body();
            // A null or empty list never reaches the listener, so the listener is called only when
            // there is at least one product line.
            if (mOnServerProductsResponse != null && serverAllProducts != null && serverAllProducts.size() > 0) {
                mOnServerProductsResponse.onAllChargingProductsList(serverAllProducts);
            }
        } else {
            System.out.println(response.errorBody());
        }
        // This runs after both branches, so any response clears the loading state.
        mBaseActivity.setLoadingState(false);
    }

    @Override
    public void onFailure(final Call<List<AllChargingProduts>> call, final Throwable t) {
        // A failure clears the loading state after 10000 ms, 10 seconds, through a Handler, and
        // the listener is not called.
        new Handler().postDelayed(new Runnable() {
                                      public void run() {
                                         mBaseActivity.setLoadingState(false);
                                     }
                                 },
                10000);
    }
}
