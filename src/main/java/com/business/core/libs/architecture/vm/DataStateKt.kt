/*
 * Maps a ResultData to a DataState by checking the exception first and only then the value. Any
 * exception gives Error; for a DataException its message is kept, otherwise the message is an
 * empty string. Without an exception, toDataState decides between Empty and Success, either by
 * testing for an empty collection or by a caller-supplied predicate. convertToDataState never
 * returns Empty.
 */
@file:JvmName("DataStateKt")

package com.business.core.libs.architecture.vm

import com.business.core.libs.architecture.repo.DataException
import com.business.core.libs.architecture.repo.ResultData

/**
 * 请使用新方法 toDataState()
 */
@Deprecated("bad name, use toDataState instead", ReplaceWith("toDataState()"))
fun <T> ResultData<T>.convertToDataState(): DataState = this.exceptionOrNull()?.let {
    DataState.Error(
        it, message =
        if (it is DataException) {
            it.message
        } else {
            ""
        } ?: ""
    )
}
    ?: this.value.let {
        DataState.Success
    }

/**
 * 集合类型字段
 */
fun <T> ResultData<T>.toDataState(): DataState = exceptionOrNull()?.let {
    DataState.Error(
        it, message =
        if (it is DataException) {
            it.message
        } else {
            ""
        } ?: ""
    )
}
    ?: value.let {
        // Only an empty Collection counts as Empty, so a null value or an empty string still gives
        // Success.
        if (it is Collection<*> && it.isEmpty()) {
            DataState.Empty
        } else {
            DataState.Success
        }
    }

/**
 * 非集合类型自定义Empty判断
 */
@Suppress("UNCHECKED_CAST")
fun <T> ResultData<T>.toDataState(emptyConditionBlock: (T) -> Boolean): DataState =
    exceptionOrNull()?.let {
        DataState.Error(
            it, message =
            if (it is DataException) {
                it.message
            } else {
                ""
            } ?: ""
        )
    }
        ?: if (emptyConditionBlock.invoke(value as T)) {
            DataState.Empty
        } else {
            DataState.Success
        }
