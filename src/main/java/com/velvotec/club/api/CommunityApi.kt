/*
 * Declares a Retrofit GET endpoint that returns a deferred Call for one page of articles in a
 * category and channel, wrapped in JsonGlobalResult.
 */
package com.velvotec.club.api

import com.business.core.libs.net.HOST
import com.velvotec.club.home.model.HomeBannerModel
import com.common.bis.model.JsonGlobalResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@HOST(
  preUrl = "http://news-pre.example/",
  releaseUrl = "http://news.example/",
  testUrl = "http://news-test.example/"
)
interface CommunityApi {
  /**
   * Kotlin callers that omit page_size send 10.
   */
  @GET("api/article/list")
  fun getCategoryList(
    @Query("category_id") category_id: String,
    @Query("channel") channel: String,
    @Query("page") page: Int,
    @Query("page_size") page_size: Int = 10,
  ): Call<JsonGlobalResult<HomeBannerModel>>
}
