/*
 * Author profile parsed from JSON: the id key fills uuid, and isFollowing accepts four key
 * spellings, staying null when none appears.
 */
package com.velvotec.club.pindou.api

import com.google.gson.annotations.SerializedName

data class PinDouAuthor(
    @SerializedName("id")
    val uuid: String? = null,
    val uid: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val intro: String? = null,
    @SerializedName(value = "isFollowing", alternate = ["is_following", "isFollowed", "is_followed"])
    var isFollowing: Boolean? = null
)
