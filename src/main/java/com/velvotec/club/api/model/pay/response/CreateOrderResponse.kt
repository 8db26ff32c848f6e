package com.velvotec.club.api.model.pay.response

import com.google.gson.annotations.SerializedName

/**
 * 统一创建订单 响应
 */
data class CreateOrderResponse(
    /**
     * 流水号
     */
    @SerializedName("serial_number")
    val serialNumber: String? = null,
    /**
     * 订单号
     */
    val orderNo: String? = null,
    /**
     * 付费中心订单号
     */
    val paycenterOrderNo: String? = null,
    /**
     * 金额
     */
    val money: String? = null,
    /**
     * 支付系统分配 appId
     */
    val appid: Int? = null,
    /**
     * 可使用的支付渠道
     */
    val channels: List<Any> = emptyList(),
)
