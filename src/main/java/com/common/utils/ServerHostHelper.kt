/*
 * Rewrites a URL's scheme and authority using a host mapping parsed from the "server_host_config"
 * JSON config into the shared hostModel. loadHostConfig fills hostModel, and loadHost also fills
 * it on first use. handleUrlHost asks loadHost for a replacement and applies it to the original
 * URL.
 */
package com.common.utils

import android.net.Uri
import com.business.core.libs.net.GsonHelper
import com.google.gson.reflect.TypeToken

/**
 * 加载自定义host
 */
object ServerHostHelper {

    private var hostModel: HashMap<String, HashMap<String, String>>? = null

    fun loadHostConfig() {
        val hostConfig = AppConfigAgent.instance()
            .getConfigParams("server_host_config")
        hostModel = GsonHelper.getGsonInstance().fromJson(hostConfig, object : TypeToken<HashMap<String, HashMap<String, String>>>() {}.type)
    }

    /**
     * 加载host
     */
    fun loadHost(url: String, hostType: Int): String {
        // Any parse or lookup exception falls back to returning the URL unchanged.
        try {
            if (hostModel == null) {
                val hostConfig = AppConfigAgent.instance()
                    .getConfigParams("server_host_config")
                hostModel = GsonHelper.getGsonInstance().fromJson(hostConfig, object : TypeToken<HashMap<String, HashMap<String, String>>>() {}.type)
            }
            if (hostModel != null) {
                val uri = Uri.parse(url)
                val host = uri.authority

                // Keys are full URLs compared only by authority, and the first match in map
                // iteration order wins.
                val serverHost = hostModel!!.keys.firstOrNull {
                    Uri.parse(it).authority == host
                }
                val serverHostMap = serverHost?.let {
                    hostModel!![it]
                }

                // The entry for the exact host type is preferred; type "0" matches any type.
                return serverHostMap?.get(hostType.toString())
                    ?: serverHostMap?.get("0")
                    ?: url
            }
        } catch (ex: Exception) {
        }
        return url
    }

    /**
     * 处理动态host的链接
     */
    fun handleUrlHost(url: String, type: Int): Uri {
        if (url.startsWith("http") || url.startsWith("https")) {
            val uri = Uri.parse(url)
            // A URL without an authority has nothing to match, so it is returned as parsed.
            if (uri.authority == null) {
                return uri
            }

            val dynamicHostUri = Uri.parse(loadHost(url, type))
            if (uri.authority != dynamicHostUri.authority) {
                return Uri.parse(url).buildUpon()
                    .scheme(dynamicHostUri.scheme)
                    .encodedAuthority(dynamicHostUri.encodedAuthority)
                    .build()
            }
            return uri
        } else {
            return Uri.parse(url)
        }

    }
}
