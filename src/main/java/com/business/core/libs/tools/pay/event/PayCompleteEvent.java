/*
 * Carries one flag, fixed when the event is built, that tells receivers whether a payment
 * completed.
 */
package com.business.core.libs.tools.pay.event;

public class PayCompleteEvent {
    private boolean payComlete;

    public boolean getPayComlete() {
        return payComlete;
    }

    public PayCompleteEvent(boolean payComlete) {
        this.payComlete = payComlete;
    }
}
