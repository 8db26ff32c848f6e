/*
 * Result callbacks in which each outcome names the PayChannel it came from; errors also carry a
 * numeric code and a message.
 */
package com.business.core.libs.tools.pay.listener;

import com.business.core.libs.tools.pay.sdk.PayChannel;

//支付回调监听接口
public interface SDKPayListener {

    void onComplete(PayChannel channel);

    void onError(PayChannel channel, int errorCode, String msg);

    void onCancel(PayChannel channel);
}
