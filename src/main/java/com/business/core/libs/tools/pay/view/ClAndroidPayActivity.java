package com.business.core.libs.tools.pay.view;

import android.app.Activity;
import android.os.Bundle;

import com.business.core.libs.tools.pay.sdk.PayChannel;
import com.business.core.libs.tools.pay.sdk.SimplePayListener;
import com.business.core.libs.tools.pay.sdk.ErrorCode;

/**
 * Android Pay (手机厂商 Pay，按 seType 区分) entry. No vendor pay service is bundled with the app,
 * so startPay reports ANDROIDPAYSERVICEFAIL at once and the order stays unpaid.
 */
public class ClAndroidPayActivity extends Activity {

    public static void startPay(Activity activity, String prepareId, String seType) {
        new SimplePayListener().onError(PayChannel.ANDROIDPAY,
                ErrorCode.ANDROIDPAYSERVICEFAIL.getnCode(), ErrorCode.ANDROIDPAYSERVICEFAIL.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
