package com.velvotec.club.subscribe.support.model

import androidx.annotation.DrawableRes
import com.business.core.libs.tools.pay.sdk.PayChannel

/**
 * One pay channel row of the subscription pay list. isSelected is changed in place by the adapter;
 * rows are matched by payChannel.
 */
data class PaymentMethod(
    val payChannel: PayChannel,
    val name: String,
    @DrawableRes val icon: Int? = null,
    var isSelected: Boolean = false
)
