/*
 * Top menu card that inflates its menu layout on a white background with a 10dp outline, then runs
 * updateData.
 */
package com.common.model.mine.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.blankj.utilcode.util.SizeUtils
import com.velvotec.club.R
import com.common.utils.ViewHelper

class HomeMineTopMenuView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {
    private var loading = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_mine_menu_info, this)
        setBackgroundColor(Color.WHITE)

        ViewHelper.setViewOutline(this, SizeUtils.dp2px(10f), 0)
        updateData()
    }

    /**
     * The loading flag guards this method, so only the first call gets past the check and later
     * updateData calls return early.
     */
    private fun setData() {
        if (loading) {
            return
        }
        loading = true
    }

    fun updateData() {
        setData()
    }
}
