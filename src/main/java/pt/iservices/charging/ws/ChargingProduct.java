/*
 * Holds the back-office products of one ChargingProductsType and turns them into map markers.
 * Products are added one by one through insertProduct. getProductsByType then places a marker for
 * each product of this type that has coordinates, records its distance from the user, and returns
 * the marker list. The marker list and the distance list are public fields that grow on every call
 * and are never cleared here. Two Location fields are reused as scratch values on each pass.
 */
package pt.iservices.charging.ws;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

import pt.iservices.charging.R;
import pt.iservices.charging.models.ChargingProductResponse;
import pt.iservices.charging.utils.ChargingProductsType;

public class ChargingProduct {

    /**
     * This object contain a list of products
     */
    public ArrayList<ChargingProductResponse> serverChargingProducts = new ArrayList<>();

    /**
     * Locations from the server
     */
    public ArrayList<Marker> mProductsLocation = new ArrayList<>();

    /**
     * Store the distances between my location and location product
     */
    public ArrayList<Integer> mDistances = new ArrayList<>();

    /**
     * Type of this products
     */
    public ChargingProductsType mProductsType = ChargingProductsType.UNKNOWN;

    /**
     * Map markers
     */
    public HashMap<LatLng, ArrayList<Marker>> mChargingSolutionsByPoint = new HashMap<>();

    /**
     * Context used to read string resources
     */
    private Context mContext;

    /**
     * Location objects
     */
    Location userLocation = new Location("Your location");
    /**
     * Both Location objects are overwritten for every product, so no product keeps its own
     * Location.
     */
    Location productLocation = new Location("Product location");

    /**
     * Constructor
     *
     * @param context
     */
    public ChargingProduct(final Context context, final ChargingProductsType type) {
        mContext = context;
        mProductsType = type;
    }

    /**
     * Insert a product in the list
     *
     * @param chargingProduct
     */
    public void insertProduct(final ChargingProductResponse chargingProduct) {
        serverChargingProducts.add(chargingProduct);
    }

    public ArrayList<Marker> getProductsLocation() {
        return mProductsLocation;
    }

    public ArrayList<Integer> getDistances() {
        return mDistances;
    }

    public ChargingProductsType getProductsType() {
        return mProductsType;
    }

    /**
     * Builds the holder from markers and distances made elsewhere. It sets no context, and the
     * product list starts empty.
     */
    public ChargingProduct(final ChargingProductsType productsType, final ArrayList<Marker> productsLocation, final ArrayList<Integer> distances) {
        this.mProductsType = productsType;
        this.mProductsLocation = productsLocation;
        this.mDistances = distances;
    }

    /**
     * Add markers for the products of this type to the map
     */
    public ArrayList<Marker> getProductsByType(final GoogleMap googleMap, final LatLng yourLocation) {
        for (ChargingProductResponse product : serverChargingProducts) {
            // Products of any other type, or with a null latitude or longitude, are skipped
            // without a log entry.
            if (product.productType == mProductsType && product.latitude != null && product.longitude != null) {
                // CHECK DATA
                try {
                    // Parsing the coordinates can throw NumberFormatException. The catch below
                    // then skips this product after logging it.
                    final LatLng location = new LatLng(Double.valueOf(product.latitude), Double.valueOf(product.longitude));
                    userLocation.setLatitude(yourLocation.latitude);
                    userLocation.setLongitude(yourLocation.longitude);
                    productLocation.setLatitude(location.latitude);
                    productLocation.setLongitude(location.longitude);
                    // Location.distanceTo returns metres as a float, and the value is rounded to
                    // whole metres here.
                    int distance = Math.round(userLocation.distanceTo(productLocation));
                    // A distance is recorded for every parsed product of this type, before the
                    // type checks that decide whether a marker is added.
                    mDistances.add(distance);
                    // Integer division truncates. For example, 2350 m gives 2 and 1999 m gives 1,
                    // so the snippet shows "2" or "1" with the kilometre string.
                    final int kilometers = distance / 1000;
                    String measureUnit = mContext.getString(R.string.string_kilometros);
                    int shownDistance = kilometers;
                    // Below 1000 m the kilometre value is 0. The rounded metre value is then shown
                    // with the metre string, so 850 m shows as 850.
                    if (shownDistance <= 0) {
                        shownDistance = Math.round(userLocation.distanceTo(productLocation));
                        measureUnit = mContext.getString(R.string.string_metros);
                    }
                    // Only POWERBANKS and CHARGING_STATION get a marker, each with its own icon.
                    // Any other type is skipped.
                    if (mProductsType == ChargingProductsType.POWERBANKS) {
                        final Marker marker = googleMap.addMarker(new MarkerOptions()
                                .position(location)
                                .title(product.client_name)
                                .snippet(mContext.getString(R.string.string_info_distance) + " " + shownDistance + " " + measureUnit)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.iv_icon_pw)));
                        // The marker is tagged with the client id so it can be read back from the
                        // marker later.
                        marker.setTag(product.clientId);
                        mProductsLocation.add(marker);
                    }
                    if (mProductsType == ChargingProductsType.CHARGING_STATION) {
                        final Marker marker = googleMap.addMarker(new MarkerOptions()
                                .position(location)
                                .title(product.client_name)
                                .snippet(mContext.getString(R.string.string_info_distance) + " " + shownDistance + " " + measureUnit)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.iv_icon_ec)));
                        marker.setTag(product.clientId);
                        mProductsLocation.add(marker);
                    }
                } catch (NumberFormatException nfe) {
                    Log.e("ERRO!!!", "Os dados do backoffice não vêm bem formatados!");
                }
            }
        }
        // The returned list is the same mProductsLocation field, so it also holds markers added by
        // earlier calls.
        return mProductsLocation;
    }
}
