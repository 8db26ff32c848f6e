/*
 * Holds one ranking entry, its creator and subscribe count, plus mutable measuring and scrolling
 * flags.
 */
package com.velvotec.club.subscribe.rank.model

import com.velvotec.club.api.model.user.response.CyUserInfoModel

/**
 * isMeasured and isNeedScroll sit in the class body, so equals, hashCode, copy and toString ignore
 * them.
 */
data class RankModel(
    var rank: String? = null,
    var creator: CyUserInfoModel? = null,
    val subscribeCount: Int? = null
){

    /**
     * 是否已经测量过
     */
    var isMeasured: Boolean = false

    /**
     * 是否需要滚动
     */
    var isNeedScroll = false
}
