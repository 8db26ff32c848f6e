package com.common.utils

/**
 * time is the exceeded threshold, not the actual time spent away.
 */
interface Callback {
    /**
     * 是否显示广告, 或者做一些处理，
     * @param time 根据传递进来的时间
     */
    fun shouldShowSplash(time: Long)
}
