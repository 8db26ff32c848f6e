/*
 * Pairs a RankModel list, null by default, with a total that defaults to 0.
 */
package com.velvotec.club.home.model

import com.velvotec.club.subscribe.rank.model.RankModel

data class CyRankData(
    var list: List<RankModel>?=null,
    val total: Int =0
)
