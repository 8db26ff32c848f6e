/*
 * Callback interface through which CoachHonorManager hands over cached coach level info.
 */
package com.common.model.mine.coachlevel

import com.common.model.CoachBasicLevelInfo

/**
 * @Description 教练基础信息就绪观察者
 */
interface CoachBasicInfoReady {
    fun onDataReady(basicLevelInfo: CoachBasicLevelInfo)
}
