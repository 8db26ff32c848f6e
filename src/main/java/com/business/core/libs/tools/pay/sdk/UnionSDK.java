package com.business.core.libs.tools.pay.sdk;

/**
 * UnionPay. No UnionPay SDK is bundled, so the channel reports a failure and the order stays
 * unpaid.
 */
public class UnionSDK extends SimpleSDK {

    private final SimplePayListener payListener = new SimplePayListener();

    @Override
    public void pay(String prepareId) {
        payListener.onError(PayChannel.UNION, ErrorCode.UPMPFAIL.getnCode(), ErrorCode.UPMPFAIL.toString());
    }
}
