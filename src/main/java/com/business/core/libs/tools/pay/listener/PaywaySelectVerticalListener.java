/*
 * Reports the same selection outcome as PaywaySelectListener, plus separate click callbacks for
 * the balance and refund actions.
 */
package com.business.core.libs.tools.pay.listener;

import com.business.core.libs.tools.pay.sdk.PayChannel;

public interface PaywaySelectVerticalListener {


    void hadSelected(PayChannel payChannel);

    void hadCancel();

    void balanceOnclick();

    void refundOnclick();
}
