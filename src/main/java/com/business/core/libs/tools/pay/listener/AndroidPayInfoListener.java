/*
 * Callback type that CLPayHelper.getAndroidPayInfo takes to hand back an AndroidPayModel.
 */
package com.business.core.libs.tools.pay.listener;

import com.business.core.libs.tools.pay.model.AndroidPayModel;

public interface AndroidPayInfoListener {

    void onResultPayInfo(AndroidPayModel androidPayModel);
}
