/*
 * Request body for posting a new thread: boardId, content and cookieCode must be given, while
 * title, mood, ref, imageUrls and aaString default to null.
 */
package com.velvotec.club.api.model.bbs.request

import com.google.gson.annotations.SerializedName

data class BbsThreadCreateRequest(
    @SerializedName("board_id") val boardId: Int,
    val title: String? = null,
    val content: String,
    @SerializedName("cookie_code") val cookieCode: String,
    val mood: String? = null,
    val ref: String? = null,
    @SerializedName("image_urls") val imageUrls: String? = null,
    @SerializedName("aa_string") val aaString: String? = null
)
