/*
 * Gson maps the board settings payload into this class, with snake_case keys bound through
 * SerializedName. Every field is nullable and defaults to null, so a missing key leaves its field
 * null.
 */
package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

data class BbsSettingResponse(
    val prompt: List<String>? = null,
    val notice: String? = null,
    @SerializedName("publish_btn_img") val publishButtonImage: String? = null,
    val slots: List<BbsSlot>? = null,
    val inventory: BbsInventory? = null,
    @SerializedName("ban_info") val banInfo: BbsBanInfo? = null,
    @SerializedName("checkin_status") val checkinStatus: BbsCheckinStatus? = null,
)
