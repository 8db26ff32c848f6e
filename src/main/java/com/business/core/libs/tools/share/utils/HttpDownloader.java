/*
 * Opens an HttpURLConnection, checks the status, then streams the body to a file through
 * FileUtils.write2SDFromInput. Every failure is mapped to -1.
 */
package com.business.core.libs.tools.share.utils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking download of a share picture into the share cache. Returns 0 on success and -1 on any
 * failure; an existing file of the same name is overwritten.
 */
public class HttpDownloader {

    private static final int TIMEOUT_MS = 15000;

    public static int downFile(String urlStr, String path, String fileName) {
        if (urlStr == null || urlStr.length() == 0) {
            return -1;
        }
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            connection = (HttpURLConnection) new URL(urlStr).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Integer division lets only 2xx through: 204 / 100 is 2 and passes, while 302 / 100
            // is 3 and returns -1.
            if (connection.getResponseCode() / 100 != 2) {
                return -1;
            }
            input = connection.getInputStream();
            File file = FileUtils.write2SDFromInput(path, fileName, input);
            // A null file means the directory could not be created or writing failed.
            return file == null ? -1 : 0;
        } catch (Exception e) {
            CLShareLog.e(e.toString());
            return -1;
        } finally {
            // write2SDFromInput leaves the stream open, so it is closed here, before the
            // connection is released.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
