/*
 * Starts an Android Pay payment by opening ClAndroidPayActivity with the prepared id and the
 * seType from ConstantDefine's shared AndroidPayModel.
 */
package com.business.core.libs.tools.pay.sdk;

import android.text.TextUtils;

import com.business.core.libs.tools.pay.view.ClAndroidPayActivity;

public class AndroidPaySDK extends SimpleSDK implements PaySDK {
    @Override
    public void pay(String prepareId) {
        // Returns with no callback when the activity, the shared model or its seType is missing,
        // so androidPayModel has to be set beforehand.
        if (ConstantDefine.getActivity() == null || ConstantDefine.androidPayModel == null ||
                TextUtils.isEmpty(ConstantDefine.androidPayModel.seType)) {
            return;
        }
        ClAndroidPayActivity.startPay(ConstantDefine.getActivity(), prepareId, ConstantDefine.androidPayModel.seType);
    }


}
