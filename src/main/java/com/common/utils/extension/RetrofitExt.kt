/*
 * Runs a blocking Retrofit call on the IO dispatcher inside a Flow that emits exactly one
 * ResultData: the body on success, or a failure built from the error.
 */
package com.common.utils.extension

import com.business.core.libs.architecture.repo.DataException
import com.business.core.libs.architecture.repo.ResultData
import com.business.core.libs.architecture.repo.createFailure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Call
import retrofit2.HttpException

/**
 * 执行Retrofit请求并以Flow发送结果，异常时发送失败结果
 */
fun <T> apiFlow(call: suspend () -> Call<T>): Flow<ResultData<T>> =
        flow {
            val response = call().execute()
            // A non-2xx response and a null body both throw HttpException, so both reach the catch
            // below.
            val body = response.takeIf { it.isSuccessful }?.body() ?: throw HttpException(response)
            val data = ResultData<T>(body)
            emit(data)
        }.flowOn(Dispatchers.IO)
                .catch {
                    // A fixed fallback message is used when the throwable has none.
                    val exception = DataException(it.message ?: "网络异常.")
                    emit(ResultData(createFailure(exception)))
                }
