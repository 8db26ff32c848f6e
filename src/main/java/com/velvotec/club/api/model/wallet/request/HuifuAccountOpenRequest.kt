package com.velvotec.club.api.model.wallet.request

import com.google.gson.annotations.SerializedName

/**
 * Huifu account-open request
 *
 * @property name Real name
 * @property idCardNo ID card number
 * @property idCardLongTerm Long-term validity flag
 * @property idCardBeginDate Start validity date
 * @property idCardEndDate End validity date
 * @property mobile Bound phone number
 * @property email Email
 * @property bankCardHolder Bank card holder
 * @property bankCardNo Bank card number
 * @property bankProvinceCode Bank province code
 * @property bankCityCode Bank city code
 * @property appSchema App schema, serialized as "app_schema"
 * @property cashType Default: T1
 */
data class HuifuAccountOpenRequest(
    val name: String,
    val idCardNo: String,
    val idCardLongTerm: String,
    val idCardBeginDate: String,
    val idCardEndDate: String? = null,
    val mobile: String,
    val email: String? = null,
    val bankCardHolder: String,
    val bankCardNo: String,
    val bankProvinceCode: String,
    val bankCityCode: String,
    @SerializedName("app_schema") val appSchema: String,
    val cashType: String = "T1"
)
