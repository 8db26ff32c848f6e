/*
 * Reports whether the device declares a camera feature, checked through the package manager before
 * using the camera.
 */
package com.business.core.libs.photomaster.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class CLPMCheckerUtil {

    public static boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
}
