/*
 * Estimates how long the battery lasts from successive percentage readings. The constructor and
 * resetValues record a start time and a start percentage. Each calculateBatteryDuration call
 * compares the new reading with that start and with the previous reading. It returns an
 * hours:minutes string, or null when there is nothing to estimate.
 */
package pt.iservices.charging.utils;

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

    public String calculateBatteryDuration(int currentBatteryPercentage) {

        this.currentTimeStamp = System.currentTimeMillis();

        // A rise restarts the whole measurement at the new level and returns null. A reading equal
        // to the start or to the previous one also returns null.
        if (this.previousMeasurePercentage < currentBatteryPercentage) {
            this.resetValues(currentBatteryPercentage);
            this.previousMeasurePercentage = currentBatteryPercentage;
        } else if ((this.inicialPercentage != currentBatteryPercentage) && (this.previousMeasurePercentage != currentBatteryPercentage)) {
            // Kept so a later rise is seen against this reading.
            this.previousMeasurePercentage = currentBatteryPercentage;

            long timeElapsed = this.currentTimeStamp - this.inicialTimeStamp;

            int percentageDiference = this.inicialPercentage - currentBatteryPercentage;

            if (percentageDiference != 0) {
                // Long division runs first, giving milliseconds per percent, then the result is
                // scaled by the percent left. From 80 to 70 over 600000 ms this gives 60000 * 70 =
                // 4200000, shown as 01:10.
                long milisecondsToFull = timeElapsed / percentageDiference * currentBatteryPercentage;

                // Formats the millisecond count as hours and minutes, with no time zone and no
                // wrap at 24 hours.
                return String.format("%02d:%02d", milisecondsToFull / 3600000, milisecondsToFull / 60000 % 60);
            }

        }
        return null;
    }
}
