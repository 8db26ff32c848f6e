package com.common.widget.scan;

import android.content.Context;

import com.business.core.libs.clutils.utils.StorageUtils;

import java.io.File;

/**
 * Where a scanned picture is stored: one file per scan type in the external cache directory
 * (e.g. .../cache/scan_4.jpg), so pictures of different modes do not overwrite each other.
 */
public class PictureUtil {

    public static String getPicPath(Context context, int scanType) {
        return StorageUtils.getExternalCacheDir(context).getAbsolutePath()
                + File.separatorChar
                + "scan_" + scanType + ".jpg";
    }
}
