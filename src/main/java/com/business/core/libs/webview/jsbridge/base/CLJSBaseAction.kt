/*
 * Base for bridge actions: registration calls attachBridge, after which mContext, clWebView and
 * callBack delegate to the bridge. Before that, any of them throws IllegalStateException.
 * Unregistration calls onDestroy.
 */
package com.business.core.libs.webview.jsbridge.base

import android.content.Context
import com.business.core.libs.webview.CLWebViewCallbackMsg
import com.business.core.libs.webview.TgWebView

open class CLJSBaseAction
{
    private var jsBridge: CLJSBridge? = null

    val bridge: CLJSBridge
        get() = jsBridge ?: throw IllegalStateException("get bridge but bridge is not attached")

    val mContext: Context
        get() = bridge.mContext

    val clWebView: TgWebView
        get() = bridge.webView

    fun attachBridge(bridge: CLJSBridge)
    {
        this.jsBridge = bridge
    }

    fun callBack(callbackMsg: CLWebViewCallbackMsg)
    {
        clWebView.callback(callbackMsg)
    }

    open fun onDestroy()
    {

    }
}
