/*
 * Abstract receiver of page data, bound to one bridge.
 */
package com.business.core.libs.webview.jsbridge.base

abstract class CLJSToNativeHandler(protected val bridge: CLJSBridge)
{
    abstract fun dispatch(data: String?)
}
