/*
 * Product kinds with numeric codes: POWERBANKS 1, CHARGING_STATION 2, UNKNOWN 0.
 */
package pt.iservices.charging.utils;

public enum ChargingProductsType {
    POWERBANKS(), CHARGING_STATION(), UNKNOWN;

    public int getCode() {
        if (this == POWERBANKS) {
            return 1;
        } else if (this == CHARGING_STATION) {
            return 2;
        }
        return 0;
    }
}
