/*
 * Models one board entry as parsed by Gson, accepting several alternate JSON keys for the tag
 * image and for the unselected and selected icons. The description is kept as a raw JsonElement
 * because the server may send either a string or an empty object. descriptionText() turns it into
 * plain text.
 */
package com.velvotec.club.api.model.bbs.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * 单个板块。描述可能是空对象 `{}`，由 [descriptionText] 过滤。
 */
data class BbsBoardItem(
    val id: Int? = null,
    val name: String? = null,
    val description: JsonElement? = null,
    @SerializedName(
        value = "tag_image",
        alternate = ["tagImage", "image", "image_url", "imageUrl", "icon", "icon_url", "iconUrl"],
    )
    val tagImage: String? = null,
    @SerializedName(
        value = "icon_default",
        alternate = [
            "unselected_image", "unselectedImage", "unselected_img", "unselectedIcon",
            "unselected_icon",
            "inactive_image", "inactiveImage",
        ],
    )
    val iconDefault: String? = null,
    @SerializedName(
        value = "icon_selected",
        alternate = [
            "selected_image", "selectedImage", "selected_img", "selectedIcon", "selected_icon",
            "active_image", "activeImage",
        ],
    )
    val iconSelected: String? = null,
    @SerializedName("sort_order")
    val sortOrder: Int = 0,
    val status: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
) {
    /**
     * Returns trimmed text only for a non-blank primitive. A missing value, JSON null, object or
     * array gives null.
     */
    fun descriptionText(): String? {
        val el = this.description ?: return null
        if (el.isJsonNull) return null
        if (el.isJsonObject && el.asJsonObject.size() == 0) return null
        if (el.isJsonPrimitive) {
            // Numbers and booleans also become text through asString. A string such as " {} "
            // trims to "{}" and is rejected, as is an all-space string.
            return el.asString.trim().takeIf { it.isNotEmpty() && it != "{}" }
        }
        return null
    }
}
