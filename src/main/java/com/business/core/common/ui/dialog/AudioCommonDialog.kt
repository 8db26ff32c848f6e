/*
 * Non-cancellable dialog that shows a CommonPopuModel's desc as its title; on confirm it
 * dismisses, logs an event and opens the model's url in WebViewActivity. The model must be set
 * through setData or the model property before the view is created, because initView reads it once
 * in onViewCreated, so later changes do not refresh the title.
 */
package com.business.core.common.ui.dialog

import android.os.Bundle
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
import com.common.widget.SuperTextView

class AudioCommonDialog : BaseDialog() {
    companion object {
        fun newInstance(): AudioCommonDialog {
            return AudioCommonDialog()
        }
    }

    private val titleTextView: TextView by CLDelegates.viewFinder(this, R.id.dialog_title)
    private val confirmButton: SuperTextView by CLDelegates.viewFinder(this, R.id.confirm)
    var model: CommonPopuModel? = null
    /**
     * Label prefixed to both logged event values; callers may overwrite it before showing the
     * dialog.
     */
    public var mKey: String = "线路或语音/灯光分享弹窗"
    fun setData(data: CommonPopuModel?) {
        model = data
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.exam_audio_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Logged after initView, once per view creation.
        EventAgent.onEvent(context, "462_common_alert", "$mKey-展示")
    }

    private fun initView() {
        model?.let {
            titleTextView.setText(it.desc)
        }
        confirmButton.setOnClickListener {
            dismiss()
            EventAgent.onEvent(context, "462_common_alert", "$mKey-立即查看")
            // With no model the button only dismisses and logs.
            model?.let {
                WebViewActivity.enter(context, it.url)
            }
        }
    }

    override fun ableTouchOutsideDismiss(): Boolean {
        return false
    }

    override fun getDialogThemeStyle(): Int {
        return 0
    }
}
