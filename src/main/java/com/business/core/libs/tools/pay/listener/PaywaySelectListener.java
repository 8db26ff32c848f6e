/*
 * Receives the outcome of choosing a payment channel: either the chosen PayChannel or a cancel.
 */
package com.business.core.libs.tools.pay.listener;

import com.business.core.libs.tools.pay.sdk.PayChannel;

public interface PaywaySelectListener {


    void hadSelected(PayChannel payChannel);

    void hadCancel();
}
