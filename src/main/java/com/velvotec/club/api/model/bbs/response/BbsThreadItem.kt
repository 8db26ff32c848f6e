/*
 * Holds one thread record parsed through Gson, where snake_case JSON keys map to camelCase
 * properties and every field defaults to null when absent. The two helpers read only the ref list
 * of BbsRefItem entries, and each treats a null list as empty.
 */
package com.velvotec.club.api.model.bbs.response

import com.google.gson.annotations.SerializedName

data class BbsThreadItem(
    val id: Long? = null,
    @SerializedName("serial_number") val serialNumber: Long? = null,
    val title: String? = null,
    val content: String? = null,
    val mood: String? = null,
    val ref: List<BbsRefItem>? = null,
    @SerializedName("image_urls") val imageUrls: String? = null,
    @SerializedName("aa_string") val aaString: String? = null,
    @SerializedName("cookie_code") val cookieCode: String? = null,
    @SerializedName("board_id") val boardId: Int? = null,
    @SerializedName("board_name") val boardName: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("like_count") val likeCount: Int? = null,
    @SerializedName("reply_count") val replyCount: Int? = null,
    @SerializedName("favorite_count") val favoriteCount: Int? = null,
    @SerializedName("unlike_count") val unlikeCount: Int? = null,
    @SerializedName("is_liked") val isLiked: Boolean? = null,
    @SerializedName("is_unliked") val isUnliked: Boolean? = null,
    @SerializedName("is_favorited") val isFavorited: Boolean? = null,
    @SerializedName("is_replied") val isReplied: Boolean? = null,
) {
    /**
     * Builds one string per ref item by trimming k and v, dropping nulls and empties, and
     * concatenating them. Items are then joined with spaces and the ends trimmed, e.g. [(" >>1
     * ","abc"), (null," ")] gives ">>1abc". A blank item still adds a separator, so blanks between
     * items leave double spaces.
     */
    fun refText(): String {
        return ref.orEmpty()
            .joinToString(" ") { item ->
                listOfNotNull(item.k?.trim(), item.v?.trim())
                    .filter { it.isNotEmpty() }
                    .joinToString("")
            }
            .trim()
    }

    /**
     * Checks k and v of each item separately, so a keyword spanning both never matches. A null or
     * empty ref gives false, and an empty keyword matches any item with a non-null k or v.
     */
    fun containsRefKeyword(keyword: String, ignoreCase: Boolean = true): Boolean {
        return ref.orEmpty().any { item ->
            item.k?.contains(keyword, ignoreCase = ignoreCase) == true ||
                item.v?.contains(keyword, ignoreCase = ignoreCase) == true
        }
    }
}
