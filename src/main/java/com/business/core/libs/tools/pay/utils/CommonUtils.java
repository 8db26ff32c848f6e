package com.business.core.libs.tools.pay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 支付模块的通用小工具
 */
public class CommonUtils {

    /**
     * Decodes a drawable resource; null when the context is missing or the id is not a bitmap.
     */
    public static Bitmap getBitmapForId(Context context, int resourcesId) {
        if (context == null) {
            return null;
        }
        return BitmapFactory.decodeResource(context.getResources(), resourcesId);
    }
}
