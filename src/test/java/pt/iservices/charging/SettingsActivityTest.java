/*
 * Checks that SettingsActivity stores its notify and statistics switches in the "pref" preferences
 * and shows a snackbar for each change. It also checks that a second instance reads the switches
 * back and that the presentation button opens ApresentationActivity. snackbarText runs the main
 * looper's pending work first, so a snackbar posted by a change exists before it is looked up.
 */
package pt.iservices.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** The text of the snackbar shown over the screen. */
    static String snackbarText(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        // The search starts from the window's root view, so it finds the snackbar text wherever it
        // was attached; when no snackbar is showing, the result is null rather than an exception.
        View text = root.getRootView().findViewById(R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    @Test
    public void switchesAreStoredWithSnackbarsAndThePresentationReopens() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        SharedPreferences prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);

        ((Switch) activity.findViewById(R.id.myswitch_notify)).setChecked(true);
        assertTrue(prefs.getBoolean("notify", false));
        assertEquals(activity.getString(R.string.string_snackbar_notification_activated), snackbarText(activity.findViewById(R.id.rl_settings)));

        ((Switch) activity.findViewById(R.id.myswitch_statistics)).setChecked(true);
        assertTrue(prefs.getBoolean("statistics", false));
        ((Switch) activity.findViewById(R.id.myswitch_statistics)).setChecked(false);
        assertFalse(prefs.getBoolean("statistics", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.string_snackbar_statistics_deactivated), snackbarText(controller.get().findViewById(R.id.rl_settings)));

        // A fresh instance can only show these states if it reads them from the stored
        // preferences.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((Switch) reopened.findViewById(R.id.myswitch_notify)).isChecked());
        assertFalse(((Switch) reopened.findViewById(R.id.myswitch_statistics)).isChecked());

        // The click comes only after the main looper has run a further second of posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        reopened.findViewById(R.id.btn_apresentation).performClick();
        assertEquals(ApresentationActivity.class.getName(), shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
    }
}
