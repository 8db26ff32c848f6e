/*
 * Supplies the region list for one level as a Flow, answering from a process-wide map when that
 * level was loaded before and otherwise calling the API on the IO dispatcher. Only non-empty
 * successful results are stored, so a level that came back empty is fetched again each time.
 */
package com.velvotec.club.api.repository

import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.toApiResponse
import com.velvotec.club.api.model.user.response.RegionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 地区仓库：使用内存缓存
 */
object RegionRepository {

    /** 内存缓存：Key 为 level，Value 为列表 */
    private var memoryCache = mapOf<Int, List<RegionModel>>()

    /**
     * 以 Flow 形式获取地区列表，遵循「内存 → 网络」的顺序
     */
    fun getRegionListFlow(level: Int = 3): Flow<ApiResponse<List<RegionModel>>> = flow {
        // 1. 缓存命中则立即返回
        val local = getCachedRegionList(level)
        if (local != null) {
            emit(ApiResponse.Success(local))
            return@flow
        }

        // 2. 无缓存，先发 Loading 再打网络
        emit(ApiResponse.Loading())
        // If the call throws, collectors see Loading then NetworkError, and nothing is cached.
        val response = try {
            CyClient.cyApi.getRegionList(level)
        } catch (e: Exception) {
            emit(ApiResponse.NetworkError(e))
            return@flow
        }

        val result = response.body()
        // Success needs an HTTP success code, a non-null body and the body's own isSuccess check;
        // a null data field becomes an empty list.
        if (response.isSuccessful && result != null && result.isSuccess()) {
            val data = result.data.orEmpty()
            // 3. 更新内存缓存后返回
            cacheRegionList(level, data)
            emit(ApiResponse.Success(data, result.code, result.message))
        } else {
            emit(response.toApiResponse())
        }
    }.flowOn(Dispatchers.IO)

    /* --------- 缓存相关方法 ---------- */

    private fun getCachedRegionList(level: Int): List<RegionModel>? = memoryCache[level]

    private fun cacheRegionList(level: Int, data: List<RegionModel>) {
        if (data.isEmpty()) return
        // 内存
        memoryCache = memoryCache + (level to data)
    }
}
