/*
 * Settings screen with two switches and a button. onCreate reads the "notify" and "statistics"
 * booleans from the "pref" store, both false when absent, and checks the switches to match before
 * attaching listeners, so restoring the saved state fires no listener and shows no snackbar. Each
 * switch change writes its key through one shared editor, applies it, and shows a snackbar with an
 * eye or slashed-eye icon. The button opens ApresentationActivity, and taps less than 1000 ms
 * apart are dropped.
 */
package pt.iservices.charging;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        SharedPreferences prefs = SettingsActivity.this.getSharedPreferences("pref", MODE_PRIVATE);
        // One editor is shared by both switch listeners; each listener calls apply right after its
        // put, so each change is saved on its own.
        final SharedPreferences.Editor edit = prefs.edit();

        final Switch notifySwitch = (Switch) findViewById(R.id.myswitch_notify);
        Button presentationButton = (Button) findViewById(R.id.btn_apresentation);
        final Switch statisticsSwitch = (Switch) findViewById(R.id.myswitch_statistics);

        // Only a stored true checks the switch; otherwise it keeps the state the layout gave it.
        Boolean notify = prefs.getBoolean("notify", false);
        if (notify) {
            notifySwitch.setChecked(true);
        }
        Boolean stats = prefs.getBoolean("statistics", false);
        if (stats) {
            statisticsSwitch.setChecked(true);
        }

        notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) //notify
            {
                if (isChecked) {
                    edit.putBoolean("notify", true);
                    SnackBar(SettingsActivity.this.getString(R.string.string_snackbar_notification_activated),
                            R.mipmap.eye, TextView.TEXT_ALIGNMENT_TEXT_START);

                } else {

                    edit.putBoolean("notify", false);
                    SnackBar(SettingsActivity.this.getString(R.string.string_snackbar_notification_deactivated),
                            R.mipmap.slasheye, TextView.TEXT_ALIGNMENT_TEXT_START);
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so other screens reading "pref" see the new value straight away.
                edit.apply();
            }

        });
        presentationButton.setOnClickListener(new View.OnClickListener() {
            // Kept inside this anonymous listener, so the 1000 ms tap window belongs to this
            // button alone.
            long mLastClickTime = 0;
            @Override
            public void onClick(View view) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(SettingsActivity.this, ApresentationActivity.class);
                SettingsActivity.this.startActivity(intent);
            }
        });
        statisticsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) //statistics
            {
                if (isChecked) {
                    // PartnersActivity reads this key before sending a visit statistic.
                    edit.putBoolean("statistics", true);
                    SnackBar(SettingsActivity.this.getString(R.string.string_snackbar_statistics_activated),
                            R.mipmap.eye, TextView.TEXT_ALIGNMENT_TEXT_START);

                } else {
                    edit.putBoolean("statistics", false);
                    SnackBar(SettingsActivity.this.getString(R.string.string_snackbar_statistics_deactivated),
                            R.mipmap.slasheye, TextView.TEXT_ALIGNMENT_TEXT_START);
                }
                edit.apply();
            }
        });
    }

    /**
     * Builds a short snackbar on the rl_settings view and restyles its text: the icon is drawn at
     * the right end, the text is vertically centred at 10sp, and the height is capped at 130 px.
     * Snackbar.make throws IllegalArgumentException when it finds no suitable parent from the
     * given view; that case is logged and no snackbar is shown.
     */
    public void SnackBar(String texto, Integer icon, Integer alignment) {
        try {
            Snackbar snack = Snackbar.make(findViewById(R.id.rl_settings), texto, Snackbar.LENGTH_SHORT);

            // snackbar_text is the id of the text view inside the design library's snackbar
            // layout.
            TextView t = (TextView) snack.getView().findViewById(R.id.snackbar_text);
            t.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
            t.setGravity(Gravity.CENTER_VERTICAL);
            t.setTextAlignment(alignment);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            t.setMaxHeight(130);
            snack.show();

        } catch (IllegalArgumentException e) {
            Log.e("ERRO!!!", "A Vista não é valida, não foi possivel mostrar a snackbar!");
        }
    }
}
