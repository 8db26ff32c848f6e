/*
 * One notice entry in a list, with cover, jump target and creation time; snake_case JSON keys map
 * through SerializedName.
 */
package com.velvotec.club.message.model

import com.google.gson.annotations.SerializedName

data class NoticeItem(
    val id: Long = 0,
    val title: String = "",
    @SerializedName("cover_url")
    val coverUrl: String = "",
    @SerializedName("jump_type")
    val jumpType: Int = 0,
    @SerializedName("jump_url")
    val jumpUrl: String = "",
    @SerializedName("created_at")
    val createdAt: String = ""
)
