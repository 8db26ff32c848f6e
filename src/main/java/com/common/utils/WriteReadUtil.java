/*
 * Stores strings, or objects serialised to JSON with Gson, in files named by a key under
 * StorageUtils.getRootPath(), and reads them back as strings. Writing empty content deletes the
 * file instead, so a null or unserialisable object clears its key. Errors are printed rather than
 * thrown: a failed write leaves the caller uninformed, and a failed or missing read returns "".
 */
package com.common.utils;

import com.business.core.StorageUtils;
import com.business.core.common.util.StringUtils;
import com.business.core.libs.net.GsonHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * 写入本地工具类
 */

public class WriteReadUtil {

    /**
     * A null object, or one whose serialisation throws, leaves bean empty, so the existing file
     * for fileName is deleted.
     */
    public static <T> void writeBeanToFile(String fileName, T t) {
        String bean = "";
        try {
            if (t != null) {
                bean = GsonHelper.getGsonInstance().toJson(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        writeStringToFile(fileName, bean);
    }

    public static void writeStringToFile(String fileName, String bean) {
        if (StringUtils.isNotEmpty(bean)) {
            File debugFile = getFileByName(fileName);
            writeStringToFile(bean, debugFile);
        } else {
            deleteByName(fileName);
        }
    }

    /**
     * Overwrites the whole file as UTF-8; an empty string deletes the file rather than leaving it
     * empty.
     */
    public static void writeStringToFile(String bean, File file) {
        if (StringUtils.isNotEmpty(bean)) {
            FileOutputStream fos = null;
            BufferedWriter writer = null;
            try {
                fos = new FileOutputStream(file);
                writer = new BufferedWriter(new OutputStreamWriter(fos, StandardCharsets.UTF_8));
                writer.write(bean);
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    public static boolean isKeyExists(String key) {
        File file = getFileByName(key);
        return file.exists();
    }


    public static void deleteByName(String key) {
        File file = getFileByName(key);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The key is appended after a "/", so a key containing slashes addresses a subdirectory of the
     * root path.
     */
    public static File getFileByName(String key) {
        return new File(StorageUtils.getRootPath() + "/" + key);
    }

    /**
     * A missing file and a read error both yield "", so callers cannot tell them apart from empty
     * stored content.
     */
    public static String readStringFromFile(String key) {
        String bean = "";
        try {
            File file = getFileByName(key);
            if (file.exists()) {
                bean = readBeanFromInputStream(new FileInputStream(file));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Reads the stream line by line with readLine and closes it in the finally block, so this
     * method owns the stream it is passed.
     */
    private static String readBeanFromInputStream(InputStream input) {
        if (input == null) {
            return null;
        }
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        String line;
        try {
            reader = new BufferedReader(new InputStreamReader(input));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                input.close();
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
