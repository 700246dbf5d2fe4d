/*
 * Pager adapter that shows one image per rentImages entry, which Picasso loads from the service
 * URL joined with the entry's image path. instantiateItem inflates a page and adds it, and
 * destroyItem removes it. isViewFromObject pairs the two by comparing the view with the returned
 * key, which is that same view.
 */
package pt.iservices.charging.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import pt.iservices.charging.R;
import pt.iservices.charging.models.rentImages;
import pt.iservices.charging.utils.AppConfigurations;

public class ViewPagerAdapterPartnerRentDetails extends PagerAdapter {

    private Context context;
    private List<rentImages> images;
    private LayoutInflater layoutInflater;

    public ViewPagerAdapterPartnerRentDetails(Context context, List<rentImages> images) {
        this.context = context;
        this.images = images;
    }


    @Override
    public int getCount() {
        // Pages come straight from the list, so an empty list gives a pager with no pages.
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Inflated with a null parent and added to the pager afterwards.
        View view = layoutInflater.inflate(R.layout.custom_layout_view_pager_adapter_partner_rent_details, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        // Imagens da api
        Picasso.get()
                .load(AppConfigurations.getServiceURL() + images.get(position).getImagePath())
                .into(imageView);

        // The container is cast to ViewPager, so this adapter must only be attached to a
        // ViewPager.
        ViewPager viewPager = (ViewPager) container;
        viewPager.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager viewPager = (ViewPager) container;
        View view = (View) object;
        viewPager.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
