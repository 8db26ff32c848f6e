/*
 * Suspend extensions that turn Retrofit's enqueue callbacks into a coroutine resume. await returns
 * the body and throws HttpException for a non-successful status or NullPointerException for a null
 * body. awaitResponse returns the raw Response without checking the status. Both cancel the Call
 * when the awaiting coroutine is cancelled.
 */
package com.common.utils

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/*** Retrofit.Call.await
 * 对retrofit请求构造函数进行拓展。
 * 增加 suspend 方法。使retrofit请求转换为挂起方法。用于在协程中使用。
 *
 * 协程取消时会同时取消call。
 * */
suspend fun <T : Any> Call<T>.await(): T {
    return suspendCancellableCoroutine { continuation ->
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>?, response: Response<T>) {
                val result = try {
                    // isSuccessful covers status codes 200 to 299.
                    if (!response.isSuccessful) throw HttpException(response)
                    Result.success(response.body() ?: throw NullPointerException("Response body is null: $response"))
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                // A failure result makes the suspended await throw that exception in the caller.
                continuation.resumeWith(result)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                //根据continuation 的状态，来判断是否继续
                if (continuation.isCancelled) return
                continuation.resumeWith(Result.failure(t))
            }
        })
        // Registered right after enqueue, so cancelling the coroutine also cancels the HTTP call.
        registerOnCompletion(continuation)
    }
}

/*** Retrofit.Call.awaitResponse
 * 对retrofit请求构造函数进行拓展。
 * 增加 suspend 方法。使retrofit请求转换为挂起方法。用于在协程中使用。
 *
 * 与 await 方法不一致的地方在于，awaitResponse会返回response并不直接返回body
 * */
suspend fun <T : Any> Call<T>.awaitResponse(): Response<T> {
    return suspendCancellableCoroutine { continuation ->
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>?, response: Response<T>) {
                // Error status codes also arrive here as success, so the caller must check the
                // code and body.
                continuation.resumeWith(Result.success(response))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                //根据continuation 的状态，来判断是否继续
                if (continuation.isCancelled) return
                continuation.resumeWith(Result.failure(t))
            }
        })
        registerOnCompletion(continuation)
    }
}

/*** registerOnCompletion
 * 协程手动取消时回调，取消请求
 * */
private fun Call<*>.registerOnCompletion(
    continuation: CancellableContinuation<*>
) {
    continuation.invokeOnCancellation {
        try {
            // Exceptions from cancel are swallowed so the cancellation handler never throws.
            cancel()
        } catch (ex: Throwable) { }
    }
}
