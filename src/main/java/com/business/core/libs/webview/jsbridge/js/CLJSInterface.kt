/*
 * Passes each WebView JavaScript message, which may be null, to the native dispatcher.
 */
package com.business.core.libs.webview.jsbridge.js

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.business.core.libs.webview.jsbridge.base.CLJSToNativeHandler

class CLJSInterface(private val jsToNativeHandler: CLJSToNativeHandler) {
    private val handler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun postMessage(data: String?) {
        // Bridge calls arrive off the main thread; posting to the main looper runs dispatch there.
        handler.post {
            jsToNativeHandler.dispatch(data)
        }
    }
}
