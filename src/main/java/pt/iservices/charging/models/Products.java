/*
 * Wraps one product type string, fixed at construction, with no getter.
 */
package pt.iservices.charging.models;

public class Products {

    private String type;

    public Products(String type) {
        this.type = type;
    }
}
