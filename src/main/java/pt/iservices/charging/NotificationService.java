/*
 * Receives battery time estimates from the BatteryTimeService library base class. Only the
 * discharge estimate is forwarded to the app, through the static BatteryChargeListener; the other
 * callbacks only log.
 */
package pt.iservices.charging;

import android.util.Log;

import com.github.abara.library.batterystats.service.BatteryTimeService;

public class NotificationService extends BatteryTimeService {
    /**
     * Static and shared by all instances; when it is unset, the call in onDischargeTimePublish
     * throws and the catch only prints the stack trace.
     */
    static BatteryChargeListener onBatteryChargeChanged;

    @Override
    protected void onCalculatingChargingTime() {
        Log.i("MARTA", "TENHO VALORES PARA A BATERIA! - Y");

    }

    @Override
    protected void onChargingTimePublish(int hours, int minutes) {
        Log.i("MARTA", "TENHO VALORES PARA A BATERIA! - X");
    }

    @Override
    protected void onDischargeTimePublish(int days, int hours, int minutes) {
        // The three numbers are joined with no separators, so 1 day, 2 hours and 30 minutes logs
        // "1230".
        Log.i("MARTA", "TENHO VALORES PARA A BATERIA! vai durar X dias: " + String.valueOf(days) + String.valueOf(hours) + String.valueOf(minutes) );
        try{
            onBatteryChargeChanged.onDischargeTimeReceived( days,  hours,  minutes);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCalculatingDischargingTime() {
        Log.i("MARTA", "TENHO VALORES PARA A BATERIA! - A");

    }

    @Override
    protected void onFullBattery() {
        Log.i("MARTA", "TENHO VALORES PARA A BATERIA! - G");
    }
}
