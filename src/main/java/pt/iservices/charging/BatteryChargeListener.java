/*
 * Callback for a discharge-time estimate and for battery charge changes.
 */
package pt.iservices.charging;

interface BatteryChargeListener {

    public void onDischargeTimeReceived(int days, int hours, int minutes);
    public void onBatteryChargeChanged();

}
