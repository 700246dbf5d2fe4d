/*
 * Callback that receives one ChargingClientsResponse, carrying that client's rents.
 */
package pt.iservices.charging.utils;

import pt.iservices.charging.models.ChargingClientsResponse;

public interface OnServerClientResponse {
    void onChargingClientRentsListReceived(final ChargingClientsResponse chargingClientsResponse);
}
