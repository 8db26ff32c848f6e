/*
 * Resolves a bridge URI to a registered action method and calls it by reflection. handleSchema
 * looks up the URI host in the bridge's actionCaches, handleActionCache picks the method by the
 * last path segment, and handleMethod builds the arguments from parameter annotations. @JSQuery
 * parameters read a query value, and @JSCallBack parameters get a callback message keyed by a
 * query value or by the fragment. A false result means nothing matched, and the dispatcher then
 * reports failure to the page.
 */
package com.business.core.libs.webview.jsbridge.handler

import android.net.Uri

import com.business.core.libs.webview.CLWebViewCallbackMsg
import com.business.core.libs.webview.jsbridge.annotation.JSCallBack
import com.business.core.libs.webview.jsbridge.annotation.JSQuery
import com.business.core.libs.webview.jsbridge.base.CLJSActionHandler
import com.business.core.libs.webview.jsbridge.base.CLJSBaseAction
import com.business.core.libs.webview.jsbridge.base.CLJSBridge
import com.business.core.libs.webview.jsbridge.model.JSActionCacheModel
import com.business.core.libs.webview.jsbridge.model.MethodModel

import java.lang.reflect.Method

class JSActionHandler(bridge: CLJSBridge, uri: Uri) : CLJSActionHandler(bridge, uri) {
    private val host: String? = uri.host
    private val action: String? = uri.lastPathSegment
    private val callbackId: String? = uri.fragment

    override fun handleSchema(): Boolean {
        if (!host.isNullOrBlank() && !action.isNullOrBlank()) {
            val actionCacheModel = bridge.actionCaches[host] ?: return false
            return handleActionCache(actionCacheModel)
        }
        return false
    }

    private fun handleActionCache(actionCacheModel: JSActionCacheModel): Boolean {
        val methodModel: MethodModel = actionCacheModel.map[action] ?: return false
        return handleMethod(methodModel.action, methodModel.method)
    }

    private fun handleMethod(action: CLJSBaseAction, method: Method): Boolean {
        val parameterTypesCount = method.parameterTypes.size
        if (parameterTypesCount > 0) {
            val params = arrayListOf<Any?>()
            val annotations = method.parameterAnnotations
            // Arguments are appended in parameter order; a parameter without JSQuery or JSCallBack
            // adds nothing, so the size check below rejects it.
            for (index in annotations.indices) {
                val annotationValue = annotations[index]
                val type = method.genericParameterTypes[index]
                for (annotation in annotationValue) {
                    when (annotation) {
                        is JSQuery -> {
                            // A missing query gives false; Android reads "false" or "0" as false
                            // and any other value as true.
                            if (type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType) {
                                params.add(uri.getBooleanQueryParameter(annotation.query, false))
                            } else if (type == String::class.java) {
                                // An absent query parameter is passed as null.
                                params.add(uri.getQueryParameter(annotation.query))
                            } else {
                                error("Method ${method.name} @JSQuery parameters type must be String or Boolean")
                            }
                        }
                        is JSCallBack -> {
                            // A non-blank callBackName takes the callback id from that query
                            // parameter, otherwise from the URI fragment.
                            val bridgeId = if (!annotation.callBackName.isBlank()) {
                                uri.getQueryParameter(annotation.callBackName)
                            } else {
                                callbackId
                            }
                            // 会有 bridgeId 为空
                            params.add(CLWebViewCallbackMsg.build(bridgeId))
                        }
                    }
                }
            }
            check(params.size == parameterTypesCount) { "method ${method.name} parameters must be annotation by JSQuery or JSCallBack" }
            try {
                // Argument type mismatches become an IllegalStateException via error, and other
                // exceptions propagate unchanged.
                method.invoke(action, *params.toTypedArray())
            } catch (e: IllegalArgumentException) {
                error("method ${method.name} parameters must be String or CLWebCallBackMessage")
            } catch (e: Exception) {
                throw e
            }
        } else {
            method.invoke(action)
        }

        return true
    }
}
