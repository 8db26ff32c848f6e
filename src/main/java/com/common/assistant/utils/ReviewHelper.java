/*
 * Both checks read the online config anew on each call, so a newly fetched value takes effect at
 * the next check; nothing is cached here.
 */
package com.common.assistant.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.business.core.libs.onlineconfig.CyOnlineParams;

/**
 * App-store review mode, driven by online params: "review_versions" lists (comma separated) the
 * app versions now under review; "one_key_login_switch" = "1" turns one-key login on.
 */
public final class ReviewHelper {
    private static final String KEY_REVIEW_VERSIONS = "review_versions";
    private static final String KEY_ONE_KEY_LOGIN = "one_key_login_switch";

    private ReviewHelper() {
    }

    public static boolean isInReview(Context context) {
        String versions = CyOnlineParams.getInstance().getConfigParam(KEY_REVIEW_VERSIONS);
        // A missing or empty value means no version is under review.
        if (TextUtils.isEmpty(versions)) {
            return false;
        }
        String current = AppUtils.getAppVersionName(context.getPackageName());
        for (String v : versions.split(",")) {
            // Entries are trimmed but matched exactly: with "1.2.0, 1.3.0" version 1.3.0 matches,
            // while version 1.3 does not.
            if (v.trim().equals(current)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOneKeyLoginEnabled() {
        // Any other value, null included, leaves one-key login off.
        return "1".equals(CyOnlineParams.getInstance().getConfigParam(KEY_ONE_KEY_LOGIN));
    }
}
