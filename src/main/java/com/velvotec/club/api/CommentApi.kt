/*
 * Exposes the floor comment endpoints through a Retrofit service that is built lazily. Each public
 * suspend function forwards its request unchanged to the matching Service method and returns the
 * raw Response holding the ApiResult. Checking the HTTP status and the envelope code is left to
 * the caller. commentHitRule and commentDel take Any, so either a comment class or a reply class
 * can be posted as the body.
 */
package com.velvotec.club.api

import com.business.core.libs.net.CyData
import com.business.core.libs.net.HOST
import com.velvotec.club.api.common.ApiResult
import com.velvotec.club.api.model.comment.request.Comment1stSubmitRequest
import com.velvotec.club.api.model.comment.request.CommentCommentSubmitRequest
import com.velvotec.club.api.model.comment.request.CommentFirstVcmListRequest
import com.velvotec.club.api.model.comment.request.CommentListRequest
import com.velvotec.club.api.model.comment.response.CommentHitRuleResponse
import com.velvotec.club.api.model.comment.response.CommentListResponse
import com.velvotec.club.api.model.comment.response.CommentReplyPageResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Floor-based comment calls used by the artwork comment sheet (first-level comments, reply pages,
 * likes, deletes), on the same server as CyApi.
 */
object CommentApi {

  /**
   * Built by CyData.create on first use, then shared by every call. Kotlin's lazy is synchronized
   * by default, so concurrent first calls still create it only once.
   */
  private val service: Service by lazy { CyData.create(Service::class.java) }

  /**
   * Loads further first-level comments for the sheet and returns the same response type as
   * CyApi.getCommentList.
   */
  suspend fun listMore(request: CommentListRequest): Response<ApiResult<CommentListResponse>> =
    service.listMore(request)

  /**
   * Fetches one page of replies under a first-level comment.
   */
  suspend fun firstVcmList(request: CommentFirstVcmListRequest): Response<ApiResult<CommentReplyPageResponse>> =
    service.firstVcmList(request)

  /**
   * Posts a reply inside a floor. Unit data means only the code tells whether it was accepted, so
   * the caller reloads to see it.
   */
  suspend fun commentSubmit(request: CommentCommentSubmitRequest): Response<ApiResult<Unit>> =
    service.commentSubmit(request)

  /**
   * Creates a new first-level comment; like commentSubmit, it returns no created item.
   */
  suspend fun firstSubmit(request: Comment1stSubmitRequest): Response<ApiResult<Unit>> =
    service.firstSubmit(request)

  /**
   * request: CommentHitRuleRequest for a comment, CommentHitRuleSubRequest for a reply.
   */
  suspend fun commentHitRule(request: Any): Response<ApiResult<CommentHitRuleResponse>> =
    service.commentHitRule(request)

  /**
   * request: CommentCommentDelRequest for a comment, CommentCommentDelSubRequest for a reply.
   */
  suspend fun commentDel(request: Any): Response<ApiResult<Unit>> =
    service.commentDel(request)

  @HOST(
    releaseUrl = "https://api.ciya.example/",
    preUrl = "https://api-pre.ciya.example/",
    testUrl = "https://api-test.ciya.example/"
  )
  /**
   * Internal, so code outside the module goes through CommentApi's functions rather than the
   * service itself.
   */
  internal interface Service {
    @POST("app/comment/floor/list")
    suspend fun listMore(@Body request: CommentListRequest): Response<ApiResult<CommentListResponse>>

    @POST("app/comment/floor/replies")
    suspend fun firstVcmList(@Body request: CommentFirstVcmListRequest): Response<ApiResult<CommentReplyPageResponse>>

    @POST("app/comment/floor/reply")
    suspend fun commentSubmit(@Body request: CommentCommentSubmitRequest): Response<ApiResult<Unit>>

    @POST("app/comment/floor/create")
    suspend fun firstSubmit(@Body request: Comment1stSubmitRequest): Response<ApiResult<Unit>>

    // Posts to the floor like path; data is a CommentHitRuleResponse rather than Unit.
    @POST("app/comment/floor/like")
    suspend fun commentHitRule(@Body request: Any): Response<ApiResult<CommentHitRuleResponse>>

    // Deletes through the floor delete path; the same path serves both comment and reply request
    // classes.
    @POST("app/comment/floor/delete")
    suspend fun commentDel(@Body request: Any): Response<ApiResult<Unit>>
  }
}
