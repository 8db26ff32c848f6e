package com.common.cashdesk.data

import androidx.annotation.DrawableRes
import com.business.core.libs.tools.pay.sdk.PayChannel
import com.velvotec.club.R

/**
 * One channel row of the cash desk; isChecked marks the selected channel.
 */
data class PayDeskChannel(val channel: PayChannel, var isChecked: Boolean = false)

/**
 * Wire code of a channel, as passed to CashDeskActivity: "weixin", "alipay", ...
 */
fun getNameCode(channel: PayChannel): String = channel.toString()

/**
 * Icon of the channel; 0 (no icon, the row shows only its name) where the app has no icon for it.
 */
@DrawableRes
fun PayDeskChannel.getIcon(): Int {
    return when (channel) {
        PayChannel.WECHAT -> R.drawable.share_icon_wechat
        else -> 0
    }
}

fun PayDeskChannel.getNameText(): String {
    return when (channel) {
        PayChannel.WECHAT -> "微信支付"
        PayChannel.ALIPAY -> "支付宝支付"
        else -> channel.toString()
    }
}
