/*
 * Returns the device model and manufacturer strings reported by android.os.Build.
 */
package com.torvato.open.utils;

import android.os.Build;

public class DeviceUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
