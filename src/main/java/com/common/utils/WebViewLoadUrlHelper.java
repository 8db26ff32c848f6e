/*
 * Decides how an in-app web page URL is handled. For hosts that match the remotely configured
 * "white_list_host" list, it adds system query parameters, strips "ac_token", and reads the
 * "cl_autorefresh" flag. For any host, it reads the navigation flags "cl_auto3d_anim" and
 * "cl_jumptype". Every URL entry point first returns a neutral result for an empty URL, a URL with
 * no host, or the excluded host. The whitelist test is shared through isHotHost(Uri), and
 * syncCookie separately pushes the stored token into the WebView CookieManager.
 */
package com.common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.business.api.BaseApiParameter;
import com.business.app.CyApplication;
import com.business.core.libs.clutils.utils.L;
import com.business.core.libs.onlineconfig.CyOnlineParams;
import com.business.core.libs.privacy.PrivacyAgreement;
import com.common.bis.utils.StringUtils;
import com.common.prefs.PreferencesFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class WebViewLoadUrlHelper {

    /**
     * Return codes of auto3dAnimation and autoJumpType; 0 means no special close behaviour and is
     * also the result for every rejected or unrecognised URL.
     */
    public static final int AUTO_DEFAULT = 0;
    /**
     * 正常关闭
     */
    public static final int AUTO_CLOSE_LAST_WEB = 1;
    /**
     * 关闭所有web
     */
    public static final int AUTO_CLOSE_All_WEB = 2;
    /**
     * 关闭所有web 和原生界面
     */
    public static final int AUTO_CLOSE_All_ACTIVITY = 3;

    /**
     * Hosts matched exactly against the lower-cased URL host, so a subdomain such as
     * x.ad.common.com is not excluded by this list.
     */
    private static final String[] EXCLUDE_URLS = new String[]{"ad.common.com"};

    /**
     * 为白名单地址填充系统参数
     */
    public static String urlFillSystemParam(Context context, String urlString) {
        /*
         * 如果地址为空，那么返回原地址
         * 如果没有进行过application地init方法，那么不要填充参数
         * 没有同意userPrivacyStatement，不要填充参数
         * 对于ad.common.com这种地址，不填充参数
         * 对于不在白名单中的web地址，也不要填充参数
         */
        if (TextUtils.isEmpty(urlString)) {
            return urlString;
        }

        // Parameters are only added after app initialisation and privacy consent, so before then
        // the URL passes through untouched.
        if (!CyApplication.APPLICATION_INIT) {
            return urlString;
        }

        if (context == null) {
            return urlString;
        }

        if (!PrivacyAgreement.isPrivacyAgreementAgreed(context)) {
            return urlString;
        }

        // HttpUrl.parse accepts only http and https URLs and returns null otherwise, so other
        // schemes come back unchanged.
        HttpUrl url = HttpUrl.parse(urlString);
        if (url == null) {
            return urlString;
        }

        String host = url.host();
        if (TextUtils.isEmpty(host)) {
            return urlString;
        }

        for (String exclude : EXCLUDE_URLS) {
            if (exclude.equals(host.toLowerCase())) {
                return urlString;
            }
        }

        // The whitelist check reads OkHttp's canonical form of the URL, so it sees the same host
        // as the checks above.
        if (isHotHost(Uri.parse(url.toString()))) {
            Map<String, String> params = getSystemParam();
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, String> pEntity : params.entrySet()) {
                //添加参数，有就更新，没则添加
                builder.removeAllQueryParameters(pEntity.getKey());
                builder.addQueryParameter(pEntity.getKey(), pEntity.getValue());
            }
            // The result is OkHttp's re-encoded form, so its text can differ from the input even
            // where no parameter changed.
            return builder.toString();
        }
        return urlString;
    }

    /**
     * Sets a "token=" cookie for webUrl when a token is stored. It returns true if the
     * CookieManager then holds any cookie for that URL, which can include cookies set earlier.
     */
    public static boolean syncCookie(Context context, String webUrl) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        List<String> cookies = fillCookie();
        for (String cookie : cookies) {
            cookieManager.setCookie(webUrl, cookie);
        }
        String webCookie = cookieManager.getCookie(webUrl);
        return !TextUtils.isEmpty(webCookie);
    }

    /**
     * Yields an empty list when no token is stored, in which case syncCookie sets nothing.
     */
    private static List<String> fillCookie() {
        List<String> cookies = new ArrayList<String>();
        String acToken = PreferencesFactory.getUserPref().getACToken();
        if (!StringUtils.isEmpty(acToken)) {
            cookies.add("token=" + acToken);
        }
        return cookies;
    }

    /*
     * 判断url地址的域名是否在白名单中
     */
    public static boolean isHotHost(String url) {
        // Empty input is never whitelisted, so callers get false without parsing.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return isHotHost(uri);
    }

    /**
     * The config is read on every call, so list changes take effect immediately.
     */
    public static boolean isHotHost(Uri uri) {
        String host = uri.getHost();
        String whiteHostConfig = CyOnlineParams.getInstance().getConfigParam("white_list_host");
        // 不配置直接返回
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(whiteHostConfig)) {
            return false;
        }
        boolean isHotHost = false;
        try {
            // white_list_host 配置是json数组,解析配置
            JSONArray array = new JSONArray(whiteHostConfig);
            for (int index = 0; index < array.length(); index++) {
                String whiteHost = array.optString(index);
                // 配置为空跳过
                if (TextUtils.isEmpty(whiteHost)) {
                    continue;
                }
                // A dot is required before a suffix match: host "m.example.com" matches entry
                // "example.com", but "badexample.com" does not.
                if (host.toLowerCase().endsWith("." + whiteHost) || host.equalsIgnoreCase(whiteHost)) {
                    isHotHost = true;
                }
            }
        } catch (JSONException e) {
            L.d("white_list_host 解析出错 %s", e.getMessage());
        }
        return isHotHost;
    }

    private static Map<String, String> getSystemParam() {
        return BaseApiParameter.getSystemParam();
    }

    /**
     * Returns the still-encoded value of the first "name=" pair, or "" when absent;
     * urlRemoveAcToken needs this form because it edits the raw URL text.
     */
    private static String rawQueryValue(Uri uri, String name) {
        String query = uri.getEncodedQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return "";
    }

    /**
     * 白名单域名的地址去掉ac_token
     */
    public static String urlRemoveAcToken(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        for (String exclude : EXCLUDE_URLS) {
            if (exclude.equals(host.toLowerCase())) {
                return url;
            }
        }
        if (isHotHost(uri)) {
            // The decoded value only decides whether a token is present; removal uses the raw
            // encoded text.
            String acToken = uri.getQueryParameter("ac_token");
            if (!TextUtils.isEmpty(acToken)) {
                String rawToken = rawQueryValue(uri, "ac_token");
                // The form with the trailing "&" is removed first so the separator goes too, e.g.
                // "?ac_token=abc&x=1" becomes "?x=1".
                url = url.replace(String.format("ac_token=%s&", rawToken), "");
                url = url.replace(String.format("ac_token=%s", rawToken), "");
            }
            return url;
        }
        return url;
    }

    /**
     * 判断是否强刷
     * true:是，强刷
     * false：否
     */
    public static boolean autoRefresh(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String exclude : EXCLUDE_URLS) {
            if (exclude.equals(host.toLowerCase())) {
                return false;
            }
        }
        // Unlike the two navigation flags below, forced refresh is honoured only for whitelisted
        // hosts; only a trimmed value of "1" returns true.
        if (isHotHost(uri)) {
            String autoRefresh = uri.getQueryParameter("cl_autorefresh");
            if (!TextUtils.isEmpty(autoRefresh)) {
                return "1".equals(autoRefresh.trim());
            }
        }
        return false;
    }

    /**
     * 是否展示3d动画
     */
    public static int auto3dAnimation(String url) {
        if (TextUtils.isEmpty(url)) {
            return AUTO_DEFAULT;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return AUTO_DEFAULT;
        }
        for (String exclude : EXCLUDE_URLS) {
            if (exclude.equals(host.toLowerCase())) {
                return AUTO_DEFAULT;
            }
        }

        // No whitelist check here, so any host except the excluded one can request the animation;
        // only "1" maps to AUTO_CLOSE_LAST_WEB.
        String jumpType = uri.getQueryParameter("cl_auto3d_anim");
        if (!TextUtils.isEmpty(jumpType) && "1".equals(jumpType.trim())) {
            return AUTO_CLOSE_LAST_WEB;
        }
        return AUTO_DEFAULT;

    }

    /**
     * 是否触发返回新逻辑
     */
    public static int autoJumpType(String url) {
        if (TextUtils.isEmpty(url)) {
            return AUTO_DEFAULT;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return AUTO_DEFAULT;
        }
        for (String exclude : EXCLUDE_URLS) {
            if (exclude.equals(host.toLowerCase())) {
                return AUTO_DEFAULT;
            }
        }
        // Trimmed values "0" to "3" map to the four constants in order; any other value, such as
        // "5", falls through to AUTO_DEFAULT.
        String jumpType = uri.getQueryParameter("cl_jumptype");
        if (!TextUtils.isEmpty(jumpType)) {
            if ("0".equals(jumpType.trim())) {
                return AUTO_DEFAULT;
            } else if ("1".equals(jumpType.trim())) {
                return AUTO_CLOSE_LAST_WEB;
            } else if ("2".equals(jumpType.trim())) {
                return AUTO_CLOSE_All_WEB;
            } else if ("3".equals(jumpType.trim())) {
                return AUTO_CLOSE_All_ACTIVITY;
            }
        }
        return AUTO_DEFAULT;
    }
}
