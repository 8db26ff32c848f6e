/*
 * Retrofit interface with one form-encoded POST that sends an app id and a code to the passport
 * service and returns a JsonModel; HOST carries the release, pre and test base URLs and a sign
 * method value.
 */
package com.business.core.libs.tools.share.api

import com.business.core.libs.net.HOST
import com.business.core.libs.tools.share.information.JsonModel
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 接口：passport接口
 * */
@HOST(signMethod = 1,
    releaseUrl = "https://passport.common.com/",
    preUrl = "https://passportpre.common.com/",
    testUrl = "https://passport-test.common.com/")
interface ApiPassportppCom {
    @FormUrlEncoded
    @POST("api_v2/get_userinfo_thirdparty")
    fun getUserInfoThird(@Field("app_id") appId: String?, @Field("code") code: String?): Call<JsonModel>
}
