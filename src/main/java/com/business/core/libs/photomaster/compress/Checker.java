/*
 * Classifies paths by file extension and decides whether a file is large enough to need
 * compression.
 */
package com.business.core.libs.photomaster.compress;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class Checker {
    private static final String JPG = "jpg";
    private static final String JPEG = "jpeg";
    private static final String PNG = "png";
    private static final String WEBP = "webp";
    private static final String GIF = "gif";
    private static final String HEIC = "heic";

    private static List<String> format = new ArrayList<>();

    static {
        format.add(JPG);
        format.add(JPEG);
        format.add(PNG);
        format.add(WEBP);
        format.add(GIF);
        format.add(HEIC);
    }


    /**
     * The suffix after the last dot is compared case-insensitively with the listed formats, and a
     * path with no dot uses the whole path as its suffix. The file content is never examined.
     */
    static boolean isImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String suffix = path.substring(path.lastIndexOf(".") + 1, path.length());
        return format.contains(suffix.toLowerCase());
    }

    static boolean isJPG(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String suffix = path.substring(path.lastIndexOf(".")).toLowerCase();
        return suffix.contains(JPG) ? true : (suffix.contains(JPEG) ? true : false);
    }

    /**
     * The threshold is in KB and is shifted by 10 to get bytes. With 100 the limit is 102400, so a
     * 102400-byte file is skipped and a 102401-byte file is compressed. A non-positive threshold
     * means always compress, without checking that the file exists.
     */
    static boolean isNeedCompress(int leastCompressSize, String path) {
        if (leastCompressSize > 0) {
            File source = new File(path);
            if (!source.exists()) {
                return false;
            }

            if (source.length() <= (leastCompressSize << 10)) {
                return false;
            }
        }
        return true;
    }
}
