/*
 * A cell view that inflates its own layout and fills its title and detail text from XML attributes
 * when it is built. Callers can change that text later through the setters. The number view is
 * never set here, so callers fill it through the exposed property.
 */
package com.business.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.business.core.libs.ktx.CLDelegates
import com.velvotec.club.R
import com.common.assistant.R as AssistantR

class UserHomeCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val numberView: TextView by CLDelegates.viewFinder(this,R.id.tg_number_view)
    val titleView:TextView by CLDelegates.viewFinder(this, R.id.tg_title_view)
    val detailView:TextView by CLDelegates.viewFinder(this, R.id.tg_detail_view)

    init {
        // Inflation has to come before any use of the view properties, because they look up
        // children of this layout by id.
        LayoutInflater.from(context).inflate(R.layout.layout_user_home_cell,this)
        if (attrs != null){
            // Attributes are read only when the view comes from XML. A missing attribute gives
            // null from getString, which leaves that text empty.
            val array = context.obtainStyledAttributes(attrs, AssistantR.styleable.TgCustomView)
            val title = array.getString(AssistantR.styleable.TgCustomView_tg_title)
            val detail = array.getString(AssistantR.styleable.TgCustomView_tg_detail)
            array.recycle()

            titleView.text = title
            detailView.text = detail
        }
    }

    fun setTitle(text:String){
        titleView.text = text
    }

    fun setDetail(text: String){
        detailView.text = text
    }

}
