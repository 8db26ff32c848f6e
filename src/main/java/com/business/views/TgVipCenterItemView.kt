/*
 * Builds one VIP-center card row. Init inflates a title, a detail, a status icon and a go-to-study
 * button into this FrameLayout, then fills the title and detail from XML attributes.
 * TgVipGroupView attaches the click handlers to goToStudy, and setPracticeSuccess switches the
 * status icon between two drawables.
 */
package com.business.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.velvotec.club.R

class TgVipCenterItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    val titleView: TextView by viewFinder(R.id.tg_title_view)

    val detailView: TextView by viewFinder(R.id.tg_detail_view)

    val rightTagView: ImageView by viewFinder(R.id.right_tag_view)

    val goToStudy: TextView by viewFinder(R.id.go_to_study)

    init {
        LayoutInflater.from(context).inflate(R.layout.vip_user_center_item, this)

        // Skipped for instances built in code, which keep the layout's text.
        attrs?.let {

            // Reads the title and detail as TgTitleView does. An unset attribute yields null, which leaves that text blank. Colors are not read
            // here.
            val ta = context.obtainStyledAttributes(attrs, com.common.assistant.R.styleable.TgCustomView)
            var title = ta.getString(com.common.assistant.R.styleable.TgCustomView_tg_title)
            var detail = ta.getString(com.common.assistant.R.styleable.TgCustomView_tg_detail)
            ta.recycle()

            titleView.text = title
            detailView.text = detail

        }
    }

    fun setTitle(text: String) {
        titleView.text = text
    }

    fun setDetail(text: String) {
        detailView.text = text
    }

    /**
     * true shows ia_practice_ok and false shows ia_no_practice_ok; until this is called, the icon
     * keeps whatever image the layout gives it.
     */
    fun setPracticeSuccess(success: Boolean) {
        rightTagView.setImageResource(if (success) R.drawable.ia_practice_ok else R.drawable.ia_no_practice_ok)
    }
}
