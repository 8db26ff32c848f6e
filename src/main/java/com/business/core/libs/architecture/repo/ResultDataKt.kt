/*
 * Helpers around ResultData: runData turns a block's return value or any thrown Throwable into a
 * success or failure, and fold picks a branch by whether an exception is present.
 */
package com.business.core.libs.architecture.repo


fun createFailure(exception: Throwable): Any = ResultData.Failure(exception)


inline fun <R> runData(block : () -> R) : ResultData<R> {
    return try {
        ResultData.success(block())
    } catch (e : Throwable){
        ResultData.failure<R>(e)
    }
}

inline fun <T, R> T.runData(block : T.() -> R) : ResultData<R> {
    return try {
        ResultData.success(block())
    } catch (e : Throwable){
        ResultData.failure<R>(e)
    }
}

@Suppress("UNCHECKED_CAST")
inline fun <T, R> ResultData<T>.fold(
    onSuccess: (value: T) -> R,
    onFailure: (exception: Throwable) -> R
): R {
    return when (val exception = exceptionOrNull()) {
        // A success holding null still goes to onSuccess, because only a Failure yields an
        // exception.
        null -> onSuccess(value as T)
        else -> onFailure(exception)
    }
}
