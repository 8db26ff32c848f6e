/*
 * Wraps a DiscountsModel in a mutable holder, so the parsed discount data can be passed along as a
 * single event object.
 */
package com.business.core.libs.tools.pay.event;

import com.business.core.libs.tools.pay.model.DiscountsModel;

public class DiscountInfoEvent {
    private DiscountsModel model;

    public DiscountInfoEvent(DiscountsModel model) {
        this.model = model;
    }

    public DiscountsModel getModel() {
        return model;
    }

    public void setModel(DiscountsModel model) {
        this.model = model;
    }
}
