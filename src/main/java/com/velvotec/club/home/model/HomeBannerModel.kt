/*
 * A plain class, not a data class, so it gets no generated equals; all three fields are nullable
 * and have no defaults.
 */
package com.velvotec.club.home.model

class HomeBannerModel(
    val is_more: Int?,
    val list: List<CommunityPageDetailItem>?,
    val page: Int?
)
