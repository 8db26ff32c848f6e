/*
 * Decides whether a URL's host belongs to a fixed set of domains or to a runtime list given to
 * setOtherHosts. A host matches when it equals a domain ignoring case, or when it ends with a dot
 * plus that domain.
 */
package com.business.core.libs.clutils.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

public final class UrlUtils {

    /**
     * Holds the caller's list object itself; when it is null or empty, only the fixed domains
     * apply.
     */
    private static ArrayList<String> OTHER_HOSTS;

    private static final String ECLICKS_ABS = "host-a.example";
    private static final String AUTO98_ABS = "host-a.example";
    private static final String pp_ABS = "host-a.example";
    private static final String CLGO_ABS = "host-b.example";
    private static final String CLTO_ABS = "host-c.example";
    private static final String CLKO_ABS = "host-d.example";
    private static final String CLMO_ABS = "host-e.example";
    private static final String CLNO_ABS = "host-f.example";

    /**
     * The leading dot makes suffix checks match whole labels: "m.host-b.example" matches, while
     * "xhost-b.example" matches neither the suffix nor the exact check.
     */
    private static final String ECLICKS = "." + ECLICKS_ABS;
    private static final String AUTO98 = "." + AUTO98_ABS;
    private static final String pp = "." + pp_ABS;
    private static final String CLGO = "." + CLGO_ABS;
    private static final String CLTO = "." + CLTO_ABS;
    private static final String CLKO = "." + CLKO_ABS;
    private static final String CLMO = "." + CLMO_ABS;
    private static final String CLNO = "." + CLNO_ABS;

    public static void setOtherHosts(ArrayList<String> hosts) {
        OTHER_HOSTS = hosts;
    }

    /**
     * 是否是PP链接
     */
    public static boolean isppHost(String url) {
        if (TextUtils.isEmpty(url))
            return false;

        // Uri.parse finds a host only when a scheme is present, so a bare "host-a.example/path"
        // has no host and returns false.
        Uri uri = Uri.parse(url);
        return isppHost(uri);
    }

    /**
     * 是否是PP链接
     */
    public static boolean isppHost(Uri uri) {
        boolean isPP = false;
        if (uri == null)
            return isPP;

        String host = uri.getHost();
        if (TextUtils.isEmpty(host))
            return isPP;

        // 匹配已知域名及其子域名
        isPP = !TextUtils.isEmpty(host) && (host.toLowerCase().endsWith(ECLICKS) || host.toLowerCase().endsWith(AUTO98) || host.toLowerCase().endsWith(pp)
                || host.toLowerCase().endsWith(CLGO) || host.toLowerCase().endsWith(CLTO) || host.toLowerCase().endsWith(CLKO) || host.toLowerCase().endsWith(CLMO) || host.toLowerCase().endsWith(CLNO)
                || host.equalsIgnoreCase(ECLICKS_ABS) || host.equalsIgnoreCase(AUTO98_ABS) || host.equalsIgnoreCase(pp_ABS)
                || host.equalsIgnoreCase(CLGO_ABS) || host.equalsIgnoreCase(CLTO_ABS) || host.equalsIgnoreCase(CLKO_ABS) || host.equalsIgnoreCase(CLMO_ABS) || host.equalsIgnoreCase(CLNO_ABS));

        // Extra hosts use the same exact-or-dot-suffix rule ignoring case; empty entries are
        // skipped, and any match makes the result true.
        if (OTHER_HOSTS != null && !OTHER_HOSTS.isEmpty()) {
            for (int hostIndex = 0; hostIndex < OTHER_HOSTS.size(); hostIndex++) {
                String abs = OTHER_HOSTS.get(hostIndex);
                if (!TextUtils.isEmpty(abs) && (host.toLowerCase().endsWith("." + abs.toLowerCase()) || host.equalsIgnoreCase(abs))) {
                    isPP = true;
                }
            }
        }

        return isPP;
    }

}
