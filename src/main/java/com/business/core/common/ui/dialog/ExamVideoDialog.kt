/*
 * Dialog that fills its title, content and button text from a CommonPopuModel and, when the
 * model's url is non-empty, opens it in WebViewActivity on a button tap. The model normally
 * arrives serialized in my_bundle under the key "CommonPopuModel" and is read in onViewCreated
 * before initView binds the views. Taps on the root layout or outside the dialog dismiss it, while
 * taps on the white content area are swallowed.
 */
package com.business.core.common.ui.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.business.activity.WebViewActivity
import com.business.core.common.ui.view.BaseDialog
import com.business.core.event.EventAgent
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R
import com.common.assistant.model.CommonPopuModel

class ExamVideoDialog : BaseDialog() {
    private val titleTextView: TextView by CLDelegates.viewFinder(this, R.id.dialog_title)
    private val contentTextView: TextView by CLDelegates.viewFinder(this, R.id.dialog_content)
    private val checkButton: TextView by CLDelegates.viewFinder(this, R.id.dialog_sure)
    private val contentLayout: View by CLDelegates.viewFinder(this, R.id.linear_white_bg)
    private val rootLayout: View by CLDelegates.viewFinder(this, R.id.click_dismiss)
    var model: CommonPopuModel? = null
    /**
     * Copied from model in initView; it stays null without a model, so the button then only
     * dismisses and logs.
     */
    var mUrl: String? = null
    public var mKey: String = "考场视频更新弹窗"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.exam_video_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null my_bundle replaces any model assigned directly before showing.
        my_bundle?.let {
            model = it.getSerializable("CommonPopuModel") as CommonPopuModel
        }
        initView()
        EventAgent.onEvent(context, "462_common_alert", "$mKey-展示")
    }

    private fun initView() {
        model?.let {
            titleTextView.setText(it.title)
            contentTextView.setText(it.desc)
            checkButton.setText(it.button_txt)
            mUrl = it.url
        }
        checkButton.setOnClickListener {
            dismiss()
            EventAgent.onEvent(context, "462_common_alert", "$mKey-立即查看")
            // TextUtils.isEmpty also covers null, so a missing url skips navigation.
            if (!TextUtils.isEmpty(mUrl)) {
                WebViewActivity.enter(context, mUrl)
            }
        }
        // Consumes clicks on the content so they do not reach the dismissing root layout
        contentLayout.setOnClickListener {

        }
        // Tapping anywhere on the root outside the content closes the dialog.
        rootLayout.setOnClickListener {
            dismiss()
        }
    }

    override fun ableTouchOutsideDismiss(): Boolean {
        return true
    }

    override fun getDialogThemeStyle(): Int {
        return 0
    }

}
