package com.business.core.libs.tools.pay.sdk;

import com.business.core.libs.tools.pay.listener.CLPayListener;
import com.business.core.libs.tools.pay.listener.SDKPayListener;
import com.business.core.libs.tools.pay.utils.CLPayLog;

/**
 * Forwards a channel SDK's result to the CLPayListener stored in ConstantDefine, then clears the
 * stored pay state, so each result is delivered once.
 */
public class SimplePayListener implements SDKPayListener {

    @Override
    public void onComplete(PayChannel channel) {
        CLPayListener listener = ConstantDefine.getListener();
        ConstantDefine.clean();
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onError(PayChannel channel, int errorCode, String msg) {
        CLPayLog.e(channel + " " + errorCode + " " + msg);
        CLPayListener listener = ConstantDefine.getListener();
        ConstantDefine.clean();
        if (listener != null) {
            listener.onError(errorCode, msg);
        }
    }

    @Override
    public void onCancel(PayChannel channel) {
        CLPayListener listener = ConstantDefine.getListener();
        ConstantDefine.clean();
        if (listener != null) {
            listener.onCancel();
        }
    }
}
