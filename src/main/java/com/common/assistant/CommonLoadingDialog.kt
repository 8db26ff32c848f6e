/*
 * Builds a small centred loading dialog entirely in code: a rounded, semi-transparent dark panel
 * holding a spinner and a message line. The message stays hidden until setTitle gives it non-empty
 * text.
 */
package com.common.assistant

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.velvotec.club.R

/**
 * Small centred loading dialog (spinner plus an optional message), built in code.
 */
open class CommonLoadingDialog(context: Context) : Dialog(context) {
    /**
     * Message line under the spinner; its text and visibility are set only by setTitle.
     */
    private val messageView: TextView

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val density = context.resources.displayMetrics.density
        // Sizes are given in dp and turned into pixels with the density; at density 2.0 the
        // padding is 40 px, the minimum width 220 px and the corner radius 20 px.
        val padding = (20 * density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            minimumWidth = (110 * density).toInt()
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000"))
                cornerRadius = 10 * density
            }
        }
        root.addView(ProgressBar(context))
        messageView = TextView(context).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.CENTER
            setPadding(0, (10 * density).toInt(), 0, 0)
            visibility = View.GONE
        }
        root.addView(messageView)
        setContentView(root)
        // The window's own background is made transparent so only the rounded panel shows, and a
        // dim amount of 0 leaves the screen behind it undarkened.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDimAmount(0f)
    }

    override fun setTitle(title: CharSequence?) {
        // Null or empty text hides the line, so the panel shrinks to the spinner alone; any other
        // text shows it.
        messageView.text = title
        messageView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
    }

    companion object {
        /** Frames of the loading picture; the first one serves as the still image. */
        @JvmField
        val mResIds: IntArray = intArrayOf(R.drawable.ui_page_loading_car)
    }
}
