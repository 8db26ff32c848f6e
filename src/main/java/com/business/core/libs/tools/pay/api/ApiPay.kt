/*
 * Declares the Retrofit payment endpoints, both returning the raw response as a String: one POSTs
 * the parameters as a request body, the other sends them as query parameters.
 */
package com.business.core.libs.tools.pay.api

import com.business.core.libs.net.HOST
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

@HOST(releaseUrl = "https://service.example", testUrl = "https://service-test.example")
interface ApiPay {

    @POST("app/pay/wakeup")
    fun wakeUpPay(@Body params: Map<String, String>): Call<String>

    @GET("api.php")
    fun getPayParamsGET(@QueryMap params: Map<String, String>): Call<String>

}
