package com.velvotec.club.api.model.user.response

import com.google.gson.annotations.SerializedName
import com.velvotec.club.user.CyUserManager

/**
 * User profile (getUserProfile). The PinDou counters (totalLikes … isFollowing) are filled in
 * afterwards by CyMineViewModel; isCollected and collectNum change when the user collects.
 */
data class CyUserInfoModel(
    val uid: String? = null,
    val uuid: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val intro: String? = null,
    val phone: String? = null,
    @SerializedName(value = "isVisitor", alternate = ["is_visitor"])
    val isVisitor: Int = 0,
    @SerializedName(value = "isCollected", alternate = ["is_collected"])
    var isCollected: Boolean = false,
    @SerializedName(value = "collectNum", alternate = ["collect_num"])
    var collectNum: Int? = null,
    @SerializedName(value = "collectBg", alternate = ["collect_bg"])
    val collectBg: List<String>? = null,
    val totalLikes: Int? = null,
    val totalFavorites: Int? = null,
    val totalViews: Int? = null,
    val followersCount: Int? = null,
    val followingCount: Int? = null,
    val isFollowing: Boolean? = null,
    val address: String? = null,
    val selfTagNames: List<String>? = null,
)

/**
 * True when this profile belongs to the signed-in user.
 */
fun CyUserInfoModel.isMySelf(): Boolean = CyUserManager.isSelf(uid)
