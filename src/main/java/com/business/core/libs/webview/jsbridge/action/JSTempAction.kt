/*
 * Answers the "temp" host with one action that returns the web view's storageTmpValue in the
 * "tempValue" field.
 */
package com.business.core.libs.webview.jsbridge.action

import com.business.core.libs.webview.CLWebViewCallbackMsg
import com.business.core.libs.webview.jsbridge.annotation.JSAction
import com.business.core.libs.webview.jsbridge.annotation.JSCallBack
import com.business.core.libs.webview.jsbridge.annotation.JSHost
import com.business.core.libs.webview.jsbridge.base.CLJSBaseAction

/**
 * 读取临时数据
 */
@JSHost(action = "temp")
class JSTempAction : CLJSBaseAction() {
    @JSAction(model = "parameter")
    fun parameter(
        @JSCallBack callbackMsg: CLWebViewCallbackMsg
    ) {
        // The value is read from clWebView at call time, so the page gets whatever was last stored
        // there.
        callbackMsg.put("tempValue", clWebView.storageTmpValue)
        callBack(callbackMsg)
    }
}
