/*
 * Connects a web view to native actions in both directions. Incoming data goes to the registered
 * dispatchers in order, and outgoing messages go through nativeToJSHandler. Registering an action
 * attaches this bridge to it, checks its annotations and caches each callable method by
 * reflection, keyed first by host name and then by model name. Unregistering or destroy calls the
 * action's onDestroy and removes its cached methods, dropping a host entry once it is empty.
 * Subclasses supply the context, both handlers and script execution.
 */
package com.business.core.libs.webview.jsbridge.base

import android.content.Context
import com.business.core.libs.webview.TgWebView
import com.business.core.libs.webview.jsbridge.annotation.JSAction
import com.business.core.libs.webview.jsbridge.annotation.JSCallBack
import com.business.core.libs.webview.jsbridge.annotation.JSHost
import com.business.core.libs.webview.jsbridge.annotation.JSQuery
import com.business.core.libs.webview.jsbridge.model.JSActionCacheModel
import com.business.core.libs.webview.jsbridge.model.MethodModel
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

abstract class CLJSBridge(val webView: TgWebView)
{
    var eventListener: TgWebView.EventListener? = null
    private val queue = LinkedList<CLJSDispatcher>()
    private val actions = ArrayList<CLJSBaseAction>()
    /**
     * Maps host name to a model whose map goes from model name to MethodModel. Actions sharing a
     * host share one inner map, so a later model with the same name replaces an earlier one.
     */
    internal val actionCaches = HashMap<String, JSActionCacheModel>()

    abstract val mContext: Context
    abstract fun bridge()
    protected abstract val jsToNativeHandler: CLJSToNativeHandler
    protected abstract val nativeToJSHandler: CLNativeToJSHandler
    abstract fun doScript(script: String)
    /**
     * Stops at the first dispatcher that returns true. If none does, or the queue is empty, the
     * data goes unhandled.
     */
    open fun dispatch(data: String?)
    {
        for (dispatcher in queue)
        {
            if (dispatcher.dispatch(this, data)) break
        }
    }

    /**
     * Removes every action's cached methods and calls each onDestroy; registered dispatchers stay
     * in the queue.
     */
    open fun destroy()
    {
        for (action in actions)
        {
            unRegisterJSActionInternal(action)
        }
        actions.clear()
    }

    fun registerJSHandler(dispatcher: CLJSDispatcher)
    {
        queue.add(dispatcher)
    }

    fun registerJSAction(action: CLJSBaseAction)
    {
        // Re-registering an equal action is ignored.
        if (actions.contains(action)) return
        // The action is added to the list only after validation, so a throw here leaves it
        // unlisted.
        registerJSActionInternal(action)
        actions.add(action)
    }

    private fun registerJSActionInternal(action: CLJSBaseAction)
    {
        action.attachBridge(this)
        val jsHost = action::class.java.getAnnotation(JSHost::class.java)
        if (jsHost != null)
        {
            if (jsHost.action.isBlank())
            {
                throw IllegalStateException("registerJSAction " + action.javaClass.canonicalName + " failed,"
                + "action of JSAction must no be blank!")
            }
            // Reuses an existing host entry so that several action classes can add methods under
            // one host.
            var cacheModel = actionCaches[jsHost.action]
            if (cacheModel == null) cacheModel = JSActionCacheModel(HashMap())
            actionCaches[jsHost.action] = cacheAction(action, cacheModel)
        } else
        {
            throw IllegalStateException("registerJSAction " + action.javaClass.canonicalName + " failed,"
            + "it must annotation by JSAction!")
        }
    }

    fun unRegisterJSAction(action: CLJSBaseAction?)
    {
        // A null or unregistered action returns here, because the list never holds null.
        if (!actions.contains(action)) return
        unRegisterJSActionInternal(action)
        actions.remove(action)
    }

    private fun unRegisterJSActionInternal(action: CLJSBaseAction?)
    {
        if (action == null) return
        action.onDestroy()
        val jsHost = action::class.java.getAnnotation(JSHost::class.java)
        if (jsHost != null)
        {
            val key = jsHost.action
            val cacheModel = actionCaches[key] ?: return
            val iterator = cacheModel.map.entries.iterator()
            while (iterator.hasNext())
            {
                // Removes only entries owned by this instance, leaving other actions under the
                // same host intact.
                if (iterator.next().value.action == action)
                {
                    iterator.remove()
                }
            }
            val map = cacheModel.map
            if (map.isEmpty())
            {
                actionCaches.remove(key)
            } else
            {
                actionCaches[key] = cacheModel
            }
        }
    }

    /**
     * Scans only methods declared on the action's own class, not inherited ones. A blank model is
     * skipped silently, while a missing JSCallBack or a JSQuery of the wrong type throws. For
     * example, shareMessage has a String? JSQuery and a JSCallBack, so it is stored under
     * "shareMessage".
     */
    private fun cacheAction(action: CLJSBaseAction, cacheModel: JSActionCacheModel): JSActionCacheModel
    {
        val actionClass: Class<*> = action::class.java
        val cacheMap = cacheModel.map
        for (method in actionClass.declaredMethods)
        {
            val jsAction = method.getAnnotation(JSAction::class.java)
            var haveJSCallBack = false
            if (jsAction != null)
            {
                if (jsAction.model.isBlank())
                {
                    continue
                }
                val parameterAnnotations = method.parameterAnnotations
                for (i in parameterAnnotations.indices)
                {
                    val annotations = parameterAnnotations[i]
                    val type = method.genericParameterTypes[i]
                    for (annotation in annotations)
                    {
                        if (annotation is JSCallBack)
                        {
                            haveJSCallBack = true
                        } else
                        {
                            if (annotation is JSQuery)
                            {
                                // Kotlin String? maps to java.lang.String, Boolean to primitive
                                // boolean and Boolean? to java.lang.Boolean; any other type is
                                // rejected.
                                if (type != String::class.java && type != Boolean::class.javaPrimitiveType && type != Boolean::class.javaObjectType)
                                {
                                    throw IllegalStateException("Method " + method.name + " @JSQuery parameters type must be String or Boolean")
                                }
                            }
                        }
                    }
                }
                if (!haveJSCallBack)
                {
                    throw IllegalStateException("Method " + method.name + " parameters must be have JSCallBack")
                }
                // The same model name declared twice in one class keeps whichever method the scan
                // reaches last.
                cacheMap[jsAction.model] = MethodModel(method, action)
            }
        }
        return cacheModel
    }

    /**
     * A null message is dropped without sending anything.
     */
    fun sendJSMessage(data: JSONObject?)
    {
        if (data != null)
        {
            nativeToJSHandler.sendMessage(data)
        }
    }

    fun sendJSMessage(json: String?)
    {
        if (json != null)
        {
            nativeToJSHandler.sendMessage(json)
        }
    }
}
