package com.business.core.libs.tools.pay.sdk;

import android.app.Activity;

import com.business.core.libs.tools.pay.listener.CLPayListener;
import com.business.core.libs.tools.pay.utils.CLPayLog;
import com.business.core.libs.tools.pay.utils.OrderData;

/**
 * Balance (wallet) payment. The app has no wallet pay service to call, so a direct wallet payment
 * always ends with WALLETFAIL and the order stays unpaid.
 */
public class CLWalletPay {

    public void directPay(Activity activity, OrderData orderData, CLPayListener payListener) {
        if (activity == null) {
            if (payListener != null) {
                payListener.onError(ErrorCode.NEEDACTIVITY.getnCode(), ErrorCode.NEEDACTIVITY.toString());
            }
            return;
        }
        if (orderData == null || !orderData.checkOrderData()) {
            if (payListener != null) {
                payListener.onError(ErrorCode.NOPRICE.getnCode(), ErrorCode.NOPRICE.toString());
            }
            return;
        }
        CLPayLog.e("余额支付不可用");
        if (payListener != null) {
            payListener.onError(ErrorCode.WALLETFAIL.getnCode(), ErrorCode.WALLETFAIL.toString());
        }
    }
}
