/*
 * Lays out two equally wide text buttons, collect and subscribe, whose clicks forward the last
 * model passed to setCyUserInfoModel. The fragment assigns both callbacks. The collect label
 * changes only when a new model is set, so a collect change shows after the fragment pushes the
 * updated model.
 */
package com.velvotec.club.home.fragment.mine.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.velvotec.club.api.model.user.response.CyUserInfoModel

/**
 * Bottom bar of another user's page: a collect button with the collect count and a subscribe
 * button. Clicks go to onCollectClick / onSubscribeClick with the shown user.
 */
class AccountBottomActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val collectView: TextView
    private val subscribeView: TextView
    /**
     * Stays null until setCyUserInfoModel runs, so taps before the first model do nothing.
     */
    private var userInfo: CyUserInfoModel? = null

    var onCollectClick: ((CyUserInfoModel) -> Unit)? = null
    var onSubscribeClick: ((CyUserInfoModel) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        collectView = createButton()
        subscribeView = createButton().apply { text = "订阅" }
        addView(collectView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(subscribeView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        collectView.setOnClickListener { userInfo?.let { onCollectClick?.invoke(it) } }
        subscribeView.setOnClickListener { userInfo?.let { onSubscribeClick?.invoke(it) } }
    }

    fun setCyUserInfoModel(model: CyUserInfoModel) {
        userInfo = model
        // A null count shows as 0, e.g. a collected user with collectNum null reads 已收藏 0.
        val count = model.collectNum ?: 0
        collectView.text = if (model.isCollected) "已收藏 $count" else "收藏 $count"
    }

    private fun createButton(): TextView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
    }
}
