/*
 * Checks the splash screen. It animates the logo and sets a typeface on the start text. After
 * three seconds of main-looper time it finishes and starts the next screen, which depends on the
 * "apresentation" flag in the "pref" preferences.
 */
package pt.iservices.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private Intent startedAfterSplash() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.iv_logotipo).getAnimation());
        assertNotNull(((TextView) splash.findViewById(R.id.inicio)).getTypeface());
        // Three seconds of posted work must cover the delayed start; by then the splash must
        // already be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensThePresentationAndLaterRunsTheMap() {
        assertEquals(ApresentationActivity.class.getName(), startedAfterSplash().getComponent().getClassName());

        // Before this point no flag was stored and the presentation opened. With the flag stored
        // as false, the same splash opens MapsActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE)
                .edit().putBoolean("apresentation", false).commit();
        assertEquals(MapsActivity.class.getName(), startedAfterSplash().getComponent().getClassName());
    }
}
