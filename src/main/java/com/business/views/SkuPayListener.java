/*
 * Listener base class with empty callbacks for SKU selection changes and pay requests, so
 * subclasses override only what they need.
 */
package com.business.views;

import com.business.core.libs.tools.pay.sdk.PayChannel;
import com.business.model.SkuItem;

public class SkuPayListener {
    public void onSkuChanged(SkuItem skuItem, int position) {
    }

    public void onPay(PayChannel payChannel, SkuItem skuItem) {
    }
}
