package com.business.core.libs.tools.pay.sdk;

/**
 * YWT (翼支付). Receives the whole data part of the wake-up reply; no YWT SDK is bundled, so the
 * channel reports a failure and the order stays unpaid.
 */
public class YwtSDK extends SimpleSDK {

    private final SimplePayListener payListener = new SimplePayListener();

    @Override
    public void pay(String prepareId) {
        payListener.onError(PayChannel.YWT, ErrorCode.PAYCHANNEL.getnCode(), "翼支付暂不可用");
    }
}
