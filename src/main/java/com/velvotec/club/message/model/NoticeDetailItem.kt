/*
 * Holds one notice's full detail parsed by Gson, adding body content and status to the list
 * fields; snake_case JSON keys map through SerializedName.
 */
package com.velvotec.club.message.model

import com.google.gson.annotations.SerializedName

data class NoticeDetailItem(
    val id: Long = 0,
    val title: String = "",
    @SerializedName("cover_url")
    val coverUrl: String = "",
    @SerializedName("jump_type")
    val jumpType: Int = 0,
    @SerializedName("jump_url")
    val jumpUrl: String = "",
    val content: String = "",
    val status: Int = 0,
    @SerializedName("created_at")
    val createdAt: String = ""
)
