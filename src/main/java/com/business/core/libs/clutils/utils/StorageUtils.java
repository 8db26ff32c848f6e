/*
 * Returns app-specific folders, picking the external one when storage is mounted and the system
 * gives a path, else an internal one, and creating the folder if it is missing. FileUtils places
 * its camera temp files in getPhotoDirectory.
 */
package com.business.core.libs.clutils.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * App-specific storage folders; external when mounted, internal otherwise.
 */
public class StorageUtils {

    public static File getExternalCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // The external call can return null even when mounted, so the internal cache also covers
        // that case.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Folder for saved pictures: the app's external Pictures folder, or files/Pictures.
     */
    public static File getPhotoDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
