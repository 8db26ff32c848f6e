// Stand-in for com.tencent.connect.auth.QQToken of the Tencent QQ open SDK (not served by the
// registry). Written from the app's call sites.
package com.tencent.connect.auth;

/**
 * App id for QQ API requests.
 */
public class QQToken {
    private final String mAppId;

    public QQToken(String appId) {
        mAppId = appId;
    }
}
