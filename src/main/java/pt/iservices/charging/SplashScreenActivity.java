/*
 * Splash screen that animates the logo, sets the welcome text's font, then after 3000 ms moves on
 * and finishes itself. The "apresentation" flag in the "pref" store, true when absent, picks the
 * next screen. When it is true, ApresentationActivity opens; when it is false, false is written
 * again and MapsActivity opens. The last page's button in ViewPagerAdapterApresentation sets the
 * flag to false, so the presentation shows until that button is pressed.
 */
package pt.iservices.charging;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);


        Animation animation = AnimationUtils.loadAnimation(this, R.anim.move_up);
        ImageView iv_logotipo = (ImageView) findViewById(R.id.iv_logotipo);
        iv_logotipo.setAnimation(animation);

        // The font is read from the app's assets by file name.
        Typeface type = Typeface.createFromAsset(getAssets(), "Quicksand-Regular.otf");
        TextView t = (TextView) findViewById(R.id.inicio);
        t.setTypeface(type);
        final SharedPreferences prefs = this.getSharedPreferences("pref", MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();
        // The Handler is created on the main thread in onCreate, so run executes there after the
        // 3000 ms delay.
        new Handler().postDelayed(new Runnable() {


            @Override
            public void run() {
                Boolean apresentation = prefs.getBoolean("apresentation", true);
                if (apresentation) {
                    Intent intent = new Intent(SplashScreenActivity.this,ApresentationActivity.class);
                    startActivity(intent);
                    // finish removes the splash from the back stack, so pressing Back on the next
                    // screen does not return here.
                    finish();
                } else {
                    edit.putBoolean("apresentation", false);
                    edit.apply();
                    Intent intent = new Intent(SplashScreenActivity.this,MapsActivity.class);
                    startActivity(intent);
                    finish();
                }


            }
        }, 3000);
    }
}
