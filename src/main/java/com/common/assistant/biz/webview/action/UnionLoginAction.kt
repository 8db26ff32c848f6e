package com.common.assistant.biz.webview.action

import com.business.core.libs.webview.CLWebViewCallbackMsg
import com.business.core.libs.webview.jsbridge.annotation.JSAction
import com.business.core.libs.webview.jsbridge.annotation.JSCallBack
import com.business.core.libs.webview.jsbridge.annotation.JSHost
import com.business.core.libs.webview.jsbridge.base.CLJSBaseAction
import com.common.utils.LoginUtil

/**
 * Answers the page's "app/getUnionLoginTicket" bridge call (allow-listed in CLWebViewUtils).
 * No server endpoint that issues a union-login ticket exists in this app, so the page always gets
 * code "-1" and a reason in "msg" ("not login" or "unsupported") instead of a ticket.
 */
@JSHost(action = "app")
class UnionLoginAction : CLJSBaseAction() {

    @JSAction(model = "getUnionLoginTicket")
    fun getUnionLoginTicket(@JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        val context = mContext
        callbackMsg.setResult(1)
        if (context == null || LoginUtil.isNeedLogin(context)) {
            callbackMsg.put("code", "-1") //未登录
            callbackMsg.put("msg", "not login")
        } else {
            callbackMsg.put("code", "-1")
            callbackMsg.put("msg", "unsupported")
        }
        callBack(callbackMsg)
    }
}
