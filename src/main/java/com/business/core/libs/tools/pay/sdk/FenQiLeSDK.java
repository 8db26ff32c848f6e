/*
 * Pays through a MyWebViewDialog built from the shared activity, the prepared id, this instance's
 * SimplePayListener and the shared order data.
 */
package com.business.core.libs.tools.pay.sdk;

import android.text.TextUtils;

import com.business.core.libs.tools.pay.view.MyWebViewDialog;

public class FenQiLeSDK extends SimpleSDK {

    private SimplePayListener payListener = new SimplePayListener();
    @Override
    public void pay(String prepareId) {
        // A null or empty id returns without showing anything and without any callback.
        if (TextUtils.isEmpty(prepareId)) {
            return;
        }
        new MyWebViewDialog(ConstantDefine.activity, prepareId, payListener, ConstantDefine.getOrderData()).show();
    }
}
