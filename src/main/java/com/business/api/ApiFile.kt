/*
 * Declares a Retrofit multipart image-upload call whose reply is parsed into a JsonObjectHolder of
 * ResultUrl.
 */
package com.business.api

import com.business.core.libs.net.HOST
import com.business.core.libs.net.Timeout
import com.business.model.JsonObjectHolder
import com.common.model.bean.ResultUrl
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

@HOST(
    preUrl = "https://api.service.example/",
    releaseUrl = "https://api.service.example/",
    testUrl = "http://api.service.example/"
)
interface ApiFile {
    @Timeout(readTimeout = 60_000, writeTimeout = 30_000)
    @Multipart
    @POST("common/uploadImg")
    fun upload(@PartMap parts: Map<String, @JvmSuppressWildcards  RequestBody>): Call<JsonObjectHolder<ResultUrl>>
}
