/*
 * Links pay codes to UI assets. getAndroidPayInfo hands the model cached in ConstantDefine to a
 * listener. getBitmap turns a pay code into a bitmap by way of a private code-to-drawable lookup.
 */
package com.business.core.libs.tools.pay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.business.core.libs.tools.pay.listener.AndroidPayInfoListener;
import com.business.core.libs.tools.pay.sdk.ConstantDefine;
import com.velvotec.club.R;

/**
 * 使用的工具类集合
 */
public class ClPayCommonUtils {

    /**
     * 获取支持的安卓支付信息
     */
    public static void getAndroidPayInfo(Context context, final AndroidPayInfoListener listener) {
        // The listener is called synchronously and only when a model is cached; otherwise it is
        // never called, so callers must not wait on it.
        if (ConstantDefine.androidPayModel != null) {
            listener.onResultPayInfo(ConstantDefine.androidPayModel);
        }
    }

    public static Bitmap getBitmap(Context context, String code) {
        int resourcesId = getAndroidPayDrawableId(code);
        // -1 marks an unmatched code, so an unknown or null code yields a null bitmap and no
        // resource is loaded.
        return resourcesId != -1 ?
                CommonUtils.getBitmapForId(context, resourcesId) : null;
    }

    /**
     * 获取对应的图片资源
     *
     * @param code 安卓支付的code
     */
    private static int getAndroidPayDrawableId(String code) {
        // Codes are compared as exact strings with TextUtils.equals, which tolerates null; "2"
        // does not match "02".
        if (TextUtils.equals(code, "02")) {
            return R.drawable.icon_samsung_pay;
        } else if (TextUtils.equals(code, "04")) {
            return R.drawable.icon_huawei_pay;
        } else if (TextUtils.equals(code, "27")) {
            return R.drawable.icon_meizu_pay;
        } else if (TextUtils.equals(code, "30")) {
            return R.drawable.icon_le_pay;
        } else if (TextUtils.equals(code, "21")) {
            return R.drawable.icon_zte_pay;
        } else if (TextUtils.equals(code, "25")) {
            return R.drawable.icon_mi_pay;
        } else if (TextUtils.equals(code, "33")) {
            return R.drawable.icon_vivo_pay;
        } else if (TextUtils.equals(code, "32")) {
            return R.drawable.icon_smartisan_pay;
        } else {
            // Sentinel value that getBitmap checks; a new code needs its own branch above with its
            // drawable.
            return -1;
        }
    }
}
