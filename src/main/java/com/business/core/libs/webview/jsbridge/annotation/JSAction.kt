/*
 * Marks a bridge method and names the model it is called by.
 */
package com.business.core.libs.webview.jsbridge.annotation

@Target(AnnotationTarget.FUNCTION)
annotation class JSAction(val model: String)
