/*
 * Shows the product catalogue in a grid and offers a contact button. onCreate enters the loading
 * state and asks ChargingProductsList for products in the device's language. A non-null reply is
 * bound through AdapterProducts and ends the loading state. contact opens ContactsActivity.
 */
package pt.iservices.charging;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Locale;

import pt.iservices.charging.adapters.AdapterProducts;
import pt.iservices.charging.models.AllChargingProduts;
import pt.iservices.charging.utils.OnServerAllProductsResponse;
import pt.iservices.charging.ws.ChargingProductsList;

public class ProductsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);

        activityContainerView = (RelativeLayout) findViewById(R.id.rlContainer);
        setLoadingState(true);


        // The language code comes from the default Locale, and "pt" is used in its place if it is
        // null.
        String language = Locale.getDefault().getLanguage();
        if (language == null){ language = "pt";

        }

        new ChargingProductsList().start(language, this, new OnServerAllProductsResponse() {
            @Override
            public void onAllChargingProductsList(List<AllChargingProduts> allChargingProduts) {

                // A null reply leaves the grid empty and the loading state on.
                if(allChargingProduts != null) {

                    GridView gv_prod = (GridView) findViewById(R.id.gv_prod);
                    gv_prod.setAdapter(new AdapterProducts(ProductsActivity.this, allChargingProduts));
                    setLoadingState(false);
                }
            }
        });
    }

    /**
     * Has the public void (View) form that a layout's onClick attribute requires.
     */
    public void contact(View view) {
        Intent intent = new Intent(this, ContactsActivity.class);
        startActivity(intent);
    }


}
