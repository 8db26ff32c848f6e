/*
 * Builds a small rounded card dialog entirely in code, with a bold title, grey body text and a
 * dark pill button that dismisses it. setData stores the texts and the cancel flag in the fragment
 * arguments. onCreateView reads them back into new views, and onStart applies the touch-outside
 * rule and sizes the window. Keeping everything in arguments lets the system recreate the dialog
 * with the same content.
 */
package com.common.model.mine

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Message dialog of a coach-level right: a title, the explanation text and one button that closes
 * it. Built in code; setData must be called before it is shown.
 */
class CoachLevelMessageDialog : DialogFragment() {

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_BUTTON = "button"
        private const val KEY_CANCELABLE = "cancelable"

        /**
         * Starts with an empty arguments bundle so that setData can write into it.
         */
        @JvmStatic
        fun newInstance(): CoachLevelMessageDialog {
            val dialog = CoachLevelMessageDialog()
            dialog.arguments = Bundle()
            return dialog
        }
    }

    /**
     * cancelable also allows closing by back press and by touching outside.
     */
    fun setData(title: String, message: String, buttonText: String, cancelable: Boolean) {
        // Creates and attaches a bundle if the arguments were cleared, so the values are never
        // dropped.
        val args = arguments ?: Bundle().also { arguments = it }
        args.putString(KEY_TITLE, title)
        args.putString(KEY_MESSAGE, message)
        args.putString(KEY_BUTTON, buttonText)
        args.putBoolean(KEY_CANCELABLE, cancelable)
        // Applied here for immediate effect and again in onCreateView, where the saved argument is
        // the source after recreation.
        isCancelable = cancelable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val args = arguments ?: Bundle()
        // Defaults to cancelable when setData was never called.
        isCancelable = args.getBoolean(KEY_CANCELABLE, true)
        // A transparent window background lets the rounded corners of the white root show instead
        // of a square frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.setPadding(dp(24), dp(20), dp(24), dp(16))
        root.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dp(12).toFloat()
        }

        val titleView = TextView(context)
        titleView.text = args.getString(KEY_TITLE).orEmpty()
        titleView.setTextColor(Color.parseColor("#333333"))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.gravity = Gravity.CENTER
        root.addView(titleView)

        val messageView = TextView(context)
        messageView.text = args.getString(KEY_MESSAGE).orEmpty()
        messageView.setTextColor(Color.parseColor("#666666"))
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        messageView.setLineSpacing(dp(4).toFloat(), 1f)
        val messageParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        messageParams.topMargin = dp(12)
        root.addView(messageView, messageParams)

        val button = TextView(context)
        button.text = args.getString(KEY_BUTTON).orEmpty()
        button.setTextColor(Color.WHITE)
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        button.gravity = Gravity.CENTER
        button.background = GradientDrawable().apply {
            setColor(Color.parseColor("#333333"))
            cornerRadius = dp(20).toFloat()
        }
        // dismissAllowingStateLoss avoids the exception that a plain dismiss throws after the
        // activity has saved its state.
        button.setOnClickListener { dismissAllowingStateLoss() }
        val buttonParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40))
        buttonParams.topMargin = dp(20)
        root.addView(button, buttonParams)
        return root
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(arguments?.getBoolean(KEY_CANCELABLE, true) ?: true)
        // The width is the screen minus 60dp: at 1080px and density 3, that is 1080 - 180 = 900px.
        // The height wraps the content.
        dialog?.window?.setLayout(
            resources.displayMetrics.widthPixels - dp(60),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Converts dp to pixels and truncates the result. For example, 12dp at density 2.75 gives
     * 33px, and 4dp at density 1.5 gives 6px.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(),
            resources.displayMetrics
        ).toInt()
}
