package com.velvotec.club.api.model.subscribe.response

import com.google.gson.annotations.SerializedName

/**
 * One row of a creator's subscriber ranking; the rank is the row's position in the list.
 */
data class SubscribeUserItem(
    val subscriber: Subscriber? = null,
) {
    data class Subscriber(
        val uid: String? = null,
        val nickname: String? = null,
        val avatar: String? = null,
        @SerializedName(value = "isCreator", alternate = ["is_creator"])
        val isCreator: Boolean? = null,
    )
}
