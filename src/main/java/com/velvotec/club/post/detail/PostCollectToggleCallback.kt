/*
 * Flips the post's collected flag in place and adjusts its count, then asks the activity to redraw
 * the action buttons.
 */
package com.velvotec.club.post.detail

import com.velvotec.club.api.model.post.response.PostItem

/**
 * 收藏/取消收藏成功后切换收藏状态并更新收藏数
 */
class PostCollectToggleCallback(
    private val postItem: PostItem,
    private val activity: CyPostDetailActivity,
) :
    (Boolean?) -> Unit {

    /**
     * The result value is ignored, and the new state is derived from the current flag.
     */
    override fun invoke(result: Boolean?) {
        // 更新收藏状态
        postItem.isCollected = postItem.isCollected != true
        // For example, a null count that is now collected gives 0 + 1 = 1, and a count of 0 that
        // is now uncollected gives -1.
        postItem.collectNum =
            (postItem.collectNum ?: 0) + (if (postItem.isCollected == true) 1 else -1)
        // This clamps the count at zero, so the -1 above becomes 0.
        postItem.collectNum = maxOf(0, postItem.collectNum ?: 0)
        // 更新UI
        activity.updatePostActionButtons(postItem)
    }
}
