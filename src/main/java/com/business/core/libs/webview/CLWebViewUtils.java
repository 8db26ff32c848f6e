/*
 * Static helpers for the web layer. They check bridge URIs against an allow list of host and final
 * path segment pairs, write a list of cookies into WebView's CookieManager for several fixed
 * domains, and rebuild a URI without chosen query parameters. The query is parsed into an
 * insertion-ordered map so that repeated keys survive.
 */
package com.business.core.libs.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.business.core.libs.clutils.utils.StorageUtils;
import com.business.core.libs.clutils.utils.UrlUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CLWebViewUtils {
    /**
     * @deprecated {@link UrlUtils#isppHost(Uri)}
     */
    @Deprecated
    public static boolean isppHost(Uri uri) {
        return UrlUtils.isppHost(uri);
    }

    /**
     * @deprecated {@link UrlUtils#isppHost(String)}
     */
    @Deprecated
    public static boolean isppHost(String url) {
        return UrlUtils.isppHost(url);
    }

    /**
     * Matching uses the URI host and only its last path segment. For example, a URI with host
     * "app" and path "/x/pay" passes. A null host or segment matches nothing and returns false.
     */
    public static boolean isInWhitelist(Uri uri) {
        String host = uri.getHost();
        String lastSegment = uri.getLastPathSegment();
        if ("app".equals(host)) {
            if ("pay".equals(lastSegment)) {
                return true;
            } else if ("closeWebView".equals(lastSegment)) {
                return true;
            } else if ("getUnionLoginTicket".equals(lastSegment)) {
                return true;
            }
        } else if ("openApi".equals(host)) {
            if (lastSegment != null) {
                switch (lastSegment) {
                    case "getOpenID":
                    case "authorize":
                    case "openWithBrowser":
                    case "login":
                    case "bannerAdCheck":
                    case "bannerAdShow":
                    case "bannerAdHide":
                    case "encourageVideoCheck":
                    case "encourageVideoPlay":
                    case "isAppInstalled":
                    case "downloadAndInstallApp":
                    case "openApp":
                    case "isLogin":
                    case "postCheckUrl":
                    case "closeWebView":
                    case "webAdPreLoad":
                    case "webAdShowAds":
                    case "webAdCloseAds":
                        return true;
                }
            }
        } else if ("ui".equals(host)) {
            if ("setTitle".equals(lastSegment) || "setTitleBarMenu".equals(lastSegment)) {
                return true;
            }
        } else if ("temp".equals(host)) {
            if ("parameter".equals(lastSegment)) {
                return true;
            }
        }
        return false;
    }

    public static void addCommonParamToCookie(WebView webView, List<HttpCookie> cookiesList) {
        if (webView != null && cookiesList != null) {
            // CookieSyncManager.createInstance must run before getInstance is used for the sync at
            // the end of the method.
            CookieSyncManager.createInstance(webView.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.acceptCookie();

            String CLgoDomain = ".common.example";
            String CLtoDomain = ".common.example";
            String commonDomain = ".common.example";

            for (HttpCookie cookie : cookiesList) {
                // Each cookie is written as "name=value;domain=..." once for each of the five
                // target domains. The first three names share the same value.
                String value = cookie.getName() + "=" + cookie.getValue() + ";domain=" + CLgoDomain;
                cookieManager.setCookie(CLgoDomain, value);

                value = cookie.getName() + "=" + cookie.getValue() + ";domain=" + CLtoDomain;
                cookieManager.setCookie(CLtoDomain, value);

                value = cookie.getName() + "=" + cookie.getValue() + ";domain=" + commonDomain;
                cookieManager.setCookie(commonDomain, value);

                String redirectV1Domain = ".gateway-alpha.example";
                // The cookie is stored against the gateway domain, but its domain attribute has
                // "gateway-alpha" replaced by "alpha", giving ".alpha.example".
                value = cookie.getName() + "=" + cookie.getValue() + ";domain=" + redirectV1Domain.replace("gateway-alpha", "alpha");
                cookieManager.setCookie(redirectV1Domain, value);

                String redirectTestV1Domain = ".gateway-beta.example";
                value = cookie.getName() + "=" + cookie.getValue() + ";domain=" + redirectTestV1Domain.replace("gateway-beta", "beta");
                cookieManager.setCookie(redirectTestV1Domain, value);
            }
            // Flushes the cookies written above to storage after the loop.
            CookieSyncManager.getInstance().sync();
        }
    }

    public static File albumDir(Context context) {
        return StorageUtils.getPhotoDirectory(context);
    }

    /**
     * Returns the original uri when it has no query or the remove list is null. Otherwise,
     * parameters are regrouped by key in order of first appearance. For example, "a=1&b=2&a=3"
     * with "b" removed becomes "a=1&a=3", and with nothing removed it becomes "a=1&a=3&b=2".
     */
    public static Uri removeParameterFromUri(Uri uri, List<String> removePlist) {
        String query = uri.getEncodedQuery();
        if (query != null && removePlist != null) {
            Map<String, List<String>> queryMap = parseQuery(query);
            for (String key : removePlist) {
                queryMap.remove(key);
            }
            // The scheme, authority, decoded path and fragment are copied. The Builder encodes
            // them again when the URI is built.
            Uri.Builder builder = new Uri.Builder()
                    .scheme(uri.getScheme())
                    .authority(uri.getAuthority())
                    .path(uri.getPath())
                    .fragment(uri.getFragment());
            for (Map.Entry<String, List<String>> entry : queryMap.entrySet()) {
                String key = entry.getKey();
                List<String> values = entry.getValue();
                for (int i = 0; i < values.size(); i++) {
                    // A parameter that had no value comes back as an empty one, so "a" becomes
                    // "a=".
                    builder.appendQueryParameter(key, values.get(i) == null ? "" : values.get(i));
                }
            }
            uri = builder.build();
        }
        return uri;
    }

    private static Map<String, List<String>> parseQuery(String query) {
        try {
            Map<String, List<String>> queryMap = new LinkedHashMap<>();
            String pairs[] = query.split("&");
            for (String pair : pairs) {
                int index = pair.indexOf("=");
                String key;
                // A key is decoded only when an '=' follows it. A pair like "=x" or "flag" keeps
                // its raw text as the key.
                if (index > 0) {
                    key = URLDecoder.decode(pair.substring(0, index), "UTF-8");
                } else {
                    key = pair;
                }
                if (!queryMap.containsKey(key)) {
                    queryMap.put(key, new ArrayList<>());
                }
                // The value is null when there is no '=' or nothing after it, so both "a" and "a="
                // store null.
                String value = index > 0 && pair.length() > index + 1 ? URLDecoder.decode(pair.substring(index + 1), "UTF-8") : null;
                queryMap.get(key).add(value);
            }
            return queryMap;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on the Java platform, so this wrap does not fire in
            // practice.
            throw new RuntimeException(e);
        }
    }
}
