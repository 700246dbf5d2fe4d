/*
 * Pager adapter used by AdapterProducts for one product's images. Each page is an ImageView that
 * Picasso fills from the service URL plus that image's image_path. Pages are created in
 * instantiateItem, removed in destroyItem, and matched by view identity in isViewFromObject.
 * getCount is the list size, which AdapterProducts also uses to stop the right arrow at the last
 * page.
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
import pt.iservices.charging.models.Images;
import pt.iservices.charging.utils.AppConfigurations;

public class ViewPagerAdapterProducts extends PagerAdapter {
    private List<Images> productImages;
    private LayoutInflater layoutInflater;
    private Context context;

    public ViewPagerAdapterProducts(Context context, List<Images> list) {
        this.context = context;
        productImages = list;
    }


    @Override
    public int getCount() {
        return productImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        View view = layoutInflater.inflate(R.layout.custom_layout_view_pager_adapter_products, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_prod);

        // Loading runs in the background, so a page can appear empty until its image arrives; the
        // path is appended to the base URL with no separator.
        Picasso.get()
                .load(AppConfigurations.getServiceURL() + productImages.get(position).image_path)
                .into(imageView);



        ViewPager viewPager = (ViewPager) container;
        // The same view is both added and returned, which is what lets isViewFromObject compare by
        // identity.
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
