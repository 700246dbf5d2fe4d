package pt.iservices.charging.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Estimates time from the percentage drop since the last reset.
 */
public class BatteryDuration {

    private long inicialTimeStamp;
    private long currentTimeStamp;
    private int inicialPercentage;
    private int previousMeasurePercentage;

    public BatteryDuration(int inicialPercentage) {
        this.resetValues(inicialPercentage);
    }

    public void resetValues(int inicialPercentage) {
        this.inicialTimeStamp = System.currentTimeMillis();
        this.currentTimeStamp = System.currentTimeMillis();
        this.inicialPercentage = inicialPercentage;
        this.previousMeasurePercentage = inicialPercentage;
    }

    /**
     * Returns null if the level rose, which resets the baseline. It also returns null if the level
     * equals the initial or previous value.
     */
    public String calculateBatteryDuration(int currentBatteryPercentage) {

        this.currentTimeStamp = System.currentTimeMillis();

        if (this.previousMeasurePercentage < currentBatteryPercentage) {
            this.resetValues(currentBatteryPercentage);
            this.previousMeasurePercentage = currentBatteryPercentage;
        } else if ((this.inicialPercentage != currentBatteryPercentage) && (this.previousMeasurePercentage != currentBatteryPercentage)) {

            // Measured from inicialTimeStamp, so the window spans every reading since the last
            // reset.
            Long timeElapsed = this.currentTimeStamp - this.inicialTimeStamp;

            int percentageDiference = this.inicialPercentage - currentBatteryPercentage;

            if (percentageDiference != 0) {
                // Long division truncates before multiplying. Example: 600000 ms over a 10 percent
                // drop is 60000 ms per percent, and at 70 percent that gives 4200000 ms.
                Long milisecondsToFull = timeElapsed / percentageDiference * currentBatteryPercentage;

                // Formats the millisecond count as a Date in the default time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

                Date date = new Date(milisecondsToFull);

                String strDate = simpleDateFormat.format(date);

                return strDate;
            }

        }
        return null;
    }
}
