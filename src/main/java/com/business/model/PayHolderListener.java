/*
 * Callback class with empty defaults, so subclasses override only the SKU-selection or payment
 * event they need.
 */
package com.business.model;

import com.business.core.libs.tools.pay.sdk.PayChannel;

public class PayHolderListener {
    public void onSelectedSku( int position, SkuItem skuItem ) {

    }

    public void onPay( PayChannel payChannel ) {

    }
}
