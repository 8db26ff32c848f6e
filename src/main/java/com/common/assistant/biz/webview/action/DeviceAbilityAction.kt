/*
 * Exposes device permission queries to web pages through the deviceAbility JS host. The storage
 * and camera requests show a prompt through PermissionDialog and answer asynchronously from its
 * granted or rejected callback. checkSelfPermission answers at once from the current grant state.
 * Replies put code 1 for granted and -1 otherwise: as strings for the requests and as numbers for
 * the check.
 */
package com.common.assistant.biz.webview.action

import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.business.core.libs.webview.CLWebViewCallbackMsg
import com.business.core.libs.webview.jsbridge.annotation.JSAction
import com.business.core.libs.webview.jsbridge.annotation.JSCallBack
import com.business.core.libs.webview.jsbridge.annotation.JSHost
import com.business.core.libs.webview.jsbridge.annotation.JSQuery
import com.business.core.libs.webview.jsbridge.base.CLJSBaseAction
import com.common.assistant.utils.PermissionDialog
import com.common.assistant.utils.SimplePermResult

@JSHost(action = "deviceAbility")
class DeviceAbilityAction : CLJSBaseAction() {

    /**
     * 存储权限是否开启
     * @param callbackMsg
     */
    @JSAction(model = "storage")
    fun requestStoragePerm(@JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        val context = mContext
        // Without an Activity the request returns before calling back, so the page gets no reply.
        if (context !is Activity) return

        PermissionDialog.requestStorage(context, object : SimplePermResult() {
            override fun granted() {
                // result is 1 in both branches; only code tells granted from rejected.
                callbackMsg.result = 1
                callbackMsg.put("code", "1") //成功开启权限
                callBack(callbackMsg)
            }

            override fun rejected() {
                callbackMsg.result = 1
                callbackMsg.put("code", "-1") //拒绝开启权限
                callBack(callbackMsg)
            }
        })
    }

    /**
     * 相机权限是否开启
     * @param callbackMsg
     */
    @JSAction(model = "camera")
    fun requestCameraPerm(@JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        val context = mContext
        if (context !is Activity) return

        PermissionDialog.requestCamera(context, object : SimplePermResult() {
            override fun granted() {
                callbackMsg.result = 1
                callbackMsg.put("code", "1") //成功开启权限
                callBack(callbackMsg)
            }

            override fun rejected() {
                callbackMsg.result = 1
                callbackMsg.put("code", "-1") //拒绝开启权限
                callBack(callbackMsg)
            }
        })
    }

    /**
     * 检查是否有某个权限
     * @param permission
     * @param callbackMsg
     */
    @JSAction(model = "checkSelfPermission")
    fun checkSelfPermission(@JSQuery(query = "permission") permission: String?, @JSCallBack callbackMsg: CLWebViewCallbackMsg) {
        // A null or empty permission name, or a missing context, reports -1 just as a denied
        // permission would.
        if (TextUtils.isEmpty(permission) || mContext == null) {
            callbackMsg.put("code", -1)
            callBack(callbackMsg)
            return
        }

        // The !! holds because the isEmpty check above also rejects null.
        val checkSelfPermission = ContextCompat.checkSelfPermission(mContext, permission!!)
        callbackMsg.put("code", if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) 1 else -1)
        callBack(callbackMsg)
    }
}
