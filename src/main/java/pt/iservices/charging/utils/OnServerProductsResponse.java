/*
 * Callback that receives a list of ChargingProductResponse entries in one call.
 */
package pt.iservices.charging.utils;

import java.util.List;

import pt.iservices.charging.models.ChargingProductResponse;

public interface OnServerProductsResponse {
    void onChargingProductsListReceived(final List<ChargingProductResponse> chargingProductResponses);
}
