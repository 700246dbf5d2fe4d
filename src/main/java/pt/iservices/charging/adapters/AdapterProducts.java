/*
 * Grid adapter for products, where each cell shows a name, a description and a ViewPager of
 * product images with left and right arrows. getView binds the cell and stores its pager in the
 * viewPager array at that position. It gives the pager a ViewPagerAdapterProducts over the
 * product's images and sets visibility by image count. Each arrow listener captures its own row's
 * pager and steps it by one page, bounded by the first and last page.
 */
package pt.iservices.charging.adapters;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import pt.iservices.charging.R;
import pt.iservices.charging.models.AllChargingProduts;

public class AdapterProducts extends BaseAdapter {
    private Context ctx;
    private List<AllChargingProduts> allChargingProduts;
    /**
     * One slot per product, sized once in the constructor; a slot is filled when getView binds
     * that position and is overwritten when a recycled cell binds it again.
     */
    private ViewPager[] viewPager;
    /**
     * current_item and total_items are fields shared by all rows, not kept per row; an arrow
     * first takes current_item from its own pager.
     */
    private int current_item = 0;
    private int total_items = 0;

    public AdapterProducts(Context context, List<AllChargingProduts> products) {
        ctx = context;
        allChargingProduts = products;
        // The array length is fixed here, so the product list must not grow after the adapter is
        // built, or getView would index past the end.
        viewPager = new ViewPager[allChargingProduts.size()];
    }
    @Override
    public int getCount() {
        return allChargingProduts.size();
    }

    @Override
    public AllChargingProduts getItem(int position) {
        return allChargingProduts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.gridview_layout_products, null, false);
        }



        final TextView tv_prod_name = (TextView) convertView.findViewById(R.id.tv_prod_name);//Nome
        final TextView tv_prod_desc = (TextView) convertView.findViewById(R.id.tv_prod_desc);//Descrição



            tv_prod_name.setText(allChargingProduts.get(position).name);
            tv_prod_desc.setText(allChargingProduts.get(position).description);
            // Because cells are recycled, the same ViewPager object can sit in several slots, one
            // for each position it has shown.
            viewPager[position] = (ViewPager) convertView.findViewById(R.id.vp_prod_images);
            final ImageView bt_right = (ImageView) convertView.findViewById(R.id.bt_right);
            final ImageView bt_left = (ImageView) convertView.findViewById(R.id.bt_left);
            final RelativeLayout rl_pager_view = (RelativeLayout) convertView.findViewById(R.id.rl_pager_view);
            // This is overwritten on every getView, so the arrows read their own pager instead.
            total_items = allChargingProduts.get(position).images.size();



        // With 0 images the pager, its frame and both arrows are hidden. With exactly 1 image only
        // the arrows are hidden. A recycled cell gets back what its last product hid.
        if (allChargingProduts.get(position).images.size() > 0) {
            viewPager[position].setVisibility(View.VISIBLE);
            rl_pager_view.setVisibility(View.VISIBLE);
            if (allChargingProduts.get(position).images.size() == 1){
                bt_left.setVisibility(View.GONE);
                bt_right.setVisibility(View.GONE);
            } else {
                bt_left.setVisibility(View.VISIBLE);
                bt_right.setVisibility(View.VISIBLE);
            }

            // A fresh pager adapter is set on each bind, so a recycled pager starts again at its
            // first image.
            ViewPagerAdapterProducts viewPagerAdapterProducts = new ViewPagerAdapterProducts(ctx, allChargingProduts.get(position).images);
            viewPager[position].setAdapter(viewPagerAdapterProducts);
            }
            else
            {
                // A product with no images sets no pager adapter; a recycled pager keeps its old
                // one but stays hidden along with the arrows.
                viewPager[position].setVisibility(View.GONE);
                bt_left.setVisibility(View.GONE);
                bt_right.setVisibility(View.GONE);
                rl_pager_view.setVisibility(View.GONE);
            }

        // A final local copy lets the listeners below capture this row's pager instead of reading
        // the array slot later.
        final ViewPager viewPagerReference =  viewPager[position];
        // Listeners are set again on each bind, replacing those from the cell's previous product.
        bt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row reads its own pager, which the user can also swipe.
                current_item = viewPagerReference.getCurrentItem();
                if (current_item>0)
                {
                    // Example: on page 2 of 4, left goes to page 1; on page 0 nothing happens.
                    viewPagerReference.setCurrentItem(viewPagerReference.getCurrentItem()-1);
                    current_item--;
                }
            }
        });

        bt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current_item = viewPagerReference.getCurrentItem();
                // The last valid page is getCount() - 1; with 3 images, right moves 0 to 1 and 1
                // to 2, and does nothing on 2.
                if (current_item<viewPagerReference.getAdapter().getCount() - 1)
                {
                    viewPagerReference.setCurrentItem(viewPagerReference.getCurrentItem()+1);
                    current_item++;
                }
            }
        });

            return convertView;
        }
    }
