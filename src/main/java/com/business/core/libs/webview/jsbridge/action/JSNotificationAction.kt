/*
 * Answers the "notification" host. One action reports whether notifications are enabled for the
 * app, and the other opens the app's system details settings screen.
 */
package com.business.core.libs.webview.jsbridge.action

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.business.core.libs.webview.CLWebViewCallbackMsg
import com.business.core.libs.webview.jsbridge.annotation.JSAction
import com.business.core.libs.webview.jsbridge.annotation.JSCallBack
import com.business.core.libs.webview.jsbridge.annotation.JSHost
import com.business.core.libs.webview.jsbridge.base.CLJSBaseAction

/**
 * 通知的权限
 */
@JSHost(action = "notification")
class JSNotificationAction : CLJSBaseAction() {
    @JSAction(model = "permission")
    fun permission(@JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        // A true result becomes permission 1 with the message "有权限"; a false result gives -1 with
        // "无权限".
        val need =
            NotificationManagerCompat.from(mContext).areNotificationsEnabled()
        callbackMsg.message = if (need) "有权限" else "无权限"
        callbackMsg.put("permission", if (need) 1 else -1)
        callBack(callbackMsg)
    }

    @JSAction(model = "setting")
    fun setting(@JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        // The reply goes out before the settings screen is opened, and runCatching drops any
        // failure to start it, so the page cannot learn whether the screen opened.
        callBack(callbackMsg)
        runCatching {
            val intent = Intent()
            // NEW_TASK is always added, so the start works from an Application context as well as
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri =
                Uri.fromParts("package", mContext.packageName, null)
            intent.data = uri
            mContext.startActivity(intent)
        }
    }
}
