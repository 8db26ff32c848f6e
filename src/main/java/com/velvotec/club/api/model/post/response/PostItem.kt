package com.velvotec.club.api.model.post.response

import com.google.gson.annotations.SerializedName
import com.velvotec.club.home.fragment.artwork.model.UserArtworkModel

/**
 * Subscriber post shown on the post detail page; the like and collect fields change locally when
 * the user taps them.
 */
data class PostItem(
    val id: String? = null,
    val uid: String? = null,
    val title: String? = null,
    val content: String? = null,
    val images: List<String>? = null,
    @SerializedName(value = "isLiked", alternate = ["is_liked"])
    var isLiked: Boolean? = null,
    @SerializedName(value = "likeNum", alternate = ["like_num"])
    var likeNum: Int? = null,
    @SerializedName(value = "isCollected", alternate = ["is_collected"])
    var isCollected: Boolean? = null,
    @SerializedName(value = "collectNum", alternate = ["collect_num"])
    var collectNum: Int? = null,
    /** The work the post links to, as the viewer sees it (locked or not). */
    val work: UserArtworkModel? = null,
)
