/*
 * An item view holding an image and a title, whose layout comes from the override below rather
 * than from its own inflation.
 */
package com.business.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.business.core.libs.ktx.CLDelegates
import com.business.views.base.BaseCustomView
import com.velvotec.club.R

class UserCenterItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCustomView(context, attrs, defStyleAttr) {

    val imageView: ImageView by CLDelegates.viewFinder(this, R.id.item_image_view)
    val titleView: TextView by CLDelegates.viewFinder(this, R.id.item_title_view)

    /**
     * Both ids looked up above must exist in this layout, or those view properties cannot find
     * their views.
     */
    override fun getCustomLayout(): Int {
        return R.layout.view_user_center_item;
    }
}
