/*
 * Wraps a response: a string code plus an optional InfoModel payload.
 */
package com.business.core.libs.tools.share.information

data class JsonModel(val code: String? = null, val data: InfoModel? = null)
