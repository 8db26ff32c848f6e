/*
 * Defines the states a screen's data can be in: success, empty, error with its cause and message,
 * or loading with an optional message.
 */
package com.business.core.libs.architecture.vm

import com.business.core.libs.architecture.repo.DataException

sealed class DataState {
    object Success : DataState()

    object Empty : DataState()

    class Error(val exception: Throwable, val message: String = "") : DataState() {
        constructor(message: String) : this(DataException(message), message)
    }

    class Loading(val message: String = "") : DataState()
}
