/*
 * A centered, wrap-content, cancelable dialog that fills a title, description and button from a
 * CommonPopuModel. It logs an analytics event when shown and another when the button opens the
 * model's URL in WebViewActivity. It dismisses itself whenever it stops.
 */
package com.common.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.business.activity.WebViewActivity
import com.business.core.event.EventAgent
import com.business.dialog.base.BaseDialogFragment
import com.velvotec.club.R
import com.common.assistant.activity.util.setOneClickListener
import com.common.assistant.model.CommonPopuModel

/**
 * remindPopup is held only as a constructor field, not in arguments. An instance the system
 * recreates through the no-argument constructor therefore has it null, and every text is set to
 * null.
 */
class VideoUpdateDialog(private val remindPopup: CommonPopuModel? = null) : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = Dialog(requireContext(), R.style.DialogThemeBase50)
        dlg.setCanceledOnTouchOutside(true) // 点击外部可取消
        dlg.setCancelable(true)
        //window层
        val window = dlg.window
        // Clearing the decor view padding lets the inflated content reach the window edges within
        // its wrap-content size.
        window?.decorView?.setPadding(0, 0, 0, 0)
        //获取window属性
        val windowLayoutParams = window?.attributes
        //设置自定义属性
        windowLayoutParams?.gravity = Gravity.CENTER
        windowLayoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        windowLayoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 属性设置到窗口
        window?.attributes = windowLayoutParams
        return dlg
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_video_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This logs each time the view is created, not once per dialog instance.
        EventAgent.onEvent(context, "806_common_alert", "考场视频更新弹窗-展示")

        view.findViewById<TextView>(R.id.title).text = remindPopup?.title
        view.findViewById<TextView>(R.id.content).text = remindPopup?.desc
        view.findViewById<TextView>(R.id.btn_view).let {
            it.text = remindPopup?.button_txt
            it.setOneClickListener {
                // A null or empty url makes the button do nothing, and the click is not logged
                // either.
                if (!TextUtils.isEmpty(remindPopup?.url)) {
                    EventAgent.onEvent(context, "806_common_alert", "考场视频更新弹窗-立即查看")
                    WebViewActivity.enter(context, remindPopup?.url)
                }
            }
        }
    }
    override fun onStop() {
        super.onStop()
        // Dismissing here closes the dialog whenever it leaves the screen, for example after the
        // button opens WebViewActivity, so it is not shown again on return. The state-loss variant
        // avoids the exception a normal dismiss can throw once state is saved.
        dismissAllowingStateLoss()
    }
}
