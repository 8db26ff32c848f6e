package com.velvotec.club.post.detail.viewmodel

import androidx.lifecycle.ViewModel
import com.velvotec.club.api.CyApi
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.model.collect.request.CollectRequest
import com.velvotec.club.api.model.comment.request.CommentCreateRequest
import com.velvotec.club.api.model.comment.request.CommentListRequest
import com.velvotec.club.api.model.comment.request.CommentRemoveRequest
import com.velvotec.club.api.model.comment.request.CommentReplyRequest
import com.velvotec.club.api.model.comment.request.CommentSubListRequest
import com.velvotec.club.api.model.comment.request.CommentToggleLikeRequest
import com.velvotec.club.api.model.comment.response.CommentItem
import com.velvotec.club.api.model.comment.response.CommentListResponse
import com.velvotec.club.api.model.post.request.PostDetailRequest
import com.velvotec.club.api.model.post.request.PostLikeRequest
import com.velvotec.club.api.model.post.request.PostPublishRequest
import com.velvotec.club.api.model.post.response.PostItem
import com.velvotec.club.api.model.subscribe.request.SubscribePlanListRequest
import com.velvotec.club.api.model.subscribe.response.SubscribePlanListResponse
import kotlinx.coroutines.flow.Flow

/**
 * 帖子详情 ViewModel：帖子、评论（分页、回复、删除、点赞）与创作者订阅方案的一次性请求流。
 */
class PostDetailViewModel : ViewModel() {

    private val api: CyApi = CyClient.cyApi

    fun loadPost(postId: String): Flow<ApiResponse<PostItem>> =
        asFlow { api.getPostDetail(PostDetailRequest(postId)) }

    fun togglePostLikeFlow(postId: String): Flow<ApiResponse<Boolean>> =
        asFlow { api.togglePostLike(PostLikeRequest(postId)) }

    /** Collects the post (type 2 of the collect calls), or uncollects it when [collected]. */
    fun togglePostCollectFlow(postId: String, collected: Boolean): Flow<ApiResponse<Boolean>> =
        asFlow {
            val request = CollectRequest(COLLECT_TYPE_POST, postId)
            if (collected) api.removeCollect(request) else api.addCollect(request)
        }

    fun publishPostFlow(request: PostPublishRequest): Flow<ApiResponse<PostItem>> =
        asFlow { api.publishPost(request) }

    fun loadCommentList(postId: String, uid: String, page: Int): Flow<ApiResponse<CommentListResponse>> =
        asFlow { api.getCommentList(CommentListRequest(postId, uid, page, PAGE_SIZE)) }

    fun loadSubCommentList(parentId: String?, postId: String?, uid: String?, page: Int): Flow<ApiResponse<CommentListResponse>> =
        asFlow { api.getCommentSubList(CommentSubListRequest(parentId, postId, uid, page, PAGE_SIZE)) }

    fun createCommentFlow(content: String, postId: String): Flow<ApiResponse<CommentItem>> =
        asFlow { api.createComment(CommentCreateRequest(content, postId)) }

    fun replyCommentFlow(content: String, postId: String, commentId: String?): Flow<ApiResponse<CommentItem>> =
        asFlow { api.replyComment(CommentReplyRequest(content, postId, commentId)) }

    fun deleteCommentFlow(commentId: String?, postId: String?): Flow<ApiResponse<Unit>> =
        asFlow { api.removeComment(CommentRemoveRequest(commentId, postId)) }

    fun toggleCommentLikeFlow(commentId: String?): Flow<ApiResponse<Unit>> =
        asFlow { api.toggleCommentLike(CommentToggleLikeRequest(commentId)) }

    fun getUserPlanList(uid: String): Flow<ApiResponse<SubscribePlanListResponse>> =
        asFlow { api.getSubscribePlanList(SubscribePlanListRequest(uid, 1, 1)) }

    companion object {
        const val PAGE_SIZE = 20
        const val COLLECT_TYPE_POST = 2
    }
}
