/*
 * Callback handed one selected RentResponse.
 */
package pt.iservices.charging.utils;

import pt.iservices.charging.models.RentResponse;

public interface OnRentSelected {
    void onRentSelected(final RentResponse rentResponse);
}
