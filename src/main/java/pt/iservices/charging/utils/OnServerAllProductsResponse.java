/*
 * Callback that receives a whole list of AllChargingProduts at once.
 */
package pt.iservices.charging.utils;

import java.util.List;

import pt.iservices.charging.models.AllChargingProduts;

public interface OnServerAllProductsResponse {
    void onAllChargingProductsList(final List<AllChargingProduts> allChargingProduts);
}
