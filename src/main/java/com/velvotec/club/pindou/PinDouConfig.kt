package com.velvotec.club.pindou

import com.business.core.libs.net.CyData
import com.common.utils.AppDefine
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object PinDouConfig {
    const val SANDBOX_URL = "https://dot-test.pindou.example"

    const val RELEASE_URL = "https://dot.pindou.example"

    const val ASSET_TEST_URL = "file:///android_asset/pindou_bridge_test.html"

    /**
     * When true, the local bridge test page is loaded instead of the remote site.
     */
    const val USE_ASSET_TEST_URL = false

    /**
     * The asset test flag is checked first, then the CyData host override (cy.host.override) and the
     * test environment; release is the fallback.
     */
    val baseUrl: String
        get() = when {
            USE_ASSET_TEST_URL -> ASSET_TEST_URL
            hostOverride() != null -> hostOverride()!!
            AppDefine.isTest() -> SANDBOX_URL
            else -> RELEASE_URL
        }

    fun buildUrl(): String {
        return baseUrl
    }

    fun apiBaseUrl(): String {
        return baseUrl.let { if (it.endsWith("/")) it else "$it/" }
    }

    private fun hostOverride(): String? =
        System.getProperty(CyData.HOST_OVERRIDE_PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }

    fun buildGalleryUrl(publicationId: String): String {
        val builder = baseUrl.toHttpUrlOrNull()?.newBuilder()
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
