package com.business.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.business.core.libs.net.CyData;

import java.util.Map;

/**
 * Client and device parameters for web pages: the same set CLSignInterceptor adds to API
 * requests.
 */
public class BaseApiParameter {

    public static Map<String, String> getSystemParam() {
        return CyData.getSystemParams();
    }

    /**
     * Appends the system parameters the URL does not already carry. Returns the URL unchanged when
     * fillSystem is false, the URL is empty or it is not http(s).
     */
    public static String urlFillSystemParam(Context context, String url, boolean fillSystem) {
        if (!fillSystem || TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : getSystemParam().entrySet()) {
            if (uri.getQueryParameter(entry.getKey()) == null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
