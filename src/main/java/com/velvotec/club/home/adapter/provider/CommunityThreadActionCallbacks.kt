package com.velvotec.club.home.adapter.provider

import com.velvotec.club.home.model.CommunityThreadItem

/**
 * 话题列表行内操作（点赞 / 评论 / 收藏 / 踩）回调。
 */
data class CommunityThreadActionCallbacks(
    val onLike: ((CommunityThreadItem) -> Unit)? = null,
    val onComment: ((CommunityThreadItem) -> Unit)? = null,
    val onFavorite: ((CommunityThreadItem) -> Unit)? = null,
    val onUnlike: ((CommunityThreadItem) -> Unit)? = null
)
