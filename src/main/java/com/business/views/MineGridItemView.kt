/*
 * Inflates a grid item layout into this LinearLayout and fills its title and detail text from
 * TgCustomView attributes when XML attributes are given; setTitle and setDetail overwrite that
 * text later.
 */
package com.business.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.velvotec.club.R

class MineGridItemView : LinearLayout {

    val bgImageView: ImageView by viewFinder(R.id.bg_image_view)

    val titleView: TextView by viewFinder(R.id.title_view)

    val detailView: TextView by viewFinder(R.id.detail_view)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        // Inflation has to come first, because the view properties above are bound to ids inside
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.mine_grid_item_view, this)
        attrs?.let {
            // Skipped when the view is built from code with no attributes; an attribute that is
            // absent makes getString return null, which leaves that text empty.
            context.obtainStyledAttributes(it, com.common.assistant.R.styleable.TgCustomView).run {
                //背景
                val buttonBg = getDrawable(com.common.assistant.R.styleable.TgCustomView_tg_background)
                //标题
                val title = getString(com.common.assistant.R.styleable.TgCustomView_tg_title)
                //子标题
                val detail = getString(com.common.assistant.R.styleable.TgCustomView_tg_detail)
                titleView.text = title
                detailView.text = detail
                // The TypedArray must be recycled last, since it cannot be read after recycle.
                recycle()
            }
        }
    }

    fun setTitle(text: String) {
        titleView.text = text
    }

    fun setDetail(text: String) {
        detailView.text = text
    }

}
