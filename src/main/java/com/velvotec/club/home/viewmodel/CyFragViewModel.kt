/*
 * Loads one page at a time of a category list from the community API and publishes each outcome
 * into loadPageListState. pageIndex holds the next page to ask for: it goes back to the first page
 * when loadInit is true and moves forward only on a successful response. A transport failure and a
 * nonzero business code both become a failure ResultData, carrying the error message or a fallback
 * text.
 */
package com.velvotec.club.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.business.core.libs.architecture.repo.DataException
import com.business.core.libs.architecture.repo.ResultData
import com.business.core.libs.architecture.repo.createFailure
import com.business.core.libs.net.CyData
import com.velvotec.club.api.CommunityApi
import com.velvotec.club.home.model.HomeBannerModel
import com.common.bis.model.JsonGlobalResult
import com.common.utils.extension.apiFlow

class CyFragViewModel: ViewModel() {

    /**
     * Created lazily, so the API client is built on the first request.
     */
    private val mApi by lazy { CyData.create(CommunityApi::class.java) }

    val loadPageListState = MutableLiveData<ResultData<HomeBannerModel?>>()

    var pageIndex = PAGE_INIT_INDEX

    suspend fun requestPageList(categoryId: String, channel: String, loadInit: Boolean) {
        if (loadInit) {
            pageIndex = PAGE_INIT_INDEX
        }
        // Each emitted Result is written to LiveData.value, which must be set on the main thread,
        // so callers should collect from a main-thread coroutine.
        apiFlow { mApi.getCategoryList(categoryId, channel, pageIndex) }.collect {
            if (it.isFailure) {
                // http request error
                loadPageListState.value = ResultData(createFailure(DataException(it.exceptionOrNull()?.message ?: "网络异常")))
            } else {
                // 取结果中的数据，包含业务数据与错误码
                @Suppress("UNCHECKED_CAST")
                val globalResult = it.getOrNull() as JsonGlobalResult<HomeBannerModel>
                // A parsed response can still fail: only code 0 counts as success, and any other
                // code is reported with its msg.
                if (globalResult.code == 0) {
                    // request success
                    loadPageListState.value = ResultData(globalResult.data)
                    // Advancing only on success means a failed page is requested again: after page
                    // 1 loads, pageIndex is 2, and if page 2 fails the next call asks for 2 again.
                    pageIndex++
                } else{
                    // request error
                    loadPageListState.value = ResultData(createFailure(DataException(globalResult.msg ?: "网络异常")))
                }
            }
        }
    }

    companion object{
        const val PAGE_SIZE = 10
        const val PAGE_INIT_INDEX = 1
    }
}
