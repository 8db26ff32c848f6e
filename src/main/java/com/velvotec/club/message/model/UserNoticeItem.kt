package com.velvotec.club.message.model

import com.google.gson.annotations.SerializedName

/**
 * One user notice: icon and title, body text, and the label and link of its jump (empty when the
 * notice has no link).
 */
data class UserNoticeItem(
    @SerializedName("title_icon")
    val titleIcon: String = "",
    val title: String = "",
    val content: String = "",
    @SerializedName("jump_title")
    val jumpTitle: String = "",
    @SerializedName("jump_url")
    val jumpUrl: String = ""
)
