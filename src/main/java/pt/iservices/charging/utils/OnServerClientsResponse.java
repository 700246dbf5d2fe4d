/*
 * Callback that receives a list of ChargingClientsResponse, one per client.
 */
package pt.iservices.charging.utils;

import java.util.List;

import pt.iservices.charging.models.ChargingClientsResponse;

public interface OnServerClientsResponse {
    void onChargingClientsListReceived(final List<ChargingClientsResponse> chargingClientsResponses);
}
