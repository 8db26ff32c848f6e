/*
 * Runs an Alipay payment for a prepared order string and turns the returned status into a listener
 * callback. pay starts a background thread because PayTask.pay blocks until the user finishes in
 * Alipay. It then posts the raw result to the main looper, so analysic and the listener run on the
 * UI thread. The flow depends on ConstantDefine holding the current Activity; without one, pay
 * returns and no callback fires.
 */
package com.business.core.libs.tools.pay.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.business.core.libs.tools.pay.utils.CLPayLog;

public class AlipaySDK extends SimpleSDK {

    /**
     * Each AlipaySDK owns its own SimplePayListener, which receives every outcome reported by
     * analysic.
     */
    private SimplePayListener payListener = new SimplePayListener();

    @Override
    public void pay(String prepareId) {
        if (null == ConstantDefine.getActivity()) {
            return;
        }


        Runnable payRunnable = new Runnable() {
            public void run() {
                // The activity is read again here on the worker thread, so it must still be set in
                // ConstantDefine when the thread runs.
                PayTask alipay = new PayTask(ConstantDefine.getActivity());
                // The second argument, true, asks the Alipay SDK to show its loading indicator
                // while the call blocks.
                String result = alipay.pay(prepareId, true);
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        analysic(result);
                    }
                });

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Fires at most one callback per result: 9000 completes, 4000 and 6002 report errors after
     * logging the memo, and 6001 or 6004 cancel. For 8000 or any other status nothing is called,
     * so a caller may never hear back for those cases.
     */
    private void analysic(String result) {
        AlipayResult alipayResultDtail = new AlipayResult(result);
        String resultInfo = alipayResultDtail.getResult();// 同步返回需要验证的信息
        String resultStatus = alipayResultDtail.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            payListener.onComplete(PayChannel.ALIPAY);
        } else {
            // 判断resultStatus 为非"9000"则代表可能支付失败

            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
            if (TextUtils.equals(resultStatus, "8000")) {
            } else {
                // 如果返回状态代码为“4000”则代表系统错误
                if (TextUtils.equals(resultStatus, "4000")) {
                    CLPayLog.e(alipayResultDtail.getMemo());
                    // Reports ALIPAYFAIL's code 2006 together with its message text, taken from
                    // toString.
                    payListener.onError(PayChannel.ALIPAY, ErrorCode.ALIPAYFAIL.getnCode(), ErrorCode.ALIPAYFAIL.toString());
                } else {
                    // 如果返回状态代码为6001/6004则代表用户取消了支付
                    if (TextUtils.equals(resultStatus, "6001") || TextUtils.equals(resultStatus, "6004")) {
                        payListener.onCancel(PayChannel.ALIPAY);
                    } else {
                        // 如果返回状态代码为“6002”则代表网络连接出错
                        if (TextUtils.equals(resultStatus, "6002")) {
                            CLPayLog.e(alipayResultDtail.getMemo());
                            // Reports ALIPAYNETERROR's code 2005 and its message.
                            payListener.onError(PayChannel.ALIPAY, ErrorCode.ALIPAYNETERROR.getnCode(), ErrorCode.ALIPAYNETERROR.toString());
                        }
                    }

                }
            }
        }
    }
}
