/*
 * Accepts only strings with the chelunjsbridge scheme, checks where the call may come from, and
 * hands the URI to JSActionHandler; false means the string was not handled.
 */
package com.business.core.libs.webview.jsbridge.impl

import android.net.Uri

import com.business.core.libs.webview.CLWebViewCallbackMsg
import com.business.core.libs.webview.CLWebViewUtils
import com.business.core.libs.webview.jsbridge.base.CLJSBridge
import com.business.core.libs.webview.jsbridge.base.CLJSDispatcher
import com.business.core.libs.webview.jsbridge.handler.JSActionHandler

class CLJSDispatcherImpl : CLJSDispatcher {

    companion object {
        private const val SCHEMA_JS_BRIDGE = "chelunjsbridge"
    }

    override fun dispatch(bridge: CLJSBridge, data: String?): Boolean {
        if (data.isNullOrBlank()) {
            return false
        }
        val uri = Uri.parse(data)
        val schema = uri.scheme
        if (schema == SCHEMA_JS_BRIDGE) {
            // The call is refused unless the URI is whitelisted, its host is "app", or the page
            // URL passes isppHost; a refused call gets no callback.
            if (!CLWebViewUtils.isInWhitelist(uri) && uri.host != "app" && !CLWebViewUtils.isppHost(
                    bridge.webView.url
                )) {
                return false
            }
            val actionHandler = JSActionHandler(bridge, uri)
            val isHandle = actionHandler.handleSchema()
            // When no action matched, the page still gets a callback with result -10000, addressed
            // by the URI fragment.
            if (!isHandle) {
                val callbackMessage = CLWebViewCallbackMsg.build(uri.fragment)
                callbackMessage.result=-10000
                bridge.webView.callback(callbackMessage)
            }
            return isHandle
        }
        return false
    }
}
