/*
 * Holds today's check-in state, with each field defaulting to false or zero.
 */
package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

data class BbsCheckinStatus(
    @SerializedName("today_checked")
    val todayChecked: Boolean = false,
    @SerializedName("current_step")
    val currentStep: Int = 0,
    @SerializedName("continue_days")
    val continueDays: Int = 0,
    @SerializedName("total_days")
    val totalDays: Int = 0,
)
