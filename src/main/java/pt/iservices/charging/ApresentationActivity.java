/*
 * Shows a five-page introduction pager whose adapter gets two parallel lists of slide texts and
 * drawables, so index i of one list goes with index i of the other. A stored boolean in the
 * private "pref" preferences decides whether the close button is shown. close() ends the screen,
 * ignoring repeated taps that come within one second.
 */
package pt.iservices.charging;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;

import pt.iservices.charging.adapters.ViewPagerAdapterApresentation;

public class ApresentationActivity extends AppCompatActivity {

    /**
     * Time of the last accepted close tap on the elapsedRealtime clock; starting at 0 lets the
     * first tap through.
     */
    long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apresentation);
        // texto de cada slide
        ArrayList<String> slides = new ArrayList<String>();
        slides.add(getString(R.string.string_slide_um));
        slides.add(getString(R.string.string_slide_dois));
        slides.add(getString(R.string.string_slide_tres));
        slides.add(getString(R.string.string_slide_quatro));
        slides.add(getString(R.string.string_slide_cinco));

        // Kept in the same order as slides, so the fourth drawable is paired with the fourth text.
        ArrayList<Integer> imageArray = new ArrayList<>();
        imageArray.add(R.drawable.introduction1);
        imageArray.add(R.drawable.introduction2);
        imageArray.add(R.drawable.introduction3);
        imageArray.add(R.drawable.introduction4);
        imageArray.add(R.drawable.introduction5);
        ViewPager vpPager=(ViewPager) findViewById(R.id.vp_apresentation);
        ViewPagerAdapterApresentation viewpagerAdapter = new ViewPagerAdapterApresentation(this, imageArray,slides);

        vpPager.setAdapter(viewpagerAdapter);
        // While the "apresentation" flag is true or was never stored, the close button stays hidden
        // and cannot be used to leave these pages.
        final SharedPreferences  pref = this.getSharedPreferences("pref", MODE_PRIVATE);
        if(pref.getBoolean("apresentation",true)){
            findViewById(R.id.fecha).setVisibility(View.INVISIBLE);
        }else{
            findViewById(R.id.fecha).setVisibility(View.VISIBLE);
        }

    }

    public void close(View v) {
        // Taps less than 1000 ms apart are dropped: after a tap accepted at 4000, one at 4700
        // returns here and one at 5100 finishes.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        finish();
    }
}
