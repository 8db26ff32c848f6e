/*
 * Builds a title and detail row. Init inflates two TextViews into this LinearLayout and, for
 * XML-built instances, copies the TgCustomView title, detail and color attributes onto them.
 * Afterwards the setters only replace the text, so colors change only through XML or the public
 * TextView fields.
 */
package com.business.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.velvotec.club.R

class TgTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val titleView: TextView by viewFinder(R.id.tg_title_view)

    val detailView: TextView by viewFinder(R.id.tg_detail_view)


    init {
        LayoutInflater.from(context).inflate(R.layout.tg_title_layout, this)

        // Runs only when the view is built from XML; a view built in code with no AttributeSet
        // keeps the layout's own text and colors.
        attrs?.let {

            // An unset color falls back to #222222.
            val ta = context.obtainStyledAttributes(attrs, com.common.assistant.R.styleable.TgCustomView)
            var title = ta.getString(com.common.assistant.R.styleable.TgCustomView_tg_title)
            var detail = ta.getString(com.common.assistant.R.styleable.TgCustomView_tg_detail)

            var title_color = ta.getColor(com.common.assistant.R.styleable.TgCustomView_tg_title_color, Color.parseColor("#222222"))

            val detail_color = ta.getColor(com.common.assistant.R.styleable.TgCustomView_tg_detail_color, Color.parseColor("#222222"))
            // The values were already copied into locals, so the TypedArray can be recycled before
            // they are applied.
            ta.recycle()

            // A missing tg_title or tg_detail gives null here, which clears any text the layout
            // set.
            titleView.text = title
            detailView.text = detail
            titleView.setTextColor(title_color)
            detailView.setTextColor(detail_color)

        }
    }

    fun setTitle(text: String) {
        titleView.text = text
    }

    fun setDetail(text: String) {
        detailView.text = text
    }

}
