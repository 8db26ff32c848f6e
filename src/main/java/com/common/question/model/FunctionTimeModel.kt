/*
 * Counts uses of one feature in MMKV, under a key made of innerKey plus a day-based prefix,
 * against a limit taken from app config or the constructor default. Per-question entries live
 * under the data key plus "_" plus extKey and hold either a flag of 1 or a last-seen timestamp.
 * Changing prefix moves every read and write to a different key, so updatePrefix must run before
 * counting for day-split tracking to apply.
 */
package com.common.question.model

import com.common.assistant.activity.util.DateUtil
import com.common.bis.utils.DateUtils
import com.common.utils.AppConfigAgent
import com.common.utils.LogicAgent
import com.common.utils.toIntOrDefault
import com.tencent.mmkv.MMKV

class FunctionTimeModel(private val innerKey: String, maxCount: Int) {

    /**
     * 数据前缀
     */
    var prefix: String = ""

    /**
     * 默认最大次数
     */
    private val maxCount: Int = maxCount

    /**
     * A non-empty config value overrides the default; when toIntOrDefault yields -1 the
     * constructor value is used instead, e.g. "5" gives 5.
     */
    fun getTimesMax(): Int {
        val configParams = AppConfigAgent.instance().getConfigParams(innerKey)
        if (configParams.isNullOrEmpty()) {
            return maxCount
        }else{
            val configuredMax = configParams.toIntOrDefault(-1)
            return if (configuredMax == -1) maxCount else configuredMax
        }
    }

    /**
     * key 是否是同一个
     */
    fun isSameKey(): Boolean {
        // True exactly when prefix is empty, since any non-empty prefix makes the data key longer
        // than innerKey.
        return getDataKey().equals(innerKey, true)
    }

    /**
     * 数据的 key
     */
    private fun getDataKey(): String {
        return innerKey + prefix
    }

    /**
     * 剩余免费次数
     */
    fun getRemainCount(): Long {
        // Clamped at zero, e.g. a limit of 3 with 5 stored uses gives 0 rather than -2.
        val remainCount = getTimesMax() - decodeInt(getDataKey(), 0)
        return if (remainCount >= 0) remainCount else 0
    }
    fun getIncrementCount():Long{
        return decodeInt(getDataKey(), 0)
    }

    /**
     * 按安装后的第几天设置前缀，超过天数上限时前缀为空
     */
    fun updatePrefix() {
        // The prefix becomes the install day number, the calculateDaysBetween result plus one;
        // when that exceeds practiceDayFunction's limit, or the limit is not positive, it stays
        // empty and counts go to the bare innerKey.
        val practiceDayTimes = LogicAgent.getInstance().practiceDayFunction
        val maxCount = practiceDayTimes.getTimesMax()
        var newPrefix = ""
        if (maxCount > 0) {
            val installTime = MMKV.defaultMMKV().decodeLong("install_time", System.currentTimeMillis())

            val between = DateUtil.calculateDaysBetween(System.currentTimeMillis(), installTime)+1

            if (between <= maxCount) {
                newPrefix = between.toString()
            }

        }


        prefix = newPrefix

    }

    fun incrementAndUpdatePrefix() {
        updatePrefix()
        increment(null)
    }

    fun increment() {
        increment(null)
    }

    /**
     * With extKey, a question counts only once: the first call sets its flag to 1, and later calls
     * return before the main counter changes.
     */
    fun increment(extKey: String?) {
        if (extKey != null){
            val extCount = decodeInt(getDataKey() + "_" + extKey, 0)
            if (extCount > 0 ){
                return
            }
            encodeInt(getDataKey() + "_" + extKey, 1)
        }
        val count = decodeInt(getDataKey(), 0)+1
        encodeInt(getDataKey(), count)
    }

    /**
     * 检查同一个问题是否已计过次数
     */
    fun isExistsForQuestion(extKey: String?): Boolean {
        if (extKey != null) {
            val extCount = decodeInt(getDataKey() + "_" + extKey, 0)
            if (extCount > 0) {
                return true
            } else {
                return false
            }
        }
        return false
    }

    /**
     * 是否还可使用，已计过次数的问题始终可用
     */
    fun isEnable(extKey: String?, autoCountClick:Boolean=false): Boolean {
        // An already-counted question passes regardless of the limit; otherwise use is allowed
        // while the stored count is below the limit, and autoCountClick records the use at once.
        if (extKey != null) {
            val extCount = decodeInt(getDataKey() + "_" + extKey, 0)
            if (extCount > 0) {
                return true
            }
        }
        val maxCount = getTimesMax()
        var ret = decodeInt(getDataKey(), 0) < maxCount
        if (ret && autoCountClick){
            increment(extKey)
        }
        return ret
    }

    private fun decodeInt(key :String, value:Int): Long {
        return MMKV.defaultMMKV().decodeLong(key, value.toLong())
    }

    private fun encodeInt(key :String, value:Long) {
        MMKV.defaultMMKV().encode(key, value)
    }
    fun isExists(extKey: String?,type:Int=0):Boolean{
        if (extKey != null){
            val saveKey = getDataKey() + "_" + extKey
            val lastTime = decodeInt(saveKey, 0)
            // Type 0 returns true once anything is stored, type 1 only when the stored time is
            // today; every false path stores the current time first.
            return when(type){
                //出现过一次后不再出现
                 0 -> if (lastTime>0){
                     true
                 }else{
                     encodeInt(saveKey, System.currentTimeMillis())
                     false
                 }

                // 当天出现过则不再出现，之后可以重新出现
                 1 -> if (lastTime>0){
                     if (DateUtils.isToday(lastTime)){
                         return true
                     }
                     encodeInt(saveKey, System.currentTimeMillis())
                     return false
                 }else{
                     encodeInt(saveKey, System.currentTimeMillis())
                     return false
                 }
                else -> {
                    encodeInt(saveKey, System.currentTimeMillis())
                    false
                }
            }

        }
        return false
    }
    /**
     * 保存当前功能的最后次算点击
     */
    fun saveKeyTime(extKey: String?) {
        if (extKey != null) {
            encodeInt(getDataKey() + "_" + extKey, System.currentTimeMillis())
        }
    }
    /**
     * 检查同一个问题 每天只算一次打开次数
     */
    fun isExistsForDay(extKey: String?): Boolean {
        // The first call on a given day stores now and returns false; later calls that day return
        // true.
        if (extKey != null) {
            val timesMax = decodeInt(getDataKey() + "_" + extKey, 0)
            if (DateUtils.isToday(timesMax)) {
                return true
            }else {
                encodeInt(
                    getDataKey() + "_" + extKey,
                    System.currentTimeMillis()
                )
                return false
            }

        }
        return false
    }
    /**
     * 获取当前功能是否启用
     */
    fun isEnable(): Boolean {
        // Needs both a positive limit and at least one remaining use under the current data key.
        return getTimesMax() > 0 && getRemainCount() > 0
    }
}
