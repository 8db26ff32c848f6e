/*
 * Row-style exam button that inflates exam_button_layout. When it is created from XML, it takes
 * its background, title, detail and right-hand text and colour from TgCustomView attributes. Code
 * can later replace the title and detail through setTitle and setDetail.
 */
package com.business.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R

class ExamButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val bgExamView: ConstraintLayout by CLDelegates.viewFinder(this, R.id.bg_exam_view)
    val titleView: TextView by CLDelegates.viewFinder(this, R.id.title_view)
    val detailView: TextView by CLDelegates.viewFinder(this, R.id.detail_view)
    val rightTextView: TextView by CLDelegates.viewFinder(this, R.id.right_text_view)


    init {
        LayoutInflater.from(context).inflate(R.layout.exam_button_layout, this)
        // When the view is built in code, attrs is null and every child keeps what the layout
        // gives it.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, com.common.assistant.R.styleable.TgCustomView)
            // An unset tg_background yields null, which clears the layout's background on
            // bgExamView.
            val background = typedArray.getDrawable(com.common.assistant.R.styleable.TgCustomView_tg_background)
            val title = typedArray.getString(com.common.assistant.R.styleable.TgCustomView_tg_title)
            val detail = typedArray.getString(com.common.assistant.R.styleable.TgCustomView_tg_detail)
            val right_text = typedArray.getString(com.common.assistant.R.styleable.TgCustomView_tg_right_text)
            // The right text defaults to white when tg_right_color is unset.
            val right_color = typedArray.getColor(
                com.common.assistant.R.styleable.TgCustomView_tg_right_color,
                Color.parseColor("#FFFFFF")
            )
            // The typed array is recycled once every value is read; the values are plain objects,
            // so they stay usable afterwards.
            typedArray.recycle()
            bgExamView.background = background
            titleView.text = title
            detailView.text = detail
            rightTextView.text = right_text
            rightTextView.setTextColor(right_color)
        }
    }

    fun setTitle(text:String){
        titleView.text=text
    }
    fun setDetail(text:String){
        detailView.text=text
    }
}
