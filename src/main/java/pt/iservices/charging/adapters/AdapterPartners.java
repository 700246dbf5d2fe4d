/*
 * Grid adapter for the partner list. Each cell shows the partner name and a logo that Picasso
 * loads from the service URL joined with the partner's logo path. getItem returns the typed
 * ChargingClientsResponse, which PartnersActivity reads back on a tap to get the partner id.
 */
package pt.iservices.charging.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import pt.iservices.charging.R;
import pt.iservices.charging.models.ChargingClientsResponse;
import pt.iservices.charging.utils.AppConfigurations;

public class AdapterPartners extends BaseAdapter {

    private Context ctx;
    private List<ChargingClientsResponse> adapterList;

    public AdapterPartners(Context context, List<ChargingClientsResponse> partners) {
        ctx = context;
        adapterList = partners;
    }

    @Override
    public int getCount() {
        return adapterList.size();
    }

    @Override
    public ChargingClientsResponse getItem(int position) {
        return adapterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Constant 0; PartnersActivity looks items up by position, not by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
        convertView = layoutInflater.inflate(R.layout.gridview_layout_partners, null, false);
         }
        final ChargingClientsResponse model = getItem(position);

        TextView textView = (TextView) convertView.findViewById(R.id.android_gridview_text);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.android_gridview_image);
        textView.setText(model.getName());

        // The logo path is appended to the base service URL with no separator added, so any slash
        // must come from one of the two parts; a new into on a recycled ImageView replaces
        // Picasso's earlier request for it.
        Picasso.get()
                .load(AppConfigurations.getServiceURL() + model.getLogo())
                .into(imageView);

        return convertView;
    }
}
