/*
 * Wraps a string-keyed map of MethodModel entries in one data class.
 */
package com.business.core.libs.webview.jsbridge.model

import java.util.HashMap

data class JSActionCacheModel(val map: HashMap<String, MethodModel>)
