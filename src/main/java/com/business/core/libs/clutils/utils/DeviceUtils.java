package com.business.core.libs.clutils.utils;

import android.os.Build;

/**
 * Device facts.
 */
public class DeviceUtils {

    /**
     * True when the manufacturer or brand equals rom, ignoring case (e.g. "OPPO", "VIVO").
     */
    public static boolean isSpecifiedRom(String rom) {
        if (rom == null) {
            return false;
        }
        return rom.equalsIgnoreCase(Build.MANUFACTURER) || rom.equalsIgnoreCase(Build.BRAND);
    }
}
