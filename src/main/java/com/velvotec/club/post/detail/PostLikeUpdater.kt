/*
 * Like success callback that toggles the cached post's like flag and count locally, then redraws
 * the action buttons.
 */
package com.velvotec.club.post.detail

import com.velvotec.club.api.model.post.response.PostItem

/**
 * 点赞状态更新Handler
 */
class PostLikeUpdater(
    private val postItem: PostItem,
    private val activity: CyPostDetailActivity
) : (Boolean?) -> Unit {
    override fun invoke(isLiked: Boolean?) {
        // 更新点赞状态
        postItem.isLiked = !(postItem.isLiked == true)

        // 更新点赞数
        postItem.likeNum = (postItem.likeNum ?: 0) + if(postItem.isLiked == true) 1 else -1
        // Example: likeNum null and unliking gives 0 + -1 = -1, which is clamped to 0.
        postItem.likeNum = maxOf(0, postItem.likeNum ?: 0) // 确保点赞数不会为负

        // 更新UI
        activity.updatePostActionButtons(postItem)

    }
}
