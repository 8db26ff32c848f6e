/*
 * Holds user profile fields parsed by Gson, which maps snake_case JSON keys to camelCase
 * properties and leaves each absent key's property null.
 */
package com.business.core.libs.tools.share.information

import com.google.gson.annotations.SerializedName

data class InfoModel(
    @SerializedName("third_id")
    val thirdId: String? = null,
    @SerializedName("third_unionid")
    val thirdUnionid: String? = null,
    @SerializedName("nick_name")
    val nickName: String? = null,
    val avatar: String? = null
)
