package com.common.cashdesk

import com.business.activity.base.BasePayActivity
import com.business.core.libs.tools.pay.sdk.PayChannel
import com.business.model.SkuItem

/**
 * Starts the VIP payment from the cash desk. This app has no VIP order to create, so the payment
 * goes to the activity's SKU payment without an item, which declines it ("not support now"); no
 * VIP is granted.
 */
object VipPayController {

    @JvmStatic
    fun pay(activity: BasePayActivity, channel: PayChannel) {
        activity.pay(channel, null as SkuItem?)
    }
}
