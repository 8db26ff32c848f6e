package com.velvotec.club.common.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velvotec.club.R

/**
 * 底部确认对话框：一段提示文字，加“取消”和“确认”两个按钮。取消文字为 null 时只显示确认按钮。
 * 确认回调不存进 arguments，重建后的对话框没有回调，确认时只会关闭。
 */
class CyConfirmBottomDialog : DialogFragment() {
    private var onConfirmClickListener: (() -> Unit)? = null
    private var onCancelClickListener: (() -> Unit)? = null

    fun setOnConfirmClickListener(listener: () -> Unit) {
        onConfirmClickListener = listener
    }

    fun setOnCancelClickListener(listener: () -> Unit) {
        onCancelClickListener = listener
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(buildContentView())
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            attributes = attributes.also {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    private fun buildContentView(): View {
        val args = requireArguments()
        val context = requireContext()
        val density = resources.displayMetrics.density
        fun dp(value: Int) = (value * density).toInt()

        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20), dp(28), dp(20), dp(24))
            background = GradientDrawable().apply {
                val r = dp(16).toFloat()
                cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
                setColor(Color.WHITE)
            }
        }
        val titleView = TextView(context).apply {
            text = args.getString(ARG_TITLE).orEmpty()
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#222222"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setLineSpacing(dp(4).toFloat(), 1f)
        }
        root.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val cancelText = args.getString(ARG_CANCEL)
        if (!cancelText.isNullOrEmpty()) {
            val cancelBtn = buildButton(cancelText, "#F2F2F2", "#333333", dp(22).toFloat())
            cancelBtn.setOnClickListener {
                onCancelClickListener?.invoke()
                dismissAllowingStateLoss()
            }
            buttons.addView(cancelBtn, LinearLayout.LayoutParams(0, dp(44), 1f).apply { marginEnd = dp(12) })
        }
        val confirmBtn = buildButton(args.getString(ARG_CONFIRM) ?: "确定", "#222222", "#FFFFFF", dp(22).toFloat())
        confirmBtn.setTypeface(confirmBtn.typeface, Typeface.BOLD)
        confirmBtn.setOnClickListener {
            // The dialog closes first, so the callback may open another screen or dialog.
            dismissAllowingStateLoss()
            onConfirmClickListener?.invoke()
        }
        buttons.addView(confirmBtn, LinearLayout.LayoutParams(0, dp(44), 1f))
        root.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(28) })
        return root
    }

    private fun buildButton(label: String, bgColor: String, textColor: String, radius: Float): TextView {
        return TextView(requireContext()).apply {
            text = label
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(Color.parseColor(textColor))
            background = GradientDrawable().apply {
                cornerRadius = radius
                setColor(Color.parseColor(bgColor))
            }
        }
    }

    companion object {
        private const val TAG = "CyConfirmBottomDialog"
        private const val ARG_TITLE = "title"
        private const val ARG_CANCEL = "cancel_content"
        private const val ARG_CONFIRM = "confirm_content"

        /**
         * @param cancelContent left button text; null hides the button
         * @param confirmContent right button text
         */
        @JvmStatic
        fun newInstance(
            title: String,
            cancelContent: String? = "取消",
            confirmContent: String? = "确定"
        ): CyConfirmBottomDialog {
            return CyConfirmBottomDialog().apply {
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_CANCEL to cancelContent,
                    ARG_CONFIRM to confirmContent
                )
            }
        }
    }
}
