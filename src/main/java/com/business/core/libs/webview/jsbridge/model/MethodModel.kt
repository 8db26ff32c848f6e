/*
 * Pairs a reflected Method with a CLJSBaseAction in one data class.
 */
package com.business.core.libs.webview.jsbridge.model

import com.business.core.libs.webview.jsbridge.base.CLJSBaseAction
import java.lang.reflect.Method

data class MethodModel(val method: Method, val action: CLJSBaseAction)
