/*
 * Reads feature switches and counts from the online config parameters. Plain switches are on only
 * when their value is exactly "1". Share counts fall back to 6 on any exception. The course-video,
 * city-display and pay-scene lookups parse a JSON object and choose a key from their arguments,
 * with fixed defaults when the config or the key is absent.
 */
package com.common.manager

import android.text.TextUtils

import com.business.core.libs.onlineconfig.CyOnlineParams

import kotlin.jvm.JvmStatic

import org.json.JSONObject

object Utils {

    /**
     * 论坛视频发送或显示开关是否开启
     */
    @JvmStatic
    fun getVideoVisibly(): Boolean {
        // True when either of the two keys is "1". A missing value simply compares unequal.
        return "1" == CyOnlineParams.getInstance()
            .getConfigParam("726_forum_video_send_switch") || "1" == CyOnlineParams.getInstance()
            .getConfigParam("764_forum_video_switch_show")
    }

    /**
     * 论坛视频发送开关是否开启
     */
    @JvmStatic
    fun getIsShowVideoVisibly(): Boolean {
        return "1" == CyOnlineParams.getInstance()
            .getConfigParam("764_forum_video_switch_send")
    }

    /**
     * 跳转大会员支付页面列表
     */
    @JvmStatic
    fun getSkipToVipPayList(): String?{
        return CyOnlineParams.getInstance()
            .getConfigParam("766_skip_to_vip_pay")
    }

    /**
     * 大会员拦截支付跳转到其他类型
     */
    @JvmStatic
    fun getInterceptPayToOther(): String?{
        return CyOnlineParams.getInstance()
            .getConfigParam("vip_guide_type_config_url_560")
    }

    /**
     * 会员分享次数限制，默认6
     */
    @JvmStatic
    fun getVipShareCount(): Int{
        return try {
            // Anything that fails to convert to an int, including a missing value, lands in the
            // catch and yields 6.
            CyOnlineParams.getInstance()
                .getConfigParam("728_vip_share_count").toInt()
        }catch (ex: Exception){
            6
        }
    }

    /**
     * 顺序练习分享次数，默认6
     */
    @JvmStatic
    fun getOrderPracticeShareCount(): Int{
        return try {
            CyOnlineParams.getInstance()
                .getConfigParam("728_order_practice_count").toInt()
        }catch (ex: Exception){
            6
        }

    }

    /**
     * 通用计算练习/考试用时方法，返回值单位为秒，最少1秒，四舍五入
     * @param time 毫秒对应的时间
     */
    @JvmStatic
    fun calculateQuestionTime(time: Int): Int{
        // Rounds half up to whole seconds. For example, 1499 ms gives 1, 1500 ms gives 2, and 300
        // ms rounds to 0, which is then raised to the 1-second minimum.
        var countTime = Math.round(time * 1.0f / 1000)

        if (countTime < 1){
            countTime = 1
        }
        return countTime
    }

    @JvmStatic
    fun getCourseVideoCount(subject: Int, type: Int): String{
        val configParam = CyOnlineParams.getInstance().getConfigParam("course_video_config")
        var keyStr = ""
        // Only subjects 2 and 3 pick a key. Any other subject leaves it empty and takes the
        // default branch, so subject 5 with type 1 gives "2".
        when(subject){
            2 -> {
                keyStr = if (type == 1){
                    "course2_study_video_maxcount"
                }else{
                    "course2_exam_video_maxcount"
                }
            }
            3 -> {
                keyStr = if (type == 1){
                    "course3_study_video_maxcount"
                }else{
                    "course3_exam_video_maxcount"
                }
            }
        }

        if (!TextUtils.isEmpty(keyStr) && !TextUtils.isEmpty(configParam)){
            val result = JSONObject(configParam)
            // A missing key gives null and falls back to the defaults. A config that is not valid
            // JSON throws JSONException, and the exception reaches the caller.
            val configValue: Any? = result.opt(keyStr)
            // A present value is returned as its text, so a JSON number 6 gives "6". The default
            // is "4" for subject 2 with type 1 or subject 3 with any other type, and "2"
            // otherwise.
            return configValue?.toString() ?: if (subject == 2 && type == 1 || subject == 3 && type != 1){
                "4"
            }else{
                "2"
            }
        }else{
            return if (subject == 2 && type == 1 || subject == 3 && type != 1){
                "4"
            }else{
                "2"
            }
        }
    }

    /**
     * 视频是否显示城市信息
     */
    @JvmStatic
    fun getVideoType(type: Int): Boolean{
        val configParam = CyOnlineParams.getInstance().getConfigParam("video_detail_display_city_info")
        if (!TextUtils.isEmpty(configParam)){
            val result = JSONObject(configParam)
            // A missing "videoType<type>" key counts as off. Only a value whose text is exactly "1" turns
            // the city display on.
            val configValue = result.optString("videoType$type")
            if ("1" == configValue.toString()){
                return true
            }
        }
        return false
    }

    /**
     * 不同场景配置需要显示几次
     */
    @JvmStatic
    fun getVipPayCount(type: Int): Int{
        val configParam = CyOnlineParams.getInstance().getConfigParam("vip_pay_scene_setting")
        var keyStr = ""
        // Types outside 1 to 3 leave the key empty and return -1.
        when(type){
            1 -> {
                keyStr = "vip_no_pay_return_count"
            }

            2 -> {
                keyStr = "vip_no_pay_show_total_count"
            }
            3 -> {
                keyStr = "vip_introduce_return_count"
            }
        }
        if (!TextUtils.isEmpty(configParam) && !TextUtils.isEmpty(keyStr)){
            val result = JSONObject(configParam)
            // A missing key gives the default 3, as without config.
            val configValue = result.opt(keyStr) ?: return 3
            // The value's text is parsed as an int, so 5 or "5" both give 5.
            return Integer.valueOf(configValue.toString())

        }else{
            // Without config, each known type shows 3 times.
            return if (type == 1 || type == 2 || type == 3){
                3
            }else{
                -1
            }
        }
    }

    /**
     * 隐藏内核的评论列表
     */
    @JvmStatic
    fun hideKernelComment(): Boolean {
        return "1" == CyOnlineParams.getInstance()
            .getConfigParam("is_hide_kernel_comment")
    }

}
