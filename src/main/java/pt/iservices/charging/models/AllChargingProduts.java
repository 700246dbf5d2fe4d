/*
 * Plain public-field holder for one charging product and its list of images.
 */
package pt.iservices.charging.models;

import java.util.List;

public class AllChargingProduts {
    public String id;
    public String name;
    public String description;
    public String type;
    public String portable;
    public List<Images> images;
}
