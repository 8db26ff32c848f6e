/*
 * Attaches the native bridge to a TgWebView. It registers the URI dispatcher and a fixed set of
 * action objects. It exposes a JavaScript interface whose calls reach jsToNativeHandler, and it
 * runs scripts in the page through doScript. bridge() must be called to attach the interface, and
 * destroy() removes it after the base cleanup.
 */
package com.business.core.libs.webview.jsbridge.impl

import android.content.Context
import android.content.MutableContextWrapper

import com.business.core.libs.webview.TgWebView
import com.business.core.libs.webview.jsbridge.action.JSAppAction
import com.business.core.libs.webview.jsbridge.action.JSDataAction
import com.business.core.libs.webview.jsbridge.action.JSNotificationAction
import com.business.core.libs.webview.jsbridge.action.JSOpenApiAction
import com.business.core.libs.webview.jsbridge.action.JSTempAction
import com.business.core.libs.webview.jsbridge.action.JSUIAction
import com.business.core.libs.webview.jsbridge.base.CLJSBridge
import com.business.core.libs.webview.jsbridge.base.CLJSToNativeHandler
import com.business.core.libs.webview.jsbridge.base.CLNativeToJSHandler
import com.business.core.libs.webview.jsbridge.js.CLJSInterface

class CLJSBridgeImpl(context: Context, webView: TgWebView) : CLJSBridge(webView) {
    override val mContext: Context

    /**
     * This is the global name the page calls; bridge and destroy both use it, so the removal
     * matches the addition.
     */
    private val jsName = "__CLMessageCenter"

    override fun bridge() {
        webView.addJavascriptInterface(CLJSInterface(jsToNativeHandler), jsName)
    }

    override fun destroy() {
        super.destroy()
        webView.removeJavascriptInterface(jsName)
    }

    override val jsToNativeHandler: CLJSToNativeHandler

    override val nativeToJSHandler: CLNativeToJSHandler

    override fun doScript(script: String) {
        TgWebView.evaluateJavascriptCompat(webView, script)
    }

    /**
     * Registration runs before mContext and both handlers are assigned.
     */
    init {
        initJSHandler()
        initJSAction()

        // A MutableContextWrapper is unwrapped, so mContext holds its base context rather than the
        // wrapper.
        mContext = if (context is MutableContextWrapper) {
            context.baseContext
        } else {
            context
        }

        jsToNativeHandler = CLJSToNativeHandlerImpl(this)
        nativeToJSHandler = CLNativeToJSHandlerImpl(this)
    }

    private fun initJSHandler() {
        registerJSHandler(CLJSDispatcherImpl())
    }

    private fun initJSAction() {
        registerJSAction(JSAppAction())
        registerJSAction(JSDataAction())
        registerJSAction(JSNotificationAction())
        registerJSAction(JSOpenApiAction())
        registerJSAction(JSTempAction())
        registerJSAction(JSUIAction())
    }
}
