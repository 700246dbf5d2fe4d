/*
 * Stand-in for the batterystats library, which no registry here serves: reads a battery
 * broadcast (ACTION_BATTERY_CHANGED).
 */
package com.github.abara.library.batterystats;

import android.content.Intent;
import android.os.BatteryManager;

public class BatteryStats {
    private final Intent intent;

    public BatteryStats(Intent intent) {
        this.intent = intent;
    }

    /** The charge in percent, from the broadcast's level and scale. */
    public int getLevel() {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return level * 100 / scale;
    }
}
