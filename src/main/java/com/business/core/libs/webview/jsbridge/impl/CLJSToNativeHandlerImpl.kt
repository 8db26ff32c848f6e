/*
 * Forwards raw strings from the page's JavaScript interface to the bridge's dispatch unchanged.
 */
package com.business.core.libs.webview.jsbridge.impl

import com.business.core.libs.webview.jsbridge.base.CLJSBridge
import com.business.core.libs.webview.jsbridge.base.CLJSToNativeHandler

class CLJSToNativeHandlerImpl(bridge: CLJSBridge) : CLJSToNativeHandler(bridge) {
    override fun dispatch(data: String?) {
        bridge.dispatch(data)
    }
}
