package com.business.api.interceptor

import com.common.prefs.PreferencesFactory
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in user's token to every request as `Authorization: Bearer <token>`, the same
 * header the PinDou client sends. Requests go out unchanged while no token is stored.
 */
class JKInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every request, so a login or logout applies without rebuilding the client.
        val token = PreferencesFactory.getUserPref().getACToken().orEmpty()
        val request = chain.request()
        // A header the call set itself is kept.
        if (token.isBlank() || request.header(HEADER_AUTHORIZATION) != null) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder()
                .header(HEADER_AUTHORIZATION, "Bearer $token")
                .build()
        )
    }

    companion object {
        private const val HEADER_AUTHORIZATION = "Authorization"
    }
}
