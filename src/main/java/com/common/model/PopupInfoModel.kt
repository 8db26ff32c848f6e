/*
 * Wraps one nullable PopupInfo, so readers must handle its absence.
 */
package com.common.model

data class PopupInfoModel(
    val popup_info: PopupInfo? //弹框数据
)
