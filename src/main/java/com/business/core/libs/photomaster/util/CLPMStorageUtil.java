/*
 * Builds file and folder locations for captured, cropped, compressed and other images. Each public
 * method picks a subfolder name and either a timestamped file name or none, then getTarget()
 * resolves it under root/PhotoMaster/<folder>, choosing the external cache when storage
 * permissions are granted and media is mounted, otherwise the app's internal cache. Parent folders
 * are created as a side effect, but the file itself is not.
 */
package com.business.core.libs.photomaster.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CLPMStorageUtil {

    public static File getCameraFile(Context context) {

        return getCameraFile(context, "jpg");
    }

    /**
     * 拍照保存的位置
     */
    public static File getCameraFile(Context context, String extensionName) {

        // All dots are stripped from the extension, so ".png" and "png" both produce a name ending
        // in ".png".
        return getTarget(context, "camera", getFilenameByTime() + "." + extensionName.replaceAll("\\.", ""));
    }

    /**
     * 裁剪文件保存的位置
     */
    public static File getCropFile(Context context) {

        return getCropFile(context, "jpg");
    }

    /**
     * 裁剪文件保存的位置
     */
    public static File getCropFile(Context context, String extensionName) {

        return getTarget(context, "crop", getFilenameByTime() + "." + extensionName.replaceAll("\\.", ""));
    }

    /**
     * 压缩图片的文件
     */
    public static File getCompressFile(Context context) {

        return getCompressFile(context, "jpg");
    }

    /**
     * 压缩图片的文件
     */
    public static File getCompressFile(Context context, String extensionName) {

        return getTarget(context, "compress", getFilenameByTime() + "." + extensionName.replaceAll("\\.", ""));
    }

    /**
     * A null file name makes getTarget() return, and create, the folder itself.
     */
    public static File getCompressDir(Context context) {
        return getTarget(context, "compress", null);
    }

    public static File getExternalFile(Context context, String filename) {

        return getTarget(context, "external", filename);
    }

    public static File getExternalDir(Context context) {
        return getTarget(context, "external", null);
    }

    /**
     * 通过时间作为文件名
     */
    private static String getFilenameByTime() {
        // Fourteen timestamp digits followed by a random 0 to 999 that is not zero-padded, so a
        // random of 7 adds one digit and 512 adds three; names differ in length and two calls in
        // the same second can still match.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        int random = (int) (1000 * Math.random());
        return time + random;
    }

    private static File getTarget(Context context, String folder, String filename) {
        File root = null;
        // The external cache is used only if both read and write permissions are granted and media
        // is mounted; failing any one falls back to internal cache.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            root = context.getExternalCacheDir();
        } else {
            root = context.getCacheDir();
        }

        File target = null;
        // Null or empty filename selects the folder branch below.
        if (!TextUtils.isEmpty(filename)) {
            target = new File(root, File.separator + "PhotoMaster" + File.separator + folder + File.separator + filename);
            // Only the parent folders are created, so callers must create or write the file
            // themselves.
            File parentDir = target.getParentFile();
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
        } else {
            target = new File(root, File.separator + "PhotoMaster" + File.separator + folder);
            if (!target.exists()) {
                target.mkdirs();
            }
        }

        return target;
    }
}
