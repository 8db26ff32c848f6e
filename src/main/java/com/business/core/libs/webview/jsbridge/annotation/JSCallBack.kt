/*
 * Marks the parameter that receives the callback; every action method needs one.
 */
package com.business.core.libs.webview.jsbridge.annotation

@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class JSCallBack(val callBackName: String = "")
