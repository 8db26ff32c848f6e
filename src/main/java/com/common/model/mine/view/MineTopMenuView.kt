/*
 * A menu tile that shows an icon, a title, a subtitle and a value with its unit, and opens a web
 * page when tapped. The init block inflates the item layout into this ConstraintLayout, and the
 * four view properties are found by id among those inflated children. setData then fills every
 * view from one menu item and sets the click handling, so calling it again replaces both the
 * content and the listeners.
 */
package com.common.model.mine.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SpanUtils
import com.business.activity.WebViewActivity
import com.business.core.event.EventAgent
import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.velvotec.club.R
import com.common.GlideHelper.GlideLoaderHelper
import com.common.model.MineMenuInfoNew

class MineTopMenuView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    val mTvMenuName by viewFinder<TextView>(R.id.tv_mine_menu_item_name)
    val mTvMenuDetails by viewFinder<TextView>(R.id.tv_mine_menu_item_details)
    val mTvMenuIntro by viewFinder<TextView>(R.id.tv_mine_menu_item_intro)
    val mTvMenuImage by viewFinder<ImageView>(R.id.iv_mine_menu_item_icon)

    init {
        // Passing this as the root attaches the inflated layout's views directly to this view, so
        // the id lookups used by setData can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_home_mine_menu_item, this)
    }

    fun setData(menuInfo: MineMenuInfoNew.MenuInfoItem, subTitle: String, iconRes: Int) {
        GlideLoaderHelper.getInstance()
            .displayImage(context,iconRes,mTvMenuImage,false)
        mTvMenuName.text = menuInfo.title
        mTvMenuIntro.text = subTitle
        // Builds one styled string in the details view: the value in bold at 18 and the unit in
        // bold at 11, where true marks the sizes as sp.
        SpanUtils.with(mTvMenuDetails)
            .append(menuInfo.value).setBold().setFontSize(18,true)
            .append(menuInfo.unit).setBold().setFontSize(11,true)
            .create()
        // The intro text gets its own listener because it would otherwise take the tap without
        // passing it on; it logs the same event with the item title and opens the same url as a
        // tap on the tile.
        mTvMenuIntro.setOnClickListener {
            EventAgent.onEvent(context,"378_mine_home",menuInfo.title)
            WebViewActivity.enter(context,menuInfo.url)
        }
        setOnClickListener {
            EventAgent.onEvent(context,"378_mine_home",menuInfo.title)
            WebViewActivity.enter(context,menuInfo.url)
        }
    }
}
