/*
 * Like CyRankData, but its list, null by default, holds SubscribeModel items.
 */
package com.velvotec.club.home.model

data class CySubscribeData(
    var list: List<SubscribeModel>?=null,
    val total: Int =0
)
