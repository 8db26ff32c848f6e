/*
 * Holds the pay-center wakeup reply as decoded by Gson. Its resolver methods choose between
 * top-level fields and the nested pay params, each with its own order of preference.
 */
package com.velvotec.club.api.model.pay.response

import com.google.gson.annotations.SerializedName

/**
 * 支付中心拉起返回。
 */
data class PayCenterWakeupResponse(
    @SerializedName("order_no") val orderNo: String? = null,
    @SerializedName("merchant_id") val merchantId: Int? = null,
    @SerializedName("merchant_type") val merchantType: String? = null,
    @SerializedName("pay_method") val payMethod: String? = null,
    /** 兼容驼峰别名。 */
    @SerializedName(
        value = "token_id",
        alternate = ["tokenId"],
    )
    val tokenId: String? = null,
    @SerializedName("pay_params")
    val payParams: PayCenterPayParams? = null,
) {
    /**
     * The top-level token wins, whether it came as token_id or tokenId; the nested token is the
     * fallback, and the result is null if both are missing.
     */
    fun resolvedTokenId(): String? {
        return tokenId ?: payParams?.tokenId
    }

    /**
     * 优先 schemeCode；否则 `jumpUrl` 含 `://` 时有效。
     */
    fun resolvedJumpUrl(): String? {
        payParams?.schemeCode?.let { return it }
        val candidate = payParams?.jumpUrl ?: return null
        return candidate.takeIf { it.contains("://") }
    }

    fun resolvedMiniProgramPath(): String? {
        // Unlike resolvedJumpUrl, this returns jumpUrl without checking for "://".
        payParams?.jumpUrl?.let { return it }
        return payParams?.path
    }
}
