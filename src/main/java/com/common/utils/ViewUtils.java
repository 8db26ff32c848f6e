/*
 * Sets the text or hint on a TextView only when the value is non-empty, so null or "" leaves the
 * existing content untouched.
 */
package com.common.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class ViewUtils {
    /**
     * 设置可能为空的文本
     */
    public static void setText(TextView tv, String text) {
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
    }

    /**
     * 设置可能为空的hint
     */
    public static void setHint(TextView tv, String text) {
        if (!TextUtils.isEmpty(text)) {
            tv.setHint(text);
        }
    }
}
