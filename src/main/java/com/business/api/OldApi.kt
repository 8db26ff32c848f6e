package com.business.api

import com.business.core.libs.net.HOST
import com.business.model.JsonObjectHolder
import com.common.question.model.TgUserInfo
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Older service calls kept for the legacy views (custom banners, profile update).
 */
@HOST(
    preUrl = "https://api.service.example/",
    releaseUrl = "https://api.service.example/",
    testUrl = "http://api.service.example/"
)
interface OldApi {
    /**
     * Read as raw text: `{"code":0,"data":{"<bannerId>":[...]}}`, parsed by CommonBannerView.
     */
    @GET("common/banners")
    fun getCustomBanners(@Query("bannerId") bannerId: String): Call<String>

    /**
     * Saves the profile fields given (nick, avatar, sex) as a form.
     */
    @FormUrlEncoded
    @POST("user/update")
    fun updateUserInfo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<JsonObjectHolder<TgUserInfo>>
}
