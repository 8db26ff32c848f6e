package com.velvotec.club.api.model.stat

/**
 * 统计上报 请求体
 *
 * @property key 事件名（app_visit / app_register）
 */
data class StatReportRequest(
    val key: String,
)
