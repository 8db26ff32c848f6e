package com.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.business.core.libs.clutils.utils.UrlUtils;
import com.common.prefs.PreferencesFactory;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Image downloader for Universal Image Loader that sends the logged-in user's token as the
 * cookie "token" (as the app's web pages get it), but only to the app's own hosts.
 */
public class AuthImageDownloader extends BaseImageDownloader {

    public AuthImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(url, extra);
        if (UrlUtils.isppHost(url)) {
            String token = PreferencesFactory.getUserPref().getACToken();
            if (!TextUtils.isEmpty(token)) {
                conn.setRequestProperty("Cookie", "token=" + token);
            }
        }
        return conn;
    }
}
