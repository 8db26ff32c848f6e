/*
 * Loads a user's artwork list page by page into LiveData for a view to observe, removes deleted
 * works from it, and exposes the pay-center calls for unlocking a work as Flows. loadData fetches
 * one page, replaces or extends allData, and publishes a copy together with loading, error and
 * has-more flags. resetData cancels the running load and clears that state. A generation counter
 * shared by both keeps a stale load from clearing the loading flag of a newer one. The pay methods
 * touch no state here and each wraps one API call.
 */
package com.velvotec.club.home.fragment.artwork.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.model.artwork.MyArtWorkRequest
import com.velvotec.club.api.model.pay.request.PayCenterQueryRequest
import com.velvotec.club.api.model.pay.request.PayCenterWakeupRequest
import com.velvotec.club.api.model.pay.request.WorkPayCenterUnlockRequest
import com.velvotec.club.api.model.pay.response.CreateOrderResponse
import com.velvotec.club.api.model.pay.response.PayCenterQueryResponse
import com.velvotec.club.api.model.pay.response.PayCenterWakeupResponse
import com.velvotec.club.home.fragment.artwork.model.UserArtworkModel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class UserArtworkViewModel : ViewModel() {
    /**
     * Zero-based index of the last page that loaded successfully; a failed load leaves it
     * unchanged.
     */
    var currentPage = 0
        private set
    /**
     * Kept from the last non-null uid given to loadData, so later pages can be requested without
     * passing it again.
     */
    private var currentUid: String? = null
    var isLoading = false
        private set
    private val api = CyClient.cyApi

    // LiveData
    val artworkListLiveData = MutableLiveData<List<UserArtworkModel>>()
    val isLoadingLiveData = MutableLiveData<Boolean>()
    val hasMoreLiveData = MutableLiveData<Boolean>()
    val loadErrorLiveData = MutableLiveData<Throwable?>()
    val deleteResultLiveData = MutableLiveData<String?>() // null=成功，字符串=失败消息

    private var hasMore = true
    private val allData = arrayListOf<UserArtworkModel>()
    private var loadJob: Job? = null
    /**
     * Bumped by every loadData and resetData; a job compares it with its own captured value before
     * clearing the loading flag.
     */
    private var loadGeneration = 0

    fun loadData(page: Int, uid: String? = null) {
        // A call made while a load is running is dropped, not queued.
        if (isLoading) return
        isLoading = true
        isLoadingLiveData.value = true
        loadErrorLiveData.value = null

        // 记录uid
        if (uid != null) {
            currentUid = uid
        }
        val requestUid = currentUid.orEmpty()
        // Example: page 0 requests page 1, and page 2 requests page 3.
        val requestPage = page + 1 // 请求页码从1开始
        val generation = ++loadGeneration

        loadJob = viewModelScope.launch {
            try {
                val response = api.getWorkList(MyArtWorkRequest(requestUid, requestPage, PAGE_SIZE))
                // A missing body or data is treated as an empty page, which counts as success and
                // sets hasMore to false.
                val list = response.body()?.data?.list ?: emptyList()
                if (page == 0) {
                    // 刷新
                    allData.clear()
                    allData.addAll(list)
                    currentPage = page
                    // A copy is published so observers never see later changes to allData.
                    artworkListLiveData.value = allData.toList()
                    // Example: 20 items give true, 13 give false; a last page of exactly 20 needs
                    // one more, empty request to end paging.
                    hasMore = list.size >= PAGE_SIZE
                    hasMoreLiveData.value = hasMore
                } else {
                    // 加载更多
                    allData.addAll(list)
                    currentPage = page
                    artworkListLiveData.value = allData.toList()
                    hasMore = list.size >= PAGE_SIZE
                    hasMoreLiveData.value = hasMore
                }
            } catch (e: CancellationException) {
                // Rethrown so a cancelled load is not reported as an error.
                throw e
            } catch (e: Exception) {
                loadErrorLiveData.value = e
                e.printStackTrace()
            } finally {
                // After resetData or a newer load the counter has moved on, so this stale job
                // leaves the flags alone.
                if (generation == loadGeneration) {
                    isLoading = false
                    isLoadingLiveData.value = false
                }
            }
        }
    }

    /**
     * 删除作品（异步）
     */
    fun deleteWork(id: Long) {
        viewModelScope.launch {
            try {
                val response = api.deleteWork(id)
                val body = response.body()
                // All four checks must pass; otherwise the server message, or a default one, is
                // reported.
                if (response.isSuccessful && body != null && body.isSuccess && body.code == 0) {
                    // The local list is updated directly instead of reloading, so the current page
                    // position is kept.
                    allData.removeAll { it.id == id }
                    artworkListLiveData.value = allData.toList()
                    deleteResultLiveData.value = null // 成功
                } else {
                    deleteResultLiveData.value = body?.message ?: "删除失败"
                }
            } catch (e: Exception) {
                deleteResultLiveData.value = "网络异常，请稍后重试"
                e.printStackTrace()
            }
        }
    }

    /**
     * Turns the unlock API call into a Flow through asFlow.
     */
    fun unlockWorkFlow(workId: Long): Flow<ApiResponse<CreateOrderResponse>> {
        return asFlow { api.unlockWorkPayCenter(WorkPayCenterUnlockRequest(workId)) }
    }

    fun wakeupWorkPayCenterFlow(
        orderNo: String,
        payMethod: String,
    ): Flow<ApiResponse<PayCenterWakeupResponse>> {
        return asFlow {
            api.wakeupWorkPayCenter(
                PayCenterWakeupRequest(
                    orderNo = orderNo,
                    payMethod = payMethod,
                    appSchema = "cyapp0727%3A%2F%2F",
                ),
            )
        }
    }

    fun queryWorkPayCenterFlow(orderNo: String): Flow<ApiResponse<PayCenterQueryResponse>> {
        return asFlow { api.queryWorkPayCenter(PayCenterQueryRequest(orderNo)) }
    }

    fun resetData() {
        // The counter bump below makes the cancelled job's finally block skip the flag reset.
        loadJob?.cancel()
        loadGeneration++
        currentPage = 0
        isLoading = false
        isLoadingLiveData.value = false
        hasMore = true
        allData.clear()
        artworkListLiveData.value = emptyList()
        hasMoreLiveData.value = true
        loadErrorLiveData.value = null
    }

    fun hasMore(): Boolean = hasMore

    companion object {
        const val PAGE_SIZE = 20
    }
}
