/*
 * Grid adapter that shows each rent entry with its product name, readable type and an icon.
 * getView reuses a recycled cell when it is given one and otherwise inflates
 * gridview_layout_partner_details. It then fills the three views from the RentResponse at that
 * position.
 */
package pt.iservices.charging.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pt.iservices.charging.R;
import pt.iservices.charging.models.RentResponse;

public class AdapterPartnerDetails extends BaseAdapter {
    private Context ctx;
    private List<RentResponse> client_rents;

    public AdapterPartnerDetails(Context ctx, List<RentResponse> rents) {
        this.ctx = ctx;
        client_rents = rents;
    }

    @Override
    public int getCount() {
        return client_rents.size();
    }

    @Override
    public Object getItem(int position) {
        return client_rents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the id handed to item-click listeners is 0 for all rows.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflated with a null parent, so the grid supplies layout params when it adds the
            // cell.
            convertView = layoutInflater.inflate(R.layout.gridview_layout_partner_details, null, false);
        }
        RentResponse model = (RentResponse) getItem(position);

        TextView textView = (TextView) convertView.findViewById(R.id.tv_prod);
        TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_prod);
        textView.setText(model.getProductName());
        tv_type.setText(model.getReadableType());
        // Any type containing "powerbank" gets the power-bank icon, and every other type,
        // including an empty one, gets the other icon; a null type throws here.
        if (model.getType().contains("powerbank")) {
            imageView.setImageResource(R.mipmap.iv_icon_pw);
        } else {
            imageView.setImageResource(R.mipmap.iv_icon_ec);
        }


        return convertView;
    }

}
