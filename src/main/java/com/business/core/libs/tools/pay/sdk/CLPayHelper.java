/*
 * Static entry points for the host app: one sets the shared debug flag in ConstantDefine, and the
 * other forwards an Android Pay info request, with its listener, to ClPayCommonUtils.
 */
package com.business.core.libs.tools.pay.sdk;

import android.content.Context;

import com.business.core.libs.tools.pay.listener.AndroidPayInfoListener;
import com.business.core.libs.tools.pay.utils.ClPayCommonUtils;

public class CLPayHelper {

    public static void initPayInfo(boolean isDebug) {
        ConstantDefine.isDebug = isDebug;

    }

    public static void getAndroidPayInfo(Context context,AndroidPayInfoListener listener) {
        ClPayCommonUtils.getAndroidPayInfo(context,listener);
    }
}
