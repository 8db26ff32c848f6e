/*
 * Acts as a WebView DownloadListener by opening each download URL with an ACTION_VIEW intent, so
 * whichever app claims the URL does the fetch. The user agent, content disposition, MIME type and
 * length are not used.
 */
package com.business.core.libs.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands web page downloads to the system (browser or download app).
 */
public class CLWebViewDownLoader implements DownloadListener {

    private final Context mContext;

    public CLWebViewDownLoader(Context context) {
        mContext = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed because mContext may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // Nothing can open the file.
        }
    }
}
