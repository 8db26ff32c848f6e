/*
 * Serves a web-page bridge call that fetches a union login ticket. The action first checks login
 * locally and answers at once when a login is needed. Otherwise it runs the ticket request in a
 * main-thread coroutine scope owned by the action, and answers the same callback message once the
 * request settles. onDestroy cancels that scope, so a request still running at that point never
 * answers.
 */
package com.common.assistant.biz.webview.action

import com.business.core.libs.webview.CLWebViewCallbackMsg
import com.business.core.libs.webview.jsbridge.annotation.JSAction
import com.business.core.libs.webview.jsbridge.annotation.JSCallBack
import com.business.core.libs.webview.jsbridge.annotation.JSHost
import com.business.core.libs.webview.jsbridge.base.CLJSBaseAction
import com.common.utils.LoginUtil
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.common.getErrorMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Answers the page's "app/getUnionLoginTicket" bridge call (allow-listed in CLWebViewUtils): code "1"
 * with the server's one-time "ticket" for the signed-in user, else code "-1" and the reason in "msg".
 */
@JSHost(action = "app")
class UnionLoginAction : CLJSBaseAction() {

    /**
     * SupervisorJob keeps one failed request from cancelling the scope for later calls, and
     * Dispatchers.Main runs callBack on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JSAction(model = "getUnionLoginTicket")
    fun getUnionLoginTicket(@JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        // This is set on both paths; the page learns of success or failure from the code field,
        // not from this result.
        callbackMsg.setResult(1)
        if (LoginUtil.isNeedLogin(mContext)) {
            callbackMsg.put("code", "-1") //未登录
            callbackMsg.put("msg", "not login")
            callBack(callbackMsg)
            return
        }
        scope.launch {
            // Skips Loading emissions and suspends until the first settled response.
            val result = asFlow { CyClient.cyApi.getUnionLoginTicket() }.first { it !is ApiResponse.Loading }
            val ticket = (result as? ApiResponse.Success)?.data?.ticket
            if (ticket != null) {
                callbackMsg.put("code", "1")
                callbackMsg.put("ticket", ticket)
            } else {
                // Every other outcome lands here, including a success without a ticket. Only a
                // BusinessError supplies its message; the others pass null to getErrorMessage.
                callbackMsg.put("code", "-1")
                callbackMsg.put("msg", (result as? ApiResponse.BusinessError)?.message.getErrorMessage())
            }
            callBack(callbackMsg)
        }
    }

    override fun onDestroy() {
        scope.cancel()
    }
}
