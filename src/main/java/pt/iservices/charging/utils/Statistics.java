/*
 * Captures the device model, the manufacturer and the fixed string Android when an instance is
 * created. The first two come from android.os.Build, and all three are exposed through getters
 * only.
 */
package pt.iservices.charging.utils;

import android.os.Build;

public class Statistics {

    private String device_model = Build.MODEL;
    private String device_name = Build.MANUFACTURER;
    private String system_os = "Android";

    public Statistics() {
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getSystem_os() {
        return system_os;
    }
}
