/*
 * Sends native messages to the page by wrapping a JSON string in a script that runs through the
 * bridge.
 */
package com.business.core.libs.webview.jsbridge.impl

import com.business.core.libs.webview.jsbridge.base.CLJSBridge
import com.business.core.libs.webview.jsbridge.base.CLNativeToJSHandler

class CLNativeToJSHandlerImpl(bridge: CLJSBridge) : CLNativeToJSHandler(bridge) {
    /**
     * The JSON becomes the detail of a __CLNativeDidPostNotification CustomEvent on window, so it
     * must be a valid JavaScript expression.
     */
    private val messageFormat =
        "(function() {" +
            "const event = new CustomEvent('__CLNativeDidPostNotification', {detail: %s});" +
            "window.dispatchEvent(event);" +
            "})();"

    override fun doScript(script: String) {
        bridge.doScript(script)
    }

    override fun generateScript(json: String): String {
        return String.format(messageFormat, json)
    }
}
