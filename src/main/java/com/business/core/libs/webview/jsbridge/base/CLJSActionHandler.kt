/*
 * Abstract handler built from a bridge and a Uri, implementing handleSchema that returns a
 * Boolean.
 */
package com.business.core.libs.webview.jsbridge.base

import android.net.Uri

abstract class CLJSActionHandler
{
    protected val bridge: CLJSBridge
    protected val uri: Uri

    constructor(bridge: CLJSBridge, uri: Uri)
    {
        this.bridge = bridge
        this.uri = uri
    }

    abstract fun handleSchema(): Boolean
}
