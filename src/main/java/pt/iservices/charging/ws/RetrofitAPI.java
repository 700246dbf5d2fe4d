package pt.iservices.charging.ws;

import pt.iservices.charging.utils.AppConfigurations;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the back-office at AppConfigurations.getServiceURL(), reading
 * and writing JSON with Gson.
 */
public class RetrofitAPI {

    public static Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(AppConfigurations.getServiceURL())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
