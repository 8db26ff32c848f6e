package com.common.assistant

import com.blankj.utilcode.util.AppUtils
import com.tencent.mmkv.MMKV

/**
 * Local start-up data: counts launches and remembers the first launch time and the version that
 * ran last, so an upgrade can be told apart from a fresh install.
 */
class DataInit {

    fun initData() {
        val kv = MMKV.defaultMMKV()
        if (kv.decodeLong(KEY_FIRST_LAUNCH_TIME, 0L) <= 0L) {
            kv.encode(KEY_FIRST_LAUNCH_TIME, System.currentTimeMillis())
        }
        kv.encode(KEY_LAUNCH_COUNT, kv.decodeInt(KEY_LAUNCH_COUNT, 0) + 1)
        val current = AppUtils.getAppVersionCode()
        val last = kv.decodeInt(KEY_LAST_VERSION_CODE, 0)
        if (last != current) {
            kv.encode(KEY_PREVIOUS_VERSION_CODE, last)
            kv.encode(KEY_LAST_VERSION_CODE, current)
        }
    }

    companion object {
        const val KEY_FIRST_LAUNCH_TIME = "first_launch_time"
        const val KEY_LAUNCH_COUNT = "launch_count"
        const val KEY_LAST_VERSION_CODE = "last_version_code"
        const val KEY_PREVIOUS_VERSION_CODE = "previous_version_code"
    }
}
