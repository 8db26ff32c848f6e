package com.business.core.libs.webview.jsbridge.base

interface CLJSDispatcher
{
    /**
     * @param data js传递的消息
     * @return 是否已处理，为true时不再分发给下一个
     */
    fun dispatch(bridge: CLJSBridge, data: String?): Boolean
}
