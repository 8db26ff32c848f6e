/*
 * Response envelope with a list payload that may be absent.
 */
package com.business.core.libs.architecture.repo.retrofit

open class JsonListResult<T>(
    val data : List<T>? = null,
    code : Int = -1,
    message : String = ""
) : JsonBaseResult(code, message)
