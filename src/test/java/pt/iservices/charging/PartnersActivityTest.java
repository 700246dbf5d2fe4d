/*
 * Drives PartnersActivity against the back office that BackOfficeTestSupport provides. Each test
 * builds the screen, waits until the grid has an adapter and the loading overlay is gone, then
 * taps cells through tap and checks either the started intent or what the back office received.
 * The statistics test expects the "statistics" flag in the "pref" preferences to be off at first,
 * because it begins by expecting no post.
 */
package pt.iservices.charging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class PartnersActivityTest extends BackOfficeTestSupport {

    private PartnersActivity loadedPartners() throws InterruptedException {
        PartnersActivity activity = Robolectric.buildActivity(PartnersActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        // The wait ends only when both hold: an adapter is set and the overlay is hidden, so cells
        // are read after loading has finished.
        waitFor(() -> grid.getAdapter() != null && activity.rlLoadingContainer.getVisibility() == View.GONE);
        return activity;
    }

    private static Intent tap(PartnersActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridview);
        passClickGuard();
        // getView builds a fresh cell for the position and passes it with an id of 0. The next
        // started intent is read from the shadow, so the details screen is recorded rather than
        // run.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void gridOfPartnersOpensTheTappedOnesDetails() throws Exception {
        PartnersActivity activity = loadedPartners();
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Livraria Norte", ((TextView) cell.findViewById(R.id.android_gridview_text)).getText().toString());

        Intent details = tap(activity, 1);
        assertEquals(PartnerDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Position 1 is the second partner, whose id reaches the details screen as the string "2".
        assertEquals("2", details.getStringExtra(PartnerDetailsActivity.PARCEIRO_KEY));
    }

    @Test
    public void visitStatisticIsSentOnlyWhileTheSettingIsOn() throws Exception {
        PartnersActivity activity = loadedPartners();
        tap(activity, 0);
        // With the setting off no post should arrive, so there is no condition to wait on; the 200
        // ms pause gives a late post time to show up before the count is checked.
        Thread.sleep(200);
        assertEquals(0, backOffice.received("users/send_statistic.php").size());

        // commit writes synchronously, so the very next tap already sees the setting on.
        activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("statistics", true).commit();
        tap(activity, 0);
        waitFor(() -> backOffice.received("users/send_statistic.php").size() == 1);
        JsonObject statistic = backOffice.received("users/send_statistic.php").get(0);
        assertEquals("partner", statistic.get("contentType").getAsString());
        // Tapping position 0 reports the first partner, content id 1.
        assertEquals(1, statistic.get("contentId").getAsInt());
        assertEquals("visit", statistic.get("eventType").getAsString());
        assertEquals("Android", statistic.get("systemOS").getAsString());
    }
}
