/*
 * Fetches the available charge spots and passes a non-empty list to a listener. start stores the
 * listener, picks the device language and enqueues the call with this object as the callback.
 * Unlike the other loaders, it takes no activity and has no loading state to clear. A failure only
 * prints the stack trace.
 */
package pt.iservices.charging.ws;

import java.util.List;
import java.util.Locale;

import pt.iservices.charging.models.ChargingProductResponse;
import pt.iservices.charging.utils.AppConfigurations;
import pt.iservices.charging.utils.OnServerProductsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargingProductsLoader implements Callback<List<ChargingProductResponse>> {

    /**
     * This object contain the event
     */
    OnServerProductsResponse mOnServerProductsResponse;

    /**
     * Receive a response from the back-office
     */
    public void start(final OnServerProductsResponse listener) {
        // Load list of products by type
        mOnServerProductsResponse = listener;
        final APIChargingBackoffice apiChargingBackoffice = RetrofitAPI.createRetrofit().create(APIChargingBackoffice.class);
        // The device's language code becomes the "language" header, and "pt" is used when it is
        // null.
        String lang = Locale.getDefault().getLanguage();
        if(lang == null) {
            lang = "pt";
        }
        final Call<List<ChargingProductResponse>> productsTypeCall = apiChargingBackoffice.getListOfProductsByType(lang, AppConfigurations.apiVersion);
        productsTypeCall.enqueue(ChargingProductsLoader.this);
    }

    @Override
    public void onResponse(final Call<List<ChargingProductResponse>> call, final Response<List<ChargingProductResponse>> response) {
        if (response.isSuccessful()) {
            final List<ChargingProductResponse> serverProducts = response.body();
            // Only a non-null list with at least one element reaches the listener. An empty reply
            // is dropped without notice.
            if (mOnServerProductsResponse != null && serverProducts != null && serverProducts.size() > 0) {
                mOnServerProductsResponse.onChargingProductsListReceived(serverProducts);
            }
        } else {
            System.out.println(response.errorBody());
        }
    }

    @Override
    public void onFailure(final Call<List<ChargingProductResponse>> call, final Throwable t) {
        // The listener is never told of a failure.
        t.printStackTrace();
    }
}
