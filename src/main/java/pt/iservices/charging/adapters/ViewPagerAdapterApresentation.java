/*
 * Pager adapter for the presentation slides, where page i shows image resource i and text i from
 * two parallel lists. The page count follows the image list, so the text list needs at least as
 * many entries. Only the page at the last index of the text list shows the start button. That
 * button sets "apresentation" to false in the "pref" store and opens MapsActivity, and
 * SplashScreenActivity reads the flag to skip the slides on later launches.
 */
package pt.iservices.charging.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pt.iservices.charging.MapsActivity;
import pt.iservices.charging.R;

public class ViewPagerAdapterApresentation extends PagerAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<Integer> mImageSlides;
    private ArrayList<String> mTextSlides;
    private Context context;

    public ViewPagerAdapterApresentation(Context context, ArrayList<Integer> mImageSlides, ArrayList<String> mTextSlides) {
        this.context = context;
        this.mImageSlides = mImageSlides;
        this.mTextSlides = mTextSlides;
    }

    @Override
    public int getCount() {
        return mImageSlides.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Each page is inflated fresh and added to the pager here; destroyItem removes the same
        // view, and isViewFromObject matches by identity because the view itself is the key
        // object.
        View view = layoutInflater.inflate(R.layout.custom_layout_apresentation, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image_slide);
        imageView.setImageResource(mImageSlides.get(position));
        TextView textView = (TextView) view.findViewById(R.id.tv_text_slide);
        textView.setText(mTextSlides.get(position));



        // Example: with 3 texts the button appears only at position 2; other pages keep the
        // button's visibility from the layout.
        if (position == mTextSlides.size()-1) {
            Button button = (Button) view.findViewById(R.id.btn_comecar);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean("apresentation", false);
                    edit.apply();
                    Intent intent = new Intent(context, MapsActivity.class);
                    // Started from the adapter's context; this adapter does not finish the hosting
                    // activity.
                    context.startActivity(intent);
                }
            });
        }
        ViewPager viewPager = (ViewPager) container;
        // Index 0 only sets the child order; the pager places pages by their position, not by
        // child index.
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
