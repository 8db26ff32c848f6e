package com.velvotec.club.api.model.pay.response

import com.google.gson.annotations.SerializedName

/**
 * 统一查询支付状态 响应
 */
data class CheckPayStatusResponse(
    /**
     * 是否支付成功
     */
    @SerializedName("is_pay")
    val isPay: Boolean? = null,
)
