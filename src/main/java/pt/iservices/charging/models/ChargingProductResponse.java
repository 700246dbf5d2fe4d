/*
 * Public-field record for one charging product at a rent location. productType starts as UNKNOWN,
 * so it is not null unless something assigns null.
 */
package pt.iservices.charging.models;

import pt.iservices.charging.utils.ChargingProductsType;

public class ChargingProductResponse {
    public String client_name;
    public String clientId;
    public String rent_id;
    public String latitude;
    public String longitude;
    public String product_name;
    public String product_type_key;
    public String location;
    public String macadress;
    public String published;
    public ChargingProductsType productType = ChargingProductsType.UNKNOWN;
}
