/*
 * Holds one day's subscription and work-purchase counts, read from JSON by Gson.
 */
package com.velvotec.club.api.model.user.response

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its field null, not zero.
 */
data class DailyOrderStat(
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("subscribeCount")
    val subscribeCount: Int? = null,
    @SerializedName("workPurchaseCount")
    val workPurchaseCount: Int? = null,
)
