package com.business.core.libs.tools.share.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the share module: existence check, writing bytes or a stream into a directory,
 * and recursive delete.
 */
public class FileUtils {

    public static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * Writes the bytes to dir + fileName, creating the directory first. Returns the file, or null
     * when writing failed.
     */
    public static File write2SDFromBytes(String dir, String fileName, byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        File file = createFile(dir, fileName);
        if (file == null) {
            return null;
        }
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            output.write(bytes);
            output.flush();
            return file;
        } catch (IOException e) {
            CLShareLog.e(e.toString());
            return null;
        } finally {
            closeQuietly(output);
        }
    }

    /**
     * Copies the stream to dir + fileName. The stream is not closed here. Returns the file, or
     * null when writing failed.
     */
    public static File write2SDFromInput(String dir, String fileName, InputStream input) {
        if (input == null) {
            return null;
        }
        File file = createFile(dir, fileName);
        if (file == null) {
            return null;
        }
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            return file;
        } catch (IOException e) {
            CLShareLog.e(e.toString());
            return null;
        } finally {
            closeQuietly(output);
        }
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void RecursionDeleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    RecursionDeleteFile(child);
                }
            }
        }
        file.delete();
    }

    private static File createFile(String dir, String fileName) {
        File directory = new File(dir);
        if (!directory.exists() && !directory.mkdirs()) {
            return null;
        }
        return new File(directory, fileName);
    }

    private static void closeQuietly(OutputStream output) {
        if (output == null) {
            return;
        }
        try {
            output.close();
        } catch (IOException ignored) {
        }
    }
}
