/*
 * Public-field record of one product image's id, path and order.
 */
package pt.iservices.charging.models;

public class Images {

    public String id;
    public String image_path;
    public String image_order;
}
