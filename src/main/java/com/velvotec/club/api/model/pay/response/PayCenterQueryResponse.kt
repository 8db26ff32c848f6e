package com.velvotec.club.api.model.pay.response

import com.google.gson.annotations.SerializedName

/**
 * 向付费中心发起支付结果查询 响应
 */
data class PayCenterQueryResponse(
    /**
     * 是否支付成功
     */
    @SerializedName("is_pay")
    val isPay: Boolean? = null,
)
