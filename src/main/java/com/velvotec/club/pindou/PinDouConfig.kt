package com.velvotec.club.pindou

import com.common.utils.AppDefine
import okhttp3.HttpUrl

object PinDouConfig {
    const val SANDBOX_URL = "https://dot-test.pindou.example"

    const val RELEASE_URL = "https://dot.pindou.example"

    const val ASSET_TEST_URL = "file:///android_asset/pindou_bridge_test.html"

    /**
     * When true, the local bridge test page is loaded instead of the remote site.
     */
    const val USE_ASSET_TEST_URL = false

    /**
     * The asset test flag is checked before the test environment, and release is the fallback.
     */
    val baseUrl: String
        get() = when {
            USE_ASSET_TEST_URL -> ASSET_TEST_URL
            AppDefine.isTest() -> SANDBOX_URL
            else -> RELEASE_URL
        }

    fun buildUrl(): String {
        return baseUrl
    }

    fun apiBaseUrl(): String {
        return baseUrl.let { if (it.endsWith("/")) it else "$it/" }
    }

    fun buildGalleryUrl(publicationId: String): String {
        val builder = HttpUrl.parse(baseUrl)?.newBuilder()
        return builder
            ?.addPathSegment("gallery")
            ?.addPathSegment(publicationId)
            ?.build()
            ?.toString()
            ?: baseUrl
    }

    fun buildBridgeTestUrl(): String {
        return ASSET_TEST_URL
    }
}
