/*
 * Gson reads one posting slot into this class. A missing slot_index is 0 and a missing is_use is
 * false, while cookie_code is tidied only when cookieCode() is called.
 */
package com.velvotec.club.api.model.bbs.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class BbsSlot(
    @SerializedName("slot_index") val slotIndex: Int = 0,
    @SerializedName("cookie_code") val cookieCodeRaw: JsonElement? = null,
    val type: String? = null,
    @SerializedName("slot_type") val slotType: String? = null,
    @SerializedName("is_use") val isUse: Boolean = false,
) {
    /** cookie_code 为非空白的原始值时返回去除首尾空白后的字符串，否则返回 null。 */
    fun cookieCode(): String? {
        val el = cookieCodeRaw ?: return null
        if (el.isJsonNull) return null
        // Objects and arrays fall through to null, while a number becomes its text, so 42 gives
        // "42".
        if (el.isJsonPrimitive) {
            val s = el.asString.trim()
            if (s.isNotEmpty()) return s
        }
        return null
    }
}
