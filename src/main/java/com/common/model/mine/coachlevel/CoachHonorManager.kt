/*
 * Stores coach level info as JSON in a private SharedPreferences file and resolves the address of
 * the level web page. getLevelInfo parses the cached JSON with Gson and calls the observer
 * synchronously, only when parsing yields an object.
 */
package com.common.model.mine.coachlevel

import android.content.Context

import com.business.app.CyApplication
import com.business.core.libs.net.GsonHelper
import com.business.core.libs.onlineconfig.CyOnlineParams
import com.common.model.CoachBasicLevelInfo
import com.common.utils.AppDefine

/**
 * @Description 教练荣誉等级管理
 */
object CoachHonorManager {

    private const val COACH_HONOR_INFO_KEY = "coach_level_info"

    // 等级页地址，优先使用在线配置
    @JvmStatic
    fun getCoachLevelWebUrl(): String {
        // A non-empty online config value always wins; otherwise the build's test flag picks
        // between the two fixed addresses.
        val levelWebUrl = CyOnlineParams.getInstance().getConfigParam("coach_level_web_5.6.2")
        if (!levelWebUrl.isNullOrEmpty()) {
            return levelWebUrl
        }
        return if (AppDefine.isTest()) {
            "http://wap-test.app.example/learn/coach-level/index.html"
        } else {
            "http://wap.app.example/learn/coach-level/index.html"
        }
    }

    @JvmStatic
    fun getLevelInfo(coachInfoReady: CoachBasicInfoReady) {
        var levelInfo: CoachBasicLevelInfo? = null
        // The JSON is parsed again on the calling thread for each call, and no parsed copy is kept
        // in memory.
        getSp().getString(COACH_HONOR_INFO_KEY, "")?.let { levelStr ->
            GsonHelper.getGsonInstance()
                .fromJson(levelStr, CoachBasicLevelInfo::class.java)?.let { info ->
                    levelInfo = info
                }
        }
        // 本地没有缓存数据时不通知
        if (levelInfo == null) {
            return
        }
        coachInfoReady.onDataReady(levelInfo!!)
    }

    private fun saveLevelInfo(levelInfo: CoachBasicLevelInfo) {
        getSp().edit().putString(
            COACH_HONOR_INFO_KEY, GsonHelper
                .getGsonInstance()
                .toJson(levelInfo)
        )
            .apply()
    }

    private fun clearLevelInfo() {
        // clear() wipes the whole coach_honor_mgt file, not only the level key.
        getSp().edit().clear().apply()
    }

    private fun getSp() =
        CyApplication.getAppContext().getSharedPreferences("coach_honor_mgt", Context.MODE_PRIVATE)
}
