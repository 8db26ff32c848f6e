/*
 * Handles bridge calls under the "app" host. Each @JSAction method takes the values named by
 * @JSQuery and replies to the page by passing its CLWebViewCallbackMsg to callBack. Most actions
 * report success in a "code" field: 1 for success and -1 otherwise, with netStatus also using 2.
 * fetch instead sets the message's result field on failure. fetch reads its response on a new
 * thread and replies from there, while emit replies first and then posts an EventFromClWebView on
 * the default EventBus.
 */
package com.business.core.libs.webview.jsbridge.action

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.business.core.libs.clutils.utils.AndroidUtils
import com.business.core.libs.clutils.utils.IOUtils
import com.business.core.libs.clutils.utils.NetworkUtils
import com.business.core.libs.webview.CLWebViewCallbackMsg
import com.business.core.libs.webview.EventFromClWebView
import com.business.core.libs.webview.jsbridge.annotation.JSAction
import com.business.core.libs.webview.jsbridge.annotation.JSCallBack
import com.business.core.libs.webview.jsbridge.annotation.JSHost
import com.business.core.libs.webview.jsbridge.annotation.JSQuery
import com.business.core.libs.webview.jsbridge.base.CLJSBaseAction
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

@JSHost(action = "app")
class JSAppAction : CLJSBaseAction() {
    /**
     * 判断某个app是否安装
     */
    @JSAction(model = "isAppInstalled")
    fun isAppInstalled(
        @JSQuery(query = "name") packageName: String?,
        @JSQuery(query = "os") os: String?,
        @JSCallBack callbackMsg: CLWebViewCallbackMsg
    ) {
        // Only answers when os is "android"; for any other value no callback is sent.
        if ("android" == os) {
            callbackMsg.put("code", if (AndroidUtils.checkAppExist(mContext, packageName)) 1 else -1)
            callBack(callbackMsg)
        }
    }

    /**
     * 启动run某个app
     */
    @JSAction(model = "launchApp")
    fun launchApp(
        @JSQuery(query = "name") packageName: String?,
        @JSCallBack callbackMsg: CLWebViewCallbackMsg
    ) {
        // One existence check both gates the launch and sets the reported code, so code 1 means a
        // launch was attempted.
        val checkAppExist = AndroidUtils.checkAppExist(mContext, packageName)
        if (checkAppExist) {
            AndroidUtils.launchApp(mContext, packageName)
        }
        callbackMsg.put("code", if (checkAppExist) 1 else -1)
        callBack(callbackMsg)
    }

    @JSAction(model = "openSchema")
    fun openSchema(
        @JSQuery(query = "schema") schema: String?,
        @JSCallBack callbackMsg: CLWebViewCallbackMsg
    ) {
        // Stays -1 when no activity resolves the intent, and in that case nothing is started.
        var retCode = -1
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(schema ?: "")
        if (intent.resolveActivity(mContext.packageManager) != null) {
            // An Application context has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK; an Activity context does not.
            if (mContext is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
            retCode = 1
        }
        callbackMsg.put("code", retCode)
        callBack(callbackMsg)
    }

    /**
     * 跨域通信
     * @param headers {"key":"value"}
     * @param params {"key":"value"}
     * @param fetchUrl 请求地址
     */
    @JSAction(model = "fetch")
    fun fetch(
        @JSQuery(query = "params") params: String?,
        @JSQuery(query = "headers") headers: String?,
        @JSQuery(query = "url") fetchUrl: String?,
        @JSCallBack callbackMsg: CLWebViewCallbackMsg
    ) {
        // A null url becomes an empty string, which URL() rejects with an exception; the outer
        // catch turns it into result -1.
        var requestUrl = fetchUrl ?: ""
        try {
            val stringBuilder = StringBuilder(requestUrl)
            if (params != null) {
                stringBuilder.append(if (requestUrl.contains("?")) "&" else "?")
                val jsonObject = JSONObject(params)
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = jsonObject.optString(key)
                    stringBuilder.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"))
                    if (keys.hasNext()) {
                        stringBuilder.append("&")
                    }
                }
            }
            requestUrl = stringBuilder.toString()
            val url = URL(requestUrl)
            // Any other scheme, such as file, gets result -1, and no connection is opened.
            if (url.protocol != "http" && url.protocol != "https") {
                callbackMsg.result = -1
                callBack(callbackMsg)
                return
            }
            // openConnection does not send anything yet; the request goes out when inputStream is
            // read on the worker thread, so the headers set below still take effect.
            val urlConnection = url.openConnection()
            // 30 seconds becomes 30000 ms for the read timeout; no connect timeout is set here.
            val timeOfMills = TimeUnit.SECONDS.toMillis(30)
            urlConnection.readTimeout = timeOfMills.toInt()
            if (headers != null) {
                stringBuilder.append("?")
                val jsonObject = JSONObject(headers)
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = jsonObject.optString(key)
                    // optString turns non-string JSON values into their string form before they
                    // are sent as headers.
                    urlConnection.setRequestProperty(key, value)
                }
            }
            // The response is read on a new thread, so fetch returns before it arrives, and
            // callBack then runs on that thread.
            object : Thread() {
                override fun run() {
                    try {
                        val responseText = IOUtils.readString(urlConnection.inputStream)
                        // A backslash followed by any character other than u, t, r or n is
                        // replaced with three backslashes and that character, so a\b becomes
                        // a\\\b, while \n stays as it is.
                        var transform = Regex("(\\\\)([^utrn])")
                            .replace(responseText, "\\\\\\\\$1$2")
                        // Puts a backslash before each double quote whose preceding character is
                        // not a backslash, so a"b becomes a\"b; a quote at the very start is left
                        // alone, because the lookbehind needs a character before it.
                        transform = Regex("(?<=[^\\\\])(\")")
                            .replace(transform, "\\\\\"")
                        callbackMsg.put("body", transform)
                        callBack(callbackMsg)
                    } catch (e: Exception) {
                        // -2 marks a failure while reading the response, unlike the -1 set below
                        // for a bad URL, bad JSON or a rejected scheme before the thread starts.
                        callbackMsg.result = -2
                        callBack(callbackMsg)
                    }
                }
            }.start()
        } catch (e: Exception) {
            callbackMsg.result = -1
            callBack(callbackMsg)
        }
    }

    @JSAction(model = "netStatus")
    fun netStatus(
        @JSCallBack callbackMsg: CLWebViewCallbackMsg
    ) {
        // MOBILE maps to 1, WIFI to 2, and any other NetworkType gives -1.
        val networkType = NetworkUtils.getNetworkType(mContext)
        callbackMsg.put(
            "code",
            when (networkType) {
                NetworkUtils.NetworkType.MOBILE -> 1
                NetworkUtils.NetworkType.WIFI -> 2
                else -> -1
            }
        )
        callBack(callbackMsg)
    }

    @JSAction(model = "emit")
    fun emit(
        @JSQuery(query = "eventName") eventName: String?,
        @JSQuery(query = "param") param: String?,
        @JSCallBack callbackMsg: CLWebViewCallbackMsg
    ) {
        // The reply is sent before the event is posted, whether or not anything subscribes.
        callBack(callbackMsg)
        val event: EventFromClWebView = EventFromClWebView()
        // Null eventName and param are sent as empty strings.
        event.action = eventName ?: ""
        event.param = param ?: ""
        EventBus.getDefault().post(event)
    }
}
