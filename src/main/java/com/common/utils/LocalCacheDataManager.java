/*
 * Builds paths for cache files under StorageUtils directories: temporary .tmp and .jpg files in a
 * drivingtesttemp folder, and .mp4 paths in video and trans_video folders. Each file name is the
 * current time in milliseconds, so two calls in the same millisecond get the same name. Only
 * folders are created here; the returned files and paths are not.
 */
package com.common.utils;

import android.content.Context;

import com.business.core.StorageUtils;

import java.io.File;

/**
 * 本地缓存数据管理器
 */

public class LocalCacheDataManager {
    private LocalCacheDataManager() {
    }



    public static String getVideoRecordCacheFileName(Context context) {
        return getVideoRecordCacheDirectory(context).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".mp4";
    }

    public static File cearteTempFile(Context context) {
        File root = StorageUtils.getCacheDirectory(context);
        if (root != null) {
            File dd = new File(root, "drivingtesttemp");
            // The folder counts as usable if it already exists and is not a plain file, or if
            // mkdir creates it. A plain file with that name makes this return null.
            if ((dd.exists() && !dd.isFile()) || dd.mkdir()) {
                return new File(dd, System.currentTimeMillis() + ".tmp");
            }
            return null;
        }
        return null;
    }

    public static File cearteTempJPG(Context context) {
        File root = StorageUtils.getCacheDirectory(context);
        if (root != null) {
            File dd = new File(root, "drivingtesttemp");
            if ((dd.exists() && !dd.isFile()) || dd.mkdir()) {
                return new File(dd, System.currentTimeMillis() + ".jpg");
            }
            return null;
        }
        return null;
    }

    /**
     * 得到视频转化视频缓存文件名称
     */
    public static String getVideoTransCacheFileName(Context context) {
        return getVideoTransCacheDirectory(context).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".mp4";
    }

    public static File getVideoTransCacheDirectory(Context context) {
        File root = StorageUtils.getExternalCacheDir(context);
        File dd = new File(root, "trans_video");
        // If the subfolder can't be made, the path falls back to the external cache root itself.
        if (dd.exists() || dd.mkdir()) {
            root = dd;
        }
        return root;
    }

    /**
     * 得到视频拍摄缓存目录
     */
    public static File getVideoRecordCacheDirectory(Context context) {
        File root = StorageUtils.getCacheDirectory(context);
        File dc = new File(root, "video");
        if (dc.exists() || dc.mkdir()) {
            root = dc; // 创建可用的视频文件夹后，设置为最新的视频文件夹位置
        }
        return root;
    }
}
