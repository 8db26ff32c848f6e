/*
 * Adapts Retrofit calls into LiveData of ResultData: each function enqueues the call, returns the
 * LiveData at once, and sets its value once when the callback fires. Transport errors become
 * failures directly. Otherwise the parsed body is checked inside runData, where a rejected body
 * throws a DataException carrying the server message, so the throw ends up as a failure value
 * instead of escaping the callback. The variants differ in whether a caller predicate vets the
 * result code and whether non-null data is required.
 */
package com.business.core.libs.architecture.repo.retrofit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.business.core.libs.architecture.repo.DataException
import com.business.core.libs.architecture.repo.ResultData
import com.business.core.libs.architecture.repo.runData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * rely on a [JsonResult]
 */
fun <T> Call<JsonResult<T>>.loadData(block: (Int) -> Boolean): LiveData<ResultData<T>> {
    // The returned LiveData has no value until the callback runs; value is assigned directly
    // rather than posted, so the callback must arrive on the main thread.
    return MutableLiveData<ResultData<T>>().apply {
        // Enqueuing consumes this Call, and Retrofit refuses to run the same Call twice, so
        // reusing it needs a clone.
        this@loadData.enqueue(object : Callback<JsonResult<T>> {
            override fun onFailure(call: Call<JsonResult<T>>, t: Throwable) {
                value = ResultData.failure(t)
            }

            override fun onResponse(
                call: Call<JsonResult<T>>,
                response: Response<JsonResult<T>>
            ) {
                value = runData {
                    response.body().let {
                        // block decides which codes count as success; with block = { it == 0 },
                        // code 0 with null data still fails, and code 5 with message "busy" fails
                        // with DataException("busy").
                        if (it == null || !block.invoke(it.code) || it.data == null) {
                            // A null body, which Retrofit returns for non-2xx responses, yields an
                            // empty message.
                            throw DataException(it?.message ?: "")
                        }
                        it.data
                    }
                }
            }
        })
    }
}

/**
 * rely on a json opt result [JsonBaseResult], will be ignore the receive data
 */
fun Call<JsonBaseResult>.loadBaseData(block: (Int) -> Boolean): LiveData<ResultData<Unit>> {
    return MutableLiveData<ResultData<Unit>>().apply {
        this@loadBaseData.enqueue(object : Callback<JsonBaseResult> {
            override fun onFailure(call: Call<JsonBaseResult>, t: Throwable) {
                value = ResultData.failure(t)
            }

            override fun onResponse(
                call: Call<JsonBaseResult>,
                response: Response<JsonBaseResult>
            ) {
                value = runData {
                    response.body().let {
                        // There is no data check here: any body with an accepted code succeeds,
                        // and the lambda's result is Unit.
                        if (it == null || !block.invoke(it.code)) {
                            throw DataException(it?.message ?: "")
                        }
                    }
                }
            }
        })
    }
}

/**
 * rely on a [JsonListResult]
 */
fun <T> Call<JsonListResult<T>>.loadListData(block: (Int) -> Boolean): LiveData<ResultData<List<T>>> {
    return MutableLiveData<ResultData<List<T>>>().apply {
        this@loadListData.enqueue(object : Callback<JsonListResult<T>> {
            override fun onFailure(call: Call<JsonListResult<T>>, t: Throwable) {
                value = ResultData.failure(t)
            }

            override fun onResponse(
                call: Call<JsonListResult<T>>,
                response: Response<JsonListResult<T>>
            ) {
                value = runData {
                    response.body().let {
                        // Same rule as the single-item loader; an empty but non-null list passes.
                        if (it == null || !block.invoke(it.code) || it.data == null) {
                            throw DataException(it?.message ?: "")
                        }
                        it.data
                    }
                }
            }
        })
    }
}

/**
 * accepts any result code, only requires non-null data
 */
fun <T> Call<JsonResult<T>>.loadData(): LiveData<ResultData<T>> {
    // Without a predicate the code is never inspected, so an error code with non-null data is
    // still a success.
    return MutableLiveData<ResultData<T>>().apply {
        this@loadData.enqueue(object : Callback<JsonResult<T>> {
            override fun onFailure(call: Call<JsonResult<T>>, t: Throwable) {
                value = ResultData.failure(t)
            }

            override fun onResponse(
                call: Call<JsonResult<T>>,
                response: Response<JsonResult<T>>
            ) {
                value = runData {
                    response.body().let {
                        if (it == null || it.data == null) {
                            throw DataException(it?.let { result -> result.message } ?: "")
                        }
                        it.data
                    }
                }
            }
        })
    }
}

/**
 * accepts any result code, only requires non-null data
 */
fun <T> Call<JsonListResult<T>>.loadListData(): LiveData<ResultData<List<T>>> {
    return MutableLiveData<ResultData<List<T>>>().apply {
        this@loadListData.enqueue(object : Callback<JsonListResult<T>> {
            override fun onFailure(call: Call<JsonListResult<T>>, t: Throwable) {
                value = ResultData.failure(t)
            }

            override fun onResponse(
                call: Call<JsonListResult<T>>,
                response: Response<JsonListResult<T>>
            ) {
                // Any exception thrown while reading the body, not only the DataException below,
                // becomes the failure.
                value = runData {
                    response.body().let {
                        if (it == null || it.data == null) {
                            throw DataException(it?.message ?: "")
                        }
                        it.data
                    }
                }
            }
        })
    }
}
