package com.velvotec.club.home.model

/**
 * One article/banner entry of the home page list (api/article/list); title and image are what the
 * banner cards show, linkUrl is where a tap leads.
 */
data class CommunityPageDetailItem(
    val actionId: Int = 0,
    val actionName: String? = null,
    val action: Int = 0,
    val actionType: String? = null,
    val title: String? = null,
    val type: String? = null,
    val image: String? = null,
    val resId: Int = 0,
    val pic: String? = null,
    val actionTime: String? = null,
    val desc: String? = null,
    val label: String? = null,
    val author: String? = null,
    val linkUrl: String? = null
)
