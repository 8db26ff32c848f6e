/*
 * Holds one lazily built Retrofit client for PinDouApi that parses responses with Gson. Its OkHttp
 * interceptor adds the stored access token to each outgoing request as a Bearer header.
 */
package com.velvotec.club.pindou.api

import com.velvotec.club.pindou.PinDouConfig
import com.common.prefs.PreferencesFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PinDouClient {
    /**
     * Built on first access, so the base URL is read from PinDouConfig only once.
     */
    val api: PinDouApi by lazy {
        Retrofit.Builder()
            .baseUrl(PinDouConfig.apiBaseUrl())
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor { chain ->
                        val token = PreferencesFactory.getUserPref().getACToken().orEmpty()
                        val builder = chain.request().newBuilder()
                        // The token is read again for each request; a blank or missing one sends
                        // the request with no Authorization header.
                        if (token.isNotBlank()) {
                            builder.header("Authorization", "Bearer $token")
                        }
                        chain.proceed(builder.build())
                    }
                    .build(),
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PinDouApi::class.java)
    }
}
