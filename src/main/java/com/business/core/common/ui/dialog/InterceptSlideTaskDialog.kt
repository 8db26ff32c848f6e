/*
 * Two-button dialog offering continue or exit, each forwarding to an InterceptSlideInterface
 * listener and then dismissing itself. The listener is attached through newInstance or setListener
 * before showing, and outside touches do not dismiss it.
 */
package com.business.core.common.ui.dialog

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.business.core.common.ui.view.BaseDialog
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R

class InterceptSlideTaskDialog : BaseDialog() {
    private val exitTextView: TextView by CLDelegates.viewFinder(this, R.id.btn_exit)
    private val continueButton: TextView by CLDelegates.viewFinder(this, R.id.btn_continue)
    var mListener: InterceptSlideInterface? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.intercept_slide_task_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBackPressEnable(true)
        initView()
    }

    private fun initView() {
        // The exit label is rendered underlined from an HTML fragment.
        exitTextView.text = Html.fromHtml("<u>直接退出</u>")
        continueButton.setOnClickListener {
            // The listener runs before dismissal; a null listener makes the tap just close the
            // dialog.
            mListener?.onContinue()
            // dismissAllowingStateLoss avoids an IllegalStateException if the tap lands after the
            // host has saved its state.
            dismissAllowingStateLoss()
        }
        exitTextView.setOnClickListener {
            mListener?.onExit()
            dismissAllowingStateLoss()
        }
    }


    override fun ableTouchOutsideDismiss(): Boolean {
        return false
    }

    override fun getDialogThemeStyle(): Int {
        return 0
    }

    fun setListener(listener: InterceptSlideInterface?) {
        mListener = listener
    }

    companion object {
        /**
         * Sets the listener on the instance only; it is not put into the arguments.
         */
        public fun newInstance(listener: InterceptSlideInterface?): InterceptSlideTaskDialog {
            val taskDialog = InterceptSlideTaskDialog()
            taskDialog.setListener(listener)
            return taskDialog

        }
    }
}
