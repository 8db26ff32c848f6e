/*
 * Exposes two work-related API calls to the UI layer. Each method passes its CyClient API call as
 * a lambda to asFlow and returns the resulting Flow of ApiResponse, so callers collect that flow
 * to get the outcome.
 */
package com.velvotec.club.production.viewmodel

import androidx.lifecycle.ViewModel
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.home.fragment.artwork.model.UserArtworkModel
import com.velvotec.club.home.model.CyProductionBack
import com.velvotec.club.home.model.CyProductionCreate
import kotlinx.coroutines.flow.Flow

/**
 * 作品操作ViewModel
 */
class ProductionViewModel : ViewModel() {
    
    private val api = CyClient.cyApi
    
    /**
     * 创建作品
     */
    fun createWork(request: CyProductionCreate): Flow<ApiResponse<CyProductionBack>> {
        return asFlow { api.createWork(request) }
    }
    
    /**
     * 获取作品详情
     */
    fun getWorkDetail(id: Long): Flow<ApiResponse<UserArtworkModel>> {
        return asFlow { api.getWorkDetail(id) }
    }
}
