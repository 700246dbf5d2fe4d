/*
 * Callback that receives a ServerStatus, whose getStatus never returns null.
 */
package pt.iservices.charging.utils;

import pt.iservices.charging.models.ServerStatus;

public interface OnServerStatusResponse {
    void onChargingStatusReceived(final ServerStatus serverStatus);
}
