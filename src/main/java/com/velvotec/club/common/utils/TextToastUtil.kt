/*
 * Builds a centred toast whose view is a white 14sp TextView on a translucent black rounded
 * background. view returns a builder that collects text and duration through chained setters. show
 * creates a new TextView and a new Toast on every call, so one builder can be shown more than
 * once.
 */
package com.velvotec.club.common.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

/**
 * A toast with the app's dark rounded text look: `TextToastUtil.view(context).setText("…").show()`.
 */
object TextToastUtil {

    /**
     * @param parent unused by the toast window; kept so the layout params can follow a container
     */
    @JvmStatic
    @JvmOverloads
    fun view(context: Context, parent: ViewGroup? = null): TextToast {
        // The application context is used when there is one, so the builder does not hold on to an
        // activity; parent plays no part.
        return TextToast(context.applicationContext ?: context)
    }

    class TextToast internal constructor(private val context: Context) {
        private var text: CharSequence = ""
        private var duration: Int = Toast.LENGTH_SHORT

        fun setText(text: CharSequence?): TextToast {
            // Null becomes empty text, which show then skips.
            this.text = text ?: ""
            return this
        }

        fun setDuration(duration: Int): TextToast {
            this.duration = duration
            return this
        }

        fun show() {
            // Empty or whitespace-only text shows nothing.
            if (text.isBlank()) return
            val density = context.resources.displayMetrics.density
            val textView = TextView(context).apply {
                text = this@TextToast.text
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                gravity = Gravity.CENTER
                // Padding in pixels from dp: at density 3, 16dp gives 48px and 10dp gives 30px.
                val h = (16 * density).toInt()
                val v = (10 * density).toInt()
                setPadding(h, v, h, v)
                background = GradientDrawable().apply {
                    cornerRadius = 8 * density
                    setColor(Color.parseColor("#CC000000"))
                }
            }
            @Suppress("DEPRECATION")
            Toast(context).apply {
                view = textView
                duration = this@TextToast.duration
                setGravity(Gravity.CENTER, 0, 0)
            }.show()
        }
    }
}
