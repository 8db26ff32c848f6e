/*
 * Marks a parameter filled from a named query; must be String or Boolean.
 */
package com.business.core.libs.webview.jsbridge.annotation

@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class JSQuery(val query: String)
