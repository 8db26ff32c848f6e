/*
 * Builds debug preview data for the Bbs header tabs. A private helper wraps a nullable cookie
 * string in a JSON primitive and puts it in a BbsSlot, and a list of five slots is assembled from
 * it. applyIfNeeded returns the response it is given unchanged.
 */
package com.velvotec.club.home.debug

import com.velvotec.club.api.model.bbs.response.BbsSettingResponse
import com.velvotec.club.api.model.bbs.response.BbsSlot
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

/**
 * Debug-only preview for Bbs header tabs.
 */
object BbsHeaderDebugPreview {

    /** Debug 开关，默认关闭。 */
    var forceBannedPreview: Boolean = false

    /** 调试用的预览槽位列表。 */
    private fun previewSlots(): List<BbsSlot> = listOf(
        slot(0, "8xo3Fxo", "primary", "primary"),
        slot(1, null, "sub", "auto"),
        slot(2, null, "beta_locked", "sub"),
        slot(3, null, "beta_locked", "sub"),
        slot(4, null, "beta_locked", "sub"),
    )

    /**
     * A null cookie yields a null cookieCodeRaw rather than a JSON null value, so in the preview
     * list only slot 0 carries a cookie.
     */
    private fun slot(index: Int, cookie: String?, type: String, slotType: String): BbsSlot {
        val element: JsonElement? = cookie?.let { JsonPrimitive(it) }
        return BbsSlot(
            slotIndex = index,
            cookieCodeRaw = element,
            type = type,
            slotType = slotType,
        )
    }

    fun applyIfNeeded(raw: BbsSettingResponse): BbsSettingResponse = raw
}
