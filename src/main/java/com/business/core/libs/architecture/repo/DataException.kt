/*
 * Open Exception subclass that the Retrofit loaders throw, then wrap as failures, when a response
 * is rejected.
 */
package com.business.core.libs.architecture.repo

/**
 * decs: 数据请求异常
 */
open class DataException : Exception {
    constructor()
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
}
