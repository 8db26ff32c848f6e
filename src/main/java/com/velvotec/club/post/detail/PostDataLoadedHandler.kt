/*
 * Success callback for the post: refreshes the post views, then chains the first comment page
 * load, so comment loading follows the post.
 */
package com.velvotec.club.post.detail

import com.velvotec.club.api.model.post.response.PostItem

/**
 * 帖子详情成功处理Handler
 */
class PostDataLoadedHandler(
    private val activity: CyPostDetailActivity
) : (PostItem?) -> Unit {

    override fun invoke(postItem: PostItem?) {
        // 更新UI
        activity.updatePostViews(postItem)
        
        // 加载第一页评论
        activity.loadFirstPageComments()
    }
}
