/*
 * Holds one reply as Gson decodes it from snake_case JSON keys, with every field nullable, and
 * builds a flat reference string from its ref entries.
 */
package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

data class BbsReplyItem(
    val id: Long? = null,
    @SerializedName("user_id") val userId: Long? = null,
    @SerializedName("cookie_code") val cookieCode: String? = null,
    @SerializedName("is_self") val isSelf: Boolean? = null,
    val content: String? = null,
    val ref: List<BbsRefItem>? = null,
    @SerializedName("image_urls") val imageUrls: String? = null,
    @SerializedName("aa_string") val aaString: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("like_count") val likeCount: Int? = null,
    @SerializedName("is_liked") val isLiked: Boolean? = null,
    @SerializedName("unlike_count") val unlikeCount: Int? = null,
    @SerializedName("is_unliked") val isUnliked: Boolean? = null
) {
    /**
     * For each entry, trims k and v, drops null or empty parts and joins the rest with no gap,
     * then joins the entries with single spaces. For example, k ">>" and v " 12" give ">>12"; a
     * null or empty ref gives "".
     */
    fun refText(): String = ref.orEmpty()
        .joinToString(separator = " ") { item ->
            listOfNotNull(item.k?.trim(), item.v?.trim())
                .filter { it.isNotEmpty() }
                .joinToString("")
        }
        .trim()
}
