package com.business.core.libs.clutils.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Creates an empty, uniquely named .jpg in the photo folder (e.g. as a camera target).
     */
    public static File createTmpFile(Context context) throws IOException {
        File dir = StorageUtils.getPhotoDirectory(context);
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
    }
}
