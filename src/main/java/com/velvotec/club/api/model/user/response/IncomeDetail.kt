/*
 * Carries an income breakdown read by Gson, with every amount kept as a String.
 */
package com.velvotec.club.api.model.user.response

import com.google.gson.annotations.SerializedName

/**
 * The amounts must be parsed before any arithmetic, and no code here checks that the settled,
 * unsettled and per-source figures add up to the total.
 */
data class IncomeDetail(
    @SerializedName("totalIncome")
    val totalIncome: String? = null,
    @SerializedName("unsettledIncome")
    val unsettledIncome: String? = null,
    @SerializedName("settledIncome")
    val settledIncome: String? = null,
    @SerializedName("personalSubscribeIncome")
    val personalSubscribeIncome: String? = null,
    @SerializedName("workUnlockIncome")
    val workUnlockIncome: String? = null,
    @SerializedName("coCreateUnlockIncome")
    val coCreateUnlockIncome: String? = null,
)
