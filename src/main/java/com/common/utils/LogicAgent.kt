/*
 * Holds the app's FunctionTimeModel counters, each built from a string key and a number, along
 * with checks that decide when purchase or VIP prompts apply. Callers reach one shared LogicAgent
 * through getInstance, which creates it lazily under a lock, so the counters and the cached
 * practice_segments value are shared across the app. getMaxFunction picks the limit counter for
 * practice or for an exam subject. practiceModeShowBuyDialog tests a count against a
 * comma-separated config list, and isVipOK combines login state with the stored user info.
 */
package com.common.utils

import android.content.Context
import com.business.model.UserInfoModel
import com.common.manager.LoginHelper
import com.common.question.model.FunctionTimeModel
import kotlin.jvm.JvmStatic

class LogicAgent {

    /**
     * Refreshes only practiceMaxFunction; no other counter is touched here.
     */
    fun loadPracticePrefixKey() {
        practiceMaxFunction.updatePrefix()
    }

    /**
     * 每天的模式对话框次数
     */
    val dialogFunction = FunctionTimeModel("dialog", 10)

    /**
     * 首页的功能,每天只显示一次
     */
    val oneDayDialogButFunction = FunctionTimeModel("one_day_btn_show", 1)


    /**
     * 实操的功能
     */
    val skillFunction = FunctionTimeModel("text_skill_func", 3)
    val videoFunction = FunctionTimeModel("video_skill_func", 3)

    /**
     * 答题的没有开通vip的功能
     */
    val noVipFunction = FunctionTimeModel("no_vip_function", 0)

    /**
     * vip页面需要再次确认的功能。
     */
    val vipTabFunction = FunctionTimeModel("vip_tab_open", 1)

    val noSkillPracticeNoticeDialog = FunctionTimeModel("no_skill_dialog", 5)
    val noSkillExamNoticeDialog = FunctionTimeModel("no_skill_exam_dialog", 5)


    /**
     * 答题功能每天免费的要求，需要一步步开通。
     */
    val practiceDayFunction = FunctionTimeModel("practice_free_day", 0)

    //练习提示购买的最大的次数。
    val practiceMaxFunction = FunctionTimeModel("practice_max_count", 100)
    val practiceContinueFunction = FunctionTimeModel("practice_until_count", 20)

    /**
     * The exam counters are private, and exam1MaxFunction and exam4MaxFunction are reachable only
     * through getMaxFunction.
     */
    private val exam1MaxFunction = FunctionTimeModel("exam_1_max_count", 30)
    private val exam4MaxFunction = FunctionTimeModel("exam_4_max_count", 30)
    private val exam1MockFunction = FunctionTimeModel("exam_1_mock_count", 1)
    private val exam4MockFunction = FunctionTimeModel("exam_4_mock_count", 1)

    fun getMaxFunction(isFromExam: Boolean, subject: Int): com.common.question.model.FunctionTimeModel {
        if (isFromExam) {
            // Subject 4 gets its own counter, and every other subject value shares
            // exam1MaxFunction. Outside exams the subject is ignored and the practice counter is
            // returned.
            return if (subject == 4) {
                exam4MaxFunction
            } else {
                exam1MaxFunction
            }
        }

        return practiceMaxFunction
    }

    val realExamExpFunction = FunctionTimeModel("real_exam_exp", 20)

    val try500TypeFunction = FunctionTimeModel("try_500_type_func", 0)
    val try500Function = FunctionTimeModel("try_500_func", 20)

    val localQuestionFunction = FunctionTimeModel("local_question_vip", 1)

    /**
     * 答题对话框的控制
     */
    val dialogStepFunction = FunctionTimeModel("dialog_step", 3)

    //是否显示技巧对话框
    val showCenterSkillDialog = FunctionTimeModel("show_center_skill", 1)

    /**
     * Cached config string. It is stored only once it is non-empty, so a missing or empty config
     * is fetched again on every call.
     */
    private var practiceSegments: String? = null

    fun practiceModeShowBuyDialog(value: Long): Boolean {
        if (practiceSegments.isNullOrEmpty()) {
            practiceSegments = AppConfigAgent.instance().getConfigParams("practice_segments")
        }

        if (practiceSegments.isNullOrEmpty()) {
            return false
        }

        practiceSegments?.let {
            // The match is exact string equality on the split parts, with no trimming. For
            // "10,20,50", a value of 20 returns true and 25 returns false; "10, 20" would not
            // match 20 because of the space.
            val list = it.split(",")
            if (list.toTypedArray().contains(value.toString())) {
                return true
            }
        }

        return false
    }

    /**
     * 是否vip
     */
    fun isVipOK(): Boolean {
        val model = UserInfoModel.create().getUserInfo()
        // True only when the user is logged in and user info exists with isVip set; a null model
        // counts as not VIP.
        return (LoginHelper.isLogin() && (model != null && model.isVip))
    }


    /**
     * 开通vip
     */
    fun openVip(context: Context?, course: Int, sceneKey: String?) {
    }


    companion object {
        /**
         * SYNCHRONIZED lazy creates a single instance even if getInstance is first called from
         * several threads at once.
         */
        private val sInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LogicAgent()
        }

        @JvmStatic
        fun getInstance(): LogicAgent = sInstance

    }
}
