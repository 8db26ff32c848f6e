package com.velvotec.club.home.fragment.mine.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.velvotec.club.api.model.user.response.CyUserInfoModel

/**
 * Header of the account page: avatar, nickname and the counters (likes, favorites, views,
 * followers, following).
 */
class AccountHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val avatarView: ImageView
    private val nameView: TextView
    private val statsView: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val size = dp(72)
        avatarView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        addView(avatarView, LayoutParams(size, size))
        nameView = TextView(context).apply {
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            maxLines = 1
        }
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(8)
        })
        statsView = TextView(context).apply {
            setTextColor(Color.DKGRAY)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        }
        addView(statsView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(6)
        })
    }

    fun setProfileResponse(model: CyUserInfoModel) {
        Glide.with(avatarView).load(model.avatar).circleCrop().into(avatarView)
        nameView.text = model.nickname.orEmpty()
        statsView.text = "获赞 ${model.totalLikes ?: 0} · 收藏 ${model.totalFavorites ?: 0} · 浏览 ${model.totalViews ?: 0}\n" +
            "粉丝 ${model.followersCount ?: 0} · 关注 ${model.followingCount ?: 0}"
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
