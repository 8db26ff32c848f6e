package com.business.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.business.activity.WebViewActivity
import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.velvotec.club.R
import com.common.model.Subject
import com.common.utils.LogicAgent

class TgVipGroupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val item600View: TgVipCenterItemView by viewFinder(R.id.item_600_view)

    val itemEasyWrongView: TgVipCenterItemView by viewFinder(R.id.item_easy_wrong_view)

    val itemExamMockView: TgVipCenterItemView by viewFinder(R.id.item_exam_mock_view)

    val itemRealExamView: TgVipCenterItemView by viewFinder(R.id.item_real_exam_view)


    /**
     * Set only by configData; openUrl reads it when the user is not VIP.
     */
    var subject: Subject? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.vip_subject_layout, this)

        orientation = VERTICAL
    }

    fun configData(subject: Subject) {

        this.subject = subject
        // Subject_1 gets the first title and every other subject gets the second.
        itemRealExamView.setTitle(
            if (subject == Subject.Subject_1) "科一真实考场" else "科四真实考场"
        )



        item600View.goToStudy.setOnClickListener {
            val url = String.format("mj://page/jk/simplifyQuestions?course=%s", subject.value())
            openUrl(url)
        }

        itemEasyWrongView.goToStudy.setOnClickListener {
            val url = String.format("mj://page/jk/yiCuoList?course=%s", subject.value())
            openUrl(url)
        }

        itemExamMockView.goToStudy.setOnClickListener {
            val url = String.format("mj://page/jk/mockExam?course=%s", subject.value())
            openUrl(url)
        }

        itemRealExamView.goToStudy.setOnClickListener {
            val url = String.format("mj://page/jk/realExam?course=%s", subject.value())
            openUrl(url)
        }

    }

    private fun openUrl(url: String) {
        if (LogicAgent.getInstance().isVipOK()) {
            WebViewActivity.enter(context, url)
        } else {
            // With no stored subject, a tap by a non-VIP user does nothing. Otherwise the
            // subject's value is passed as the path and TgVipCenterActivity as the source name.
            subject?.let {
                val path = it.value()
                LogicAgent.getInstance().openVip(context, path, "TgVipCenterActivity")
            }
        }
    }

}
