/*
 * Declares the back-office endpoints as a Retrofit interface. Each loader and status class in this
 * package builds it with RetrofitAPI.createRetrofit().create and enqueues one call, passing itself
 * as the callback. The three list reads and the rents read send a "language" header. The contact,
 * statistic and rating calls send a request body and get back a ServerStatus.
 */
package pt.iservices.charging.ws;

import java.util.List;

import pt.iservices.charging.models.AllChargingProduts;
import pt.iservices.charging.models.ChargingClientsResponse;
import pt.iservices.charging.models.ChargingProductResponse;
import pt.iservices.charging.models.ContactInput;
import pt.iservices.charging.models.RatingRentInput;
import pt.iservices.charging.models.RentsClient;
import pt.iservices.charging.models.ServerStatus;
import pt.iservices.charging.models.StatisticInput;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * EndPoints, methods
 */
public interface APIChargingBackoffice {

    /**
     * Every path carries an apiVersion segment, and the callers in this package pass
     * AppConfigurations.apiVersion. This call is a POST even though it sends no body.
     */
    @POST("api/{apiVersion}/app/product_lines/get.php")
    Call<List<AllChargingProduts>> getAllChargingSolutions(@Header("language") final String language, @Path("apiVersion") final String apiVersion);

    /**
     * This is the only GET in the interface. It returns the charge spots that
     * ChargingProductsLoader hands to its listener.
     */
    @GET("api/{apiVersion}/app/charge_spots/get_available.php")
    Call<List<ChargingProductResponse>> getListOfProductsByType(@Header("language") final String language, @Path("apiVersion") final String apiVersion);

    @POST("api/{apiVersion}/app/partners/get_all.php")
    Call<List<ChargingClientsResponse>> getListOfClients(@Header("language") final String language, @Path("apiVersion") final String apiVersion);

    /**
     * The RentsClient body is built from a single client id, and the reply is one
     * ChargingClientsResponse rather than a list.
     */
    @POST("api/{apiVersion}/app/partners/get_data.php")
    Call<ChargingClientsResponse> getListOfRentsByClient(@Header("language") final String language, @Path("apiVersion") final String apiVersion, @Body final RentsClient rentsClient);

    /**
     * The three send calls below carry no language header, only the version path and the body.
     */
    @POST("api/{apiVersion}/app/users/send_contact.php")
    Call<ServerStatus> sendContact(@Path("apiVersion") final String apiVersion, @Body final ContactInput contactInput);

    @POST("api/{apiVersion}/app/users/send_statistic.php")
    Call<ServerStatus> sendStatistic(@Path("apiVersion") final String apiVersion, @Body final StatisticInput statisticInput);

    @POST("api/{apiVersion}/app/users/send_rating.php")
    Call<ServerStatus> sendRate(@Path("apiVersion") final String apiVersion, @Body final RatingRentInput contactInput);

}
