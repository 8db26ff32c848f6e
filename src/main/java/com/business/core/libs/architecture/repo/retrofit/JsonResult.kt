/*
 * Response envelope carrying one nullable payload plus inherited code and message.
 */
package com.business.core.libs.architecture.repo.retrofit

open class JsonResult<T>(
    val data : T? = null,
    code : Int = -1,
    message : String = ""
) : JsonBaseResult(code, message)
