/*
 * Shows a consent dialog that the user cannot dismiss by touching outside. Its two buttons swap
 * roles based on a variant flag read from the arguments: variant A puts the "understand" action on
 * the left, and the other variant puts it on the right. Tapping "understand" sets a process-wide
 * flag so `shouldShow` returns false, then closes the dialog. Tapping the other button closes the
 * dialog and posts a new instance with the opposite variant. A group row copies a fixed number to
 * the clipboard and shows a toast.
 */
package com.velvotec.club.home.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.business.dialog.base.JKBaseDialog
import com.velvotec.club.R

/**
 * 用户知情同意弹窗
 *
 * - 点击"了解了"后，本进程内 shouldShow 返回 false
 * - 点击"不了解"后，关闭并弹出按钮位置对调的另一版本
 */
class AppUserRequestDialog : JKBaseDialog() {

    /**
     * Missing or absent arguments fall back to variant A.
     */
    private var isVariantA = true

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        isVariantA = bundle?.getBoolean(KEY_VARIANT_A, true) ?: true
    }

    override fun contentLayoutId(): Int = R.layout.dialog_app_user_request

    override fun isNeedCancelable(): Boolean = false

    override fun isWrap(): Boolean = false

    override fun onFinishCreateView() {
        super.onFinishCreateView()
        dialog?.setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.layout_user_request_group)?.setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("内测QQ群", GROUP_NUMBER))
            ToastUtils.showShort("群号已复制")
        }
        renderActions()
    }

    private fun renderActions() {
        // If either action view is missing, neither button gets bound.
        val leftActionView = findViewById<TextView>(R.id.tv_user_request_left_action) ?: return
        val rightActionView = findViewById<TextView>(R.id.tv_user_request_right_action) ?: return
        bindAction(leftActionView, isVariantA)
        bindAction(rightActionView, !isVariantA)
    }

    private fun bindAction(action: TextView, understands: Boolean) {
        action.text = if (understands) {
            "(ゝ∀･)了解了"
        } else {
            "( `д´)不了解"
        }
        action.setOnClickListener {
            if (understands) {
                // The flag lives in the companion object, so it lasts only as long as the process.
                // A fresh process shows the dialog again.
                hasUnderstoodInCurrentProcess = true
                closeDialog()
            } else {
                showNextVariant()
            }
        }
    }

    private fun showNextVariant() {
        // The activity is captured before `closeDialog`, because the fragment may no longer be
        // attached once it closes.
        val targetActivity = activity ?: return
        val nextVariant = !isVariantA
        closeDialog()
        // Posting defers the new dialog until after the current close has run. The activity's
        // state is checked again, since it may have started finishing in the meantime.
        targetActivity.window?.decorView?.post {
            if (!targetActivity.isFinishing && !targetActivity.isDestroyed) {
                newInstance(nextVariant).show(targetActivity, TAG)
            }
        }
    }

    companion object {
        const val TAG = "AppUserRequestDialog"
        private const val KEY_VARIANT_A = "key_variant_a"
        private const val GROUP_NUMBER = "100000001"

        /** 当前进程内用户是否已点击"了解了" */
        private var hasUnderstoodInCurrentProcess = false

        fun shouldShow(): Boolean = !hasUnderstoodInCurrentProcess

        fun newInstance(isVariantA: Boolean = true): AppUserRequestDialog {
            return AppUserRequestDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_VARIANT_A, isVariantA)
                }
            }
        }
    }
}
