package com.business.core.libs.architecture.repo.retrofit

/**
 * decs: json数据对象
 */
open class JsonBaseResult(
    val code :Int = -1,
    val message : String = ""
)
