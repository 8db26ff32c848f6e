package com.velvotec.club.api.model.pay.response

import com.google.gson.annotations.SerializedName

/**
 * 统一获取付费中心支付链接 响应
 */
data class PayCenterPayParams(
    @SerializedName(value = "token_id", alternate = ["tokenId"])
    val tokenId: String? = null,
    @SerializedName("jump_url")
    val jumpUrl: String? = null,
    @SerializedName("app_data")
    val appData: String? = null,
    @SerializedName("current_time")
    val currentTime: String? = null,
    @SerializedName("goods_desc")
    val goodsDesc: String? = null,
    @SerializedName("huifu_id")
    val huifuId: String? = null,
    @SerializedName("order_type")
    val orderType: String? = null,
    @SerializedName("pre_order_id")
    val preOrderId: String? = null,
    @SerializedName("pre_order_type")
    val preOrderType: String? = null,
    @SerializedName("product_id")
    val productId: String? = null,
    @SerializedName("req_date")
    val reqDate: String? = null,
    @SerializedName("req_seq_id")
    val reqSeqId: String? = null,
    @SerializedName("resp_code")
    val respCode: String? = null,
    @SerializedName("resp_desc")
    val respDesc: String? = null,
    @SerializedName("time_expire")
    val timeExpire: String? = null,
    @SerializedName("trans_amt")
    val transAmt: String? = null,
    @SerializedName("need_scheme")
    val needScheme: String? = null,
    @SerializedName("appid")
    val appId: String? = null,
    @SerializedName("gh_id")
    val ghId: String? = null,
    val path: String? = null,
    @SerializedName("scheme_code")
    val schemeCode: String? = null,
    @SerializedName("private_info")
    val privateInfo: String? = null,
)
