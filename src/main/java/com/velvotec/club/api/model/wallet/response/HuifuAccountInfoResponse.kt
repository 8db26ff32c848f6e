package com.velvotec.club.api.model.wallet.response

/**
 * 三方KYC 实体
 */
data class HuifuAccountInfoResponse(
    val id: Long?,
    val huifuId: String?,
    val realName: String?,
    val mobile: String?,
    val bankCardHolder: String?,
    val bankCardNo: String?,
    val bankProvinceCode: String?,
    val bankCityCode: String?,
    val openStatus: Int?,
    val busiStatus: Int?,
    val failReason: String?
)
