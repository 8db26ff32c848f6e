/*
 * Selects a slot by slotIndex, sent under the JSON key slot_index.
 */
package com.velvotec.club.api.model.bbs.request

import com.google.gson.annotations.SerializedName

data class BbsUseCookieRequest(
    @SerializedName("slot_index") val slotIndex: Int
)
