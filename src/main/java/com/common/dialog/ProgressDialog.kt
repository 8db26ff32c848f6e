/*
 * Shows a progress dialog driven by EventBus. It subscribes while its view exists and handles each
 * ProgressEvent on the main thread by changing the title, closing itself or moving the bar. The
 * initial title comes from the arguments set by newInstance. The user can cancel it with Back or
 * an outside tap, and onResume fixes the window at 240 dp wide, centred, on a transparent
 * background.
 */
package com.common.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.fragment.app.DialogFragment
import com.business.core.event.ProgressEvent
import com.velvotec.club.R
import com.common.bis.utils.DensityUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProgressDialog : DialogFragment() {

    @NonNull
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.SDL_Dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    @Nullable
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with the unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so the two calls must stay in these matching callbacks.
        EventBus.getDefault().register(this)
        return View.inflate(context, R.layout.dialog_progress_layout, null)
    }

    override fun onResume() {
        // Assigning the attributes back to the window at the end is what applies the gravity and
        // width changes.
        val attributes = dialog!!.window!!.attributes
        attributes.gravity = Gravity.CENTER
        attributes.width = DensityUtil.dip2px(context, 240.0)
        dialog!!.window!!.setBackgroundDrawable(resources.getDrawable(R.drawable.transparent_shape))
        dialog!!.window!!.attributes = attributes
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_dialog_base_title).text = arguments?.getString(TITLE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setProgress(event: ProgressEvent) {
        // Events that arrive while no view exists are ignored.
        view?.let { view ->
            when (event.progress) {
                -2 -> { //表示 修改标题
                    view.findViewById<TextView>(R.id.tv_dialog_base_title).text = event.title
                }
                -1 -> {//表示 销毁对话框
                    dismissAllowingStateLoss()
                }
                else -> {
                    // Any other value goes straight to ProgressBar.progress, which clamps it to
                    // the bar's range, so -3 shows as the minimum.
                    view.findViewById<ProgressBar>(R.id.progress_bar).progress = event.progress
                }
            }
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    companion object {
        const val TITLE = "title"
        fun newInstance(title: String): ProgressDialog {
            val ub = Bundle()
            ub.putString(TITLE, title)
            val fragment = ProgressDialog()
            fragment.arguments = ub
            return fragment
        }
    }
}
