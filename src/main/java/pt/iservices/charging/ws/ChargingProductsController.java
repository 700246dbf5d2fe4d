package pt.iservices.charging.ws;

import android.content.Context;
import android.location.Location;

import java.util.ArrayList;

import pt.iservices.charging.models.ChargingProductResponse;
import pt.iservices.charging.utils.ChargingProductsType;

/**
 * Groups server products by type and keeps one ChargingProduct per type, in first-insertion order.
 */
public class ChargingProductsController {


    /**
     * Context passed to the created products
     */
    private Context mContext;

    Location userLocation = new Location("Your location");
    Location productLocation = new Location("Product location");

    /**
     * This object contain a list of products
     */
    public ArrayList<ChargingProductResponse> serverChargingProducts = new ArrayList<>();
    public ArrayList<ChargingProduct> chargingProduct = new ArrayList<>();


    public ChargingProductsController(final Context context) {
        mContext = context;
    }

    /**
     * Insert a product in the list
     *
     * @param chargingProduct
     */
    public void insertProduct(final ChargingProductResponse chargingProduct) {
        // Products added here stay in this flat list and are not grouped by type.
        serverChargingProducts.add(chargingProduct);
    }

    /**
     * Linear search. Returns null when no product of this type has been inserted yet.
     */
    public ChargingProduct getChargingProduct(final ChargingProductsType type) {
        // Find the product type in array
        for (ChargingProduct cp : chargingProduct) {
            if (cp.mProductsType == type) {
                return cp;
            }
        }
        return null;
    }

    public void insertProductByType(final ChargingProductsType type, final ChargingProductResponse chargingProductResponse) {
        // Find the product type in array
        ChargingProduct cp = getChargingProduct(type);
        // The holder is created on first use, so each type appears only once in the list.
        if (cp == null) {
            cp = new ChargingProduct(mContext, type);
            chargingProduct.add(cp);
        }
        // Insert the product in products of this type
        cp.insertProduct(chargingProductResponse);
    }

}
