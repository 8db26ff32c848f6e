/*
 * Names the host under which an action class's methods are cached.
 */
package com.business.core.libs.webview.jsbridge.annotation

@Target(AnnotationTarget.CLASS)
annotation class JSHost(val action: String)
