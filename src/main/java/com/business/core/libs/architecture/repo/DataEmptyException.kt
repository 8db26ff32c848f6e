/*
 * Subclass of DataException whose four constructors hand message and cause to the parent.
 */
package com.business.core.libs.architecture.repo

class DataEmptyException : DataException {
    constructor()
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
}
