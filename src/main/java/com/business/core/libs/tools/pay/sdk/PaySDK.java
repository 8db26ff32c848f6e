package com.business.core.libs.tools.pay.sdk;

/**
 * A channel that can start a payment from its pay parameters.
 */
public interface PaySDK {
    void pay(String prepareId);
}
