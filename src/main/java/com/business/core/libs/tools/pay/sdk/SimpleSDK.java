package com.business.core.libs.tools.pay.sdk;

/**
 * Base of the pay channel SDKs. pay() receives the channel's pay parameters from the wake-up
 * reply; results go to the listener kept in ConstantDefine.
 */
public abstract class SimpleSDK {

    public abstract void pay(String prepareId);
}
