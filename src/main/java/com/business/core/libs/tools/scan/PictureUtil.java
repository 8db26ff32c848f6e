/*
 * Builds the path of a "scan" folder inside the app's external cache directory; PreviewView hands
 * this path to the ScanHelper recognizers.
 */
package com.business.core.libs.tools.scan;

import android.content.Context;

import com.business.core.libs.clutils.utils.StorageUtils;

import java.io.File;

public class PictureUtil {

  public static String getPicPath(Context context) {
    return StorageUtils.getExternalCacheDir(context).getAbsolutePath()
        + File.separatorChar
        + "scan";
  }
}
