package pt.iservices.charging;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backoffice.BackOfficeServer;

/**
 * The host's part for screens that call the back office: its stand-in on a free port, the app
 * pointed at it by the charging.service.url setting, and Picasso's provider, which Robolectric
 * does not create.
 */
public abstract class BackOfficeTestSupport {

    protected BackOfficeServer backOffice;

    @Before
    public void startBackOffice() throws Exception {
        backOffice = new BackOfficeServer(Paths.get("stubs", "backoffice"), 0);
        backOffice.start();
        System.setProperty("charging.service.url", backOffice.url());
        Robolectric.buildContentProvider(PicassoProvider.class).create("pt.iservices.charging.com.squareup.picasso");
    }

    @After
    public void stopBackOffice() {
        System.clearProperty("charging.service.url");
        backOffice.stop();
    }

    /** Runs the main looper, where Retrofit delivers its answers, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the screens' one-second guard against double taps pass. */
    protected static void passClickGuard() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks once the guard against double taps has passed. */
    protected static void click(View view) {
        passClickGuard();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
