/*
 * Stand-in for the batterystats library, which no registry here serves: a service that follows
 * the battery broadcasts, measures how fast the level moves and publishes the time left.
 */
package com.github.abara.library.batterystats.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.SystemClock;

import com.github.abara.library.batterystats.BatteryStats;

public abstract class BatteryTimeService extends Service {
    private static final long MINUTE = 60 * 1000;

    /** Where the current measure started: -1 until a level is seen. */
    private int startLevel = -1;
    private long startTime;
    private boolean charging;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBatteryChanged(intent);
        }
    };

    protected abstract void onCalculatingChargingTime();

    protected abstract void onChargingTimePublish(int hours, int minutes);

    protected abstract void onDischargeTimePublish(int days, int hours, int minutes);

    protected abstract void onCalculatingDischargingTime();

    protected abstract void onFullBattery();

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void onBatteryChanged(Intent intent) {
        int level = new BatteryStats(intent).getLevel();
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        boolean nowCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        long now = SystemClock.elapsedRealtime();
        boolean restart = startLevel < 0 || nowCharging != charging
                || (nowCharging ? level < startLevel : level > startLevel);
        if (restart) {
            startLevel = level;
            startTime = now;
            charging = nowCharging;
        }
        if (nowCharging && level >= 100) {
            onFullBattery();
        } else if (restart || level == startLevel) {
            if (nowCharging) {
                onCalculatingChargingTime();
            } else {
                onCalculatingDischargingTime();
            }
        } else {
            long perPercent = (now - startTime) / Math.abs(level - startLevel);
            long minutesLeft = perPercent * (nowCharging ? 100 - level : level) / MINUTE;
            if (nowCharging) {
                onChargingTimePublish((int) (minutesLeft / 60), (int) (minutesLeft % 60));
            } else {
                onDischargeTimePublish((int) (minutesLeft / (24 * 60)), (int) (minutesLeft / 60 % 24), (int) (minutesLeft % 60));
            }
        }
    }
}
