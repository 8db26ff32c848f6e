/*
 * Resolves and creates storage directories, mostly under the app's internal files directory.
 * getJKDir roots them at filesDir/jk_source, created through checkOrCreate and cached in jkFile;
 * the question resource, subject, common and custom directories sit below it, and getMaterialDir
 * picks one by type. Cached directory fields are filled on first use and, except in getRootPath,
 * never rechecked, so a directory deleted later is not recreated. The external cache and video
 * helpers use external storage and may return null.
 */
package com.business.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.business.app.CyApplication;
import com.business.core.libs.clutils.utils.L;
import com.common.bis.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public class StorageUtils {
    /**
     * Cached filesDir/jk_source, set on the first getJKDir call.
     */
    public static File jkFile;
    public static File questionResFile;
    //驾考资源目录
    public static final String QUESTION_DIR = "jk_source";
    //素材目录
    public static final String MATERIAL_DIR = "question";
    //科一驾考素材存储目录
    public static File subject1Dir;
    //科四驾考素材存储目录
    public static File subject4Dir;


    public static void init() {
    }

    /**
     * Returns the File even when mkdirs fails, so callers may get a path that does not exist; the
     * .nomedia marker is attempted only when the directory is newly created, and a failure is only
     * logged.
     */
    public static File checkOrCreate(String dirString) {
        File future = new File(CyApplication.instance().getFilesDir(), dirString);
        if (!future.exists()) {
            boolean check = future.mkdirs();
            if (!check) {
                return future;
            }
            File cacheNoMedia;
            try {
                cacheNoMedia = new File(future, ".nomedia");
                cacheNoMedia.createNewFile();
            } catch (Exception e) {
                L.i("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return future;
    }

    /**
     * 获取资源文件存储目录
     */
    public static File getQuestionResFile() {
        // Existence is checked only on the first call; later calls return the cached
        // filesDir/jk_source/cy as is.
        if (questionResFile == null) {
            questionResFile = new File(getJKDir(), "cy");
            if (!questionResFile.exists()) {
                questionResFile.mkdirs();
            }
        }
        return questionResFile;
    }

    /**
     * Checks whether external storage is mounted; read-only storage counts only when writableOnly is false
     */
    public static boolean hasExternalStorage(boolean writableOnly) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        if (!writableOnly && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the application's external cache directory.
     *
     * @param context Application context
     * @return Cache {@link File directory}.<br />
     * <b>NOTE:</b> Can be null if external storage is unavailable.
     */
    public static File getCacheDirectory(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * Builds <external cache>/Android/data/<package>/cache, e.g. a package com.example.app gives
     * .../Android/data/com.example.app/cache; if getExternalCacheDir returns null, java.io.File
     * treats the null parent as absent and the path becomes relative. Returns null only when
     * creation fails.
     */
    public static File getExternalCacheDir(Context context) {
        File dataDir = new File(new File(context.getExternalCacheDir(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                return null;
            }
            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                L.i("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;

    }


    /**
     * Maps type 0 to cy, 1 to course1 and any other value, such as 2 or -1, to course4, then
     * appends md5 without creating that last level; context is used only for the null check.
     */
    public static File getMaterialDir(Context context, String md5, int type) {
        if (context == null || StringUtils.isEmpty(md5)) {
            return null;
        }
        File file = null;
        if (type == 0) {
            file = new File(getQuestionResFile(), md5);
        } else if (type == 1) {
            file = new File(getSubject1Dir(), md5);
        } else {
            file = new File(getSubject4Dir(), md5);
        }
        return file;
    }

    private static File sRootPath;

    /**
     * Unlike the subject directories, existence is rechecked on every call, so a deleted common
     * directory is recreated.
     */
    public static File getRootPath() {
        if (sRootPath == null) {
            sRootPath = new File(getJKDir(), "common");
        }
        if (!sRootPath.exists()) {
            sRootPath.mkdirs();
        }
        return sRootPath;
    }


    /**
     * Resolves path relative to the jk_source directory and creates missing levels on each call; a
     * failed mkdirs still returns the path.
     */
    public static File getCustomPath(String path) {

        File customPath = new File(getJKDir(), path);

        if (!customPath.exists()) {
            customPath.mkdirs();
        }
        return customPath;
    }


    public static void notifyGalleryRefresh(Context context, File f) {

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }


    /**
     * Null when external storage is unavailable; mkdirs is skipped in that case.
     */
    public static File getVideoDirectory(Context context) {
        File file = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (file != null && !file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File albumDir(Context context) {
        File dir = StorageUtils.checkOrCreate("Photo");
        // The second mkdirs attempt covers the case where checkOrCreate failed to create
        // filesDir/Photo.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 驾考统一存储
     */
    public static File getJKDir() {
        if (jkFile == null) {
            jkFile = StorageUtils.checkOrCreate(QUESTION_DIR);
        }
        return jkFile;
    }

    /**
     * Same once-only creation as getQuestionResFile, under jk_source/course1; getSubject4Dir does
     * the same for course4.
     */
    public static File getSubject1Dir() {
        if (subject1Dir == null) {
            subject1Dir = new File(getJKDir(), "course1");
            if (!subject1Dir.exists()) {
                subject1Dir.mkdirs();
            }
        }
        return subject1Dir;
    }

    public static File getSubject4Dir() {
        if (subject4Dir == null) {
            subject4Dir = new File(getJKDir(), "course4");
            if (!subject4Dir.exists()) {
                subject4Dir.mkdirs();
            }
        }
        return subject4Dir;
    }
}
