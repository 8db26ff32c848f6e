/*
 * Keeps one set of JS bridge actions for each TgWebView. registerAction first removes any set
 * already held for that view, so a repeated call replaces the actions instead of stacking them. It
 * then stores a fresh set and registers it, and unRegisterAction unregisters exactly the instances
 * it stored. The map holds web views weakly, so an entry can drop out once its web view is no
 * longer strongly referenced elsewhere.
 */
package com.common.assistant.biz.webview

import com.business.core.libs.webview.TgWebView
import com.common.assistant.biz.webview.action.DeviceAbilityAction
import com.common.assistant.biz.webview.action.UnionLoginAction
import com.velvotec.club.pindou.PinDouBridgeAction
import java.util.WeakHashMap

/**
 *  <p>
 *  desc    : TgWebView管理js api
 *  </p>
 */
class WebViewActions private constructor() {
    private val actionMap = WeakHashMap<TgWebView, RegisteredActions>()

    fun registerAction(webView: TgWebView?) {
        if (null == webView) return
        unRegisterAction(webView)

        val registeredActions = RegisteredActions(
            DeviceAbilityAction(),
            UnionLoginAction(),
            PinDouBridgeAction()
        )

        // Stored before registering so that unRegisterAction can later find these same instances.
        actionMap[webView] = registeredActions
        webView.registerJSAction(registeredActions.deviceAbilityAction)
        webView.registerJSAction(registeredActions.unionLoginAction)
        webView.registerJSAction(registeredActions.pinDouBridgeAction)
    }

    fun unRegisterAction(webView: TgWebView?) {
        if (null == webView) return

        val registeredActions = actionMap.remove(webView)
        if (null == registeredActions) return

        webView.unRegisterJSAction(registeredActions.deviceAbilityAction)
        webView.unRegisterJSAction(registeredActions.unionLoginAction)
        webView.unRegisterJSAction(registeredActions.pinDouBridgeAction)
    }

    private data class RegisteredActions(
        val deviceAbilityAction: DeviceAbilityAction,
        val unionLoginAction: UnionLoginAction,
        val pinDouBridgeAction: PinDouBridgeAction
    )

    companion object {
        private var instance: WebViewActions? = null

        @JvmStatic
        fun getInstance(): WebViewActions {
            // Created on the first call and reused after that.
            return instance ?: WebViewActions().also {
                instance = it
            }
        }
    }
}
