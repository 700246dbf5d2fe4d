/*
 * Checks ProductsActivity against the back office. The grid shows product names and descriptions
 * in the default locale's language and falls back to Portuguese. Each cell's image pager shows
 * arrow buttons according to its image count and current page, and the contact button opens
 * ContactsActivity. A failed request keeps the loading overlay up for ten seconds. Tests change
 * the JVM default locale, and restoreLocale puts it back after each one.
 */
package pt.iservices.charging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ProductsActivityTest extends BackOfficeTestSupport {

    /**
     * JUnit makes a new instance for each test, so this holds the default locale from before that
     * test changed it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void productLinesInTheDeviceLanguageWithTheirImagePagers() throws Exception {
        Locale.setDefault(Locale.ENGLISH);
        ProductsActivity activity;
        synchronized (backOffice) { // holds the answer back while the screen loads
            activity = Robolectric.buildActivity(ProductsActivity.class).setup().get();
            // While the answer is held back, the overlay must be showing and must sit directly
            // inside rlContainer.
            assertEquals(View.VISIBLE, activity.rlLoadingContainer.getVisibility());
            assertEquals(activity.findViewById(R.id.rlContainer), activity.rlLoadingContainer.getParent());
        }
        View overlay = activity.rlLoadingContainer;

        GridView grid = activity.findViewById(R.id.gv_prod);
        waitFor(() -> grid.getAdapter() != null);
        // The overlay is checked only once the adapter exists, which is when the data has arrived.
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());

        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("Pocket powerbank", ((TextView) first.findViewById(R.id.tv_prod_name)).getText().toString());
        assertEquals("Charge your phone wherever you are.", ((TextView) first.findViewById(R.id.tv_prod_desc)).getText().toString());
        // The first product has two images, so on page 0 the right arrow shows.
        assertEquals(2, ((ViewPager) first.findViewById(R.id.vp_prod_images)).getAdapter().getCount());
        assertEquals(View.VISIBLE, first.findViewById(R.id.bt_right).getVisibility());

        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals(1, ((ViewPager) second.findViewById(R.id.vp_prod_images)).getAdapter().getCount());
        // With a single image, neither arrow shows.
        assertEquals(View.GONE, second.findViewById(R.id.bt_left).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.bt_right).getVisibility());
        // Reusing the second cell's view for the first product must undo the arrows the one-image
        // product hid; here the left arrow is expected visible again.
        View recycled = grid.getAdapter().getView(0, second, grid);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.bt_left).getVisibility());
        ViewPager pager = recycled.findViewById(R.id.vp_prod_images);
        pager.setCurrentItem(1); // swiped by hand
        // The left button must act on the pager's actual page, 1 after the change by hand, and
        // move it to page 0.
        recycled.findViewById(R.id.bt_left).performClick();
        assertEquals(0, pager.getCurrentItem());

        click(activity.findViewById(R.id.btn_contact));
        assertEquals(ContactsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void portugueseWhenTheLanguageIsNotInTheData() throws Exception {
        Locale.setDefault(Locale.GERMAN);
        ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gv_prod);
        waitFor(() -> grid.getAdapter() != null);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("Powerbank de bolso", ((TextView) first.findViewById(R.id.tv_prod_name)).getText().toString());
    }

    @Test
    public void overlayStaysTenSecondsAfterAFailedCall() throws Exception {
        backOffice.stop();
        ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class).setup().get();
        RelativeLayout overlay = activity.rlLoadingContainer;
        Thread.sleep(1000); // the refused call's answer reaches the main looper
        shadowOf(Looper.getMainLooper()).idle();
        // Splitting the wait as 9900 ms and then 200 ms brackets the ten-second delay. The overlay
        // is still visible at 9.9 s and gone by 10.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, overlay.getVisibility());
        // After a failed call the grid never gets an adapter.
        assertEquals(null, ((GridView) activity.findViewById(R.id.gv_prod)).getAdapter());
    }
}
