/*
 * Represents one user returned by a search.
 */
package com.velvotec.club.api.model.user.response

import com.google.gson.annotations.SerializedName

/**
 * Gson reads isFollowing from any of four key spellings, and it is a var so it can change after
 * parsing.
 */
data class SearchUserItem(
    val uid: String? = null,
    val uuid: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val intro: String? = null,
    @SerializedName(
        value = "isFollowing",
        alternate = ["is_following", "isFollowed", "is_followed"],
    )
    var isFollowing: Boolean? = null,
)
