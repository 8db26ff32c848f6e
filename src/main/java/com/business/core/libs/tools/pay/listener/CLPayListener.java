/*
 * Caller-facing callbacks for a payment run; ConstantDefine keeps one shared instance for the
 * whole flow.
 */
package com.business.core.libs.tools.pay.listener;

import com.business.core.libs.tools.pay.sdk.PayChannel;

public interface CLPayListener {
    void onComplete();

    void onStart(PayChannel channel);

    void onError(int errorCode, String msg);

    void onCancel();

    void onBoundPhone();
}
