package pt.iservices.charging.ws;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import pt.iservices.charging.utils.AppConfigurations;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the back-office at AppConfigurations.getServiceURL(), reading
 * and writing JSON with Gson. Answers are delivered on the main thread, since the callers update
 * their views and post Handlers from them.
 */
public class RetrofitAPI {

    public static Retrofit createRetrofit() {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(AppConfigurations.getServiceURL())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .build();
    }
}
