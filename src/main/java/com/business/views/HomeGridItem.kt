/*
 * Home grid cell: BaseCustomView is given the home_grid_item layout through getCustomLayout, and
 * the image and title views in it are looked up by id.
 */
package com.business.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.business.core.libs.ktx.CLDelegates
import com.business.views.base.BaseCustomView
import com.velvotec.club.R
import com.common.bis.widget.RatioImageView

class HomeGridItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCustomView(context, attrs, defStyleAttr) {
    val imageView:RatioImageView by CLDelegates.viewFinder(this, R.id.item_image_view)
    val titleView:TextView by CLDelegates.viewFinder(this, R.id.item_title_view)

    override fun getCustomLayout(): Int =R.layout.home_grid_item


}
