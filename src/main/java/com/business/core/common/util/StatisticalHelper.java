package com.business.core.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.business.core.common.AppConfigMoudle;
import com.business.core.common.IStatModel;

/**
 * Hands an event code to every stat model registered in AppConfigMoudle.
 */
public class StatisticalHelper {

    public static void doStatistical(Context context, String eventCode) {
        if (context == null || TextUtils.isEmpty(eventCode)) {
            return;
        }
        for (IStatModel model : AppConfigMoudle.sStatModels) {
            model.onEvent(context, eventCode);
        }
    }
}
