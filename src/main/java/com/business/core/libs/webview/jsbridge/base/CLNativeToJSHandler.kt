/*
 * Turns outgoing messages into script text with generateScript and runs it with doScript. JSON
 * objects are serialized first; if that throws, an empty string is sent instead.
 */
package com.business.core.libs.webview.jsbridge.base

import org.json.JSONObject

abstract class CLNativeToJSHandler(protected val bridge: CLJSBridge)
{
    fun sendMessage(data: JSONObject)
    {
        var msgStr: String? = null
        try
        {
            msgStr = data.toString()
        } catch (ignore: Throwable)
        {
            // ignore...
        }
        if (msgStr == null) msgStr = ""
        doScript(generateScript(msgStr))
    }

    fun sendMessage(json: String)
    {
        doScript(generateScript(json))
    }

    protected abstract fun generateScript(data: String): String
    protected abstract fun doScript(script: String)
}
