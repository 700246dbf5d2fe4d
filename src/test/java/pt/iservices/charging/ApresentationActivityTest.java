/*
 * Robolectric test of the introduction slides. On a first run the close control is hidden, and the
 * start button on the last of five pages stores false under "apresentation" in the "pref"
 * preferences and opens the map. A second launch shows the close control, and tapping it finishes
 * the activity.
 */
package pt.iservices.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ApresentationActivityTest {

    @Test
    public void lastSlideStartsTheMapAndCloseShowsOnlyWhenReopened() {
        ApresentationActivity first = Robolectric.buildActivity(ApresentationActivity.class).setup().get();
        assertEquals(View.INVISIBLE, first.findViewById(R.id.fecha).getVisibility());
        ViewPager pager = first.findViewById(R.id.vp_apresentation);
        assertEquals(5, pager.getAdapter().getCount());

        // Jumps to the last page without smooth scrolling; idling the main looper then lets the
        // pager lay out that page and its neighbours.
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        View start = null;
        // The pager keeps several pages as children, each with its own start button. Exactly one
        // of them must be visible, and the assertion inside the loop fails if a second one is
        // found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btn_comecar);
            if (button.getVisibility() == View.VISIBLE) {
                assertEquals(null, start);
                start = button;
            }
        }
        start.performClick();
        assertFalse(first.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("apresentation", true));
        assertEquals(MapsActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        ApresentationActivity reopened = Robolectric.buildActivity(ApresentationActivity.class).setup().get();
        View close = reopened.findViewById(R.id.fecha);
        assertEquals(View.VISIBLE, close.getVisibility());
        // Waits out the one-second guard against double taps before the close click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        close.performClick();
        assertTrue(reopened.isFinishing());
    }
}
