package com.velvotec.club.api.model.pay.response

import com.google.gson.annotations.SerializedName

/**
 * 创建订单返回。
 * 字段为 order_id / callback_result。
 */
data class TestCreateOrderResponse(
    @SerializedName("order_id")
    val orderId: String? = null,
    /** 回调结果（字符串） */
    @SerializedName("callback_result")
    val callbackResult: String? = null,
)
