/*
 * Holds income amounts as Doubles read by Gson, plus a nested UserIncomeV2 object under the v2
 * key.
 */
package com.velvotec.club.api.model.user.response

import com.google.gson.annotations.SerializedName

/**
 * These amounts are Doubles, unlike the String amounts in IncomeDetail, so the two models are
 * formatted separately.
 */
data class UserIncomeResponse(
    @SerializedName("total")
    val total: Double? = null,
    @SerializedName("settled")
    val settled: Double? = null,
    @SerializedName("unsettled")
    val unsettled: Double? = null,
    @SerializedName("withdraw")
    val withdraw: Double? = null,
    @SerializedName("maywithdraw")
    val maywithdraw: Double? = null,
    @SerializedName("v2")
    val v2: UserIncomeV2? = null,
)
