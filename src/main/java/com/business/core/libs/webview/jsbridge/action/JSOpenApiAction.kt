/*
 * Handles the "openApi" host: it checks whether a package is installed, launches a package through
 * its launch intent, and opens a URL with ACTION_VIEW. The first two always set result to 1 and
 * report success in a "code" field of 1 or -1. openWithBrowser uses result itself as 1 or -1.
 */
package com.business.core.libs.webview.jsbridge.action

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.business.core.libs.clutils.utils.AndroidUtils
import com.business.core.libs.webview.CLWebViewCallbackMsg
import com.business.core.libs.webview.jsbridge.annotation.JSAction
import com.business.core.libs.webview.jsbridge.annotation.JSCallBack
import com.business.core.libs.webview.jsbridge.annotation.JSHost
import com.business.core.libs.webview.jsbridge.annotation.JSQuery
import com.business.core.libs.webview.jsbridge.base.CLJSBaseAction

@JSHost(action = "openApi")
class JSOpenApiAction : CLJSBaseAction() {
    /**
     * 是否存在某个应用
     */
    @JSAction(model = "isAppInstalled")
    fun isAppInstalled(
        @JSQuery(query = "name") packageName: String?,
        @JSCallBack callbackMsg: CLWebViewCallbackMsg
    ) {
        val exist: Boolean = AndroidUtils.checkAppExist(mContext, packageName)
        // result is 1 even when the app is missing, so the answer must be read from "code".
        callbackMsg.result = 1
        callbackMsg.put("code", if (!exist) -1 else 1)
        callBack(callbackMsg)
    }

    /**
     * 打开某个应用
     */
    @JSAction(model = "openApp")
    fun openApp(
        @JSQuery(query = "name") packageName: String?,
        @JSCallBack callbackMsg: CLWebViewCallbackMsg
    ) {
        var code: Int = -1
        callbackMsg.result = 1
        // A null or blank name skips the lookup and reports code -1.
        if (!packageName.isNullOrBlank()) {
            try {
                // getLaunchIntentForPackage returns null for a package that is not installed or
                // has no launcher activity, which leaves code at -1.
                val intent =
                    mContext.packageManager.getLaunchIntentForPackage(packageName)
                if (intent != null) {
                    if (mContext is Application) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    mContext.startActivity(intent)
                    code = 1
                }
            } catch (e: Exception) {
            }
        }
        callbackMsg.put("code", code)
        callBack(callbackMsg)
    }

    /**
     * 通过系统浏览器打开某个链接
     */
    @JSAction(model = "openWithBrowser")
    fun openWithBrowser(
        @JSQuery(query = "url") targetUrl: String?,
        @JSCallBack callbackMsg: CLWebViewCallbackMsg
    ) {
        // A null or blank URL gives -1 without starting anything. If no app handles the URI,
        // startActivity throws ActivityNotFoundException, and the catch also gives -1.
        if (!targetUrl.isNullOrBlank()) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))
                if (mContext is Application) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                mContext.startActivity(intent)
                callbackMsg.result = 1
            } catch (e: Exception) {
                callbackMsg.result = -1
            }

        } else {
            callbackMsg.result = -1
        }
        callBack(callbackMsg)
    }
}
