package com.business.core.libs.tools.pay.sdk;

/**
 * WeChat app pay. The app has no WeChat pay result page (WXPayEntryActivity), so a payment could
 * never be confirmed here: the channel reports a WeChat pay failure and the order stays unpaid.
 */
public class WechatSDK extends SimpleSDK {

    private final SimplePayListener payListener = new SimplePayListener();

    @Override
    public void pay(String prepareId) {
        payListener.onError(PayChannel.WECHAT, ErrorCode.WECHATFAIL.getnCode(), ErrorCode.WECHATFAIL.toString());
    }
}
