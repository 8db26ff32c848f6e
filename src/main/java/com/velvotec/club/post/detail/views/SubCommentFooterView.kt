/*
 * Builds a footer in code holding a single text view with a default expand label, fixed padding, a
 * fixed color and a 14sp size. It exposes setters for the text and for a click listener. The
 * listener is attached to the text view, not to the footer.
 */
package com.velvotec.club.post.detail.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvotec.club.R

class SubCommentFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in initView, which init calls, so it is set before any public method can run.
     */
    private lateinit var textView: TextView

    init {
        initView()
    }

    private fun initView() {
        // MATCH_PARENT width makes the tappable label span the footer's full width.
        textView = TextView(context).apply {
            layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            setPadding(
                resources.getDimensionPixelSize(R.dimen.dp_10),
                resources.getDimensionPixelSize(R.dimen.dimen_5dp),
                resources.getDimensionPixelSize(R.dimen.dimen_5dp),
                resources.getDimensionPixelSize(R.dimen.dimen_5dp)
            )
            text = "展开"
            setTextColor(0xFF8EB21C.toInt())
            // The float textSize setter interprets its value as sp.
            textSize = 14f
            // 设置可点击
            isClickable = true
            isFocusable = true
        }
        addView(textView)
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun getText(): String {
        return textView.text.toString()
    }

    /**
     * Passing null removes the previous handler.
     */
    fun setOnFooterClickListener(listener: View.OnClickListener?) {
        textView.setOnClickListener(listener)
    }
}
