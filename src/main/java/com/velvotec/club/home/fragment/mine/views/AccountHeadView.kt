/*
 * Lays out the profile header in code: a top row with avatar and names, a row of five equal stat
 * cells and an action row that starts hidden. setProfileResponse fills every part from one
 * CyUserInfoModel. It can be called again whenever the profile changes, because it only overwrites
 * text, visibility and style and never adds views. The click callbacks are read at tap time, so
 * the fragment can assign them after construction.
 */
package com.velvotec.club.home.fragment.mine.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.velvotec.club.R
import com.velvotec.club.api.model.user.response.CyUserInfoModel
import com.velvotec.club.api.model.user.response.isMySelf

/**
 * Header of the account page: avatar, nickname, intro and the counters (likes, favorites, views,
 * followers, following; the last two open the follow lists). On another user's page a row of
 * actions follows: collect the creator, PinDou follow and subscribe.
 */
class AccountHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val avatarView: ImageView
    private val nameView: TextView
    private val introView: TextView
    private val likesView: TextView
    private val favoritesView: TextView
    private val viewsView: TextView
    private val followersView: TextView
    private val followingView: TextView
    /**
     * Shown by setProfileResponse only when the model is not the signed-in user.
     */
    private val actionRow: LinearLayout
    private val collectView: TextView
    private val followView: TextView
    private val subscribeView: TextView

    /**
     * An unset callback makes the matching tap a no-op.
     */
    var onFollowersClick: (() -> Unit)? = null
    var onFollowingClick: (() -> Unit)? = null
    var onCollectClick: (() -> Unit)? = null
    var onFollowClick: (() -> Unit)? = null
    var onSubscribeClick: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        val top = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        addView(top, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        avatarView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        top.addView(avatarView, LayoutParams(dp(64), dp(64)))
        val names = LinearLayout(context).apply { orientation = VERTICAL }
        top.addView(names, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dp(12) })
        nameView = text(18f, Color.BLACK).apply { typeface = Typeface.DEFAULT_BOLD; maxLines = 1 }
        names.addView(nameView)
        introView = text(13f, Color.DKGRAY).apply { maxLines = 2 }
        names.addView(introView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(4) })

        val stats = LinearLayout(context)
        addView(stats, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(12) })
        likesView = stat(stats)
        favoritesView = stat(stats)
        viewsView = stat(stats)
        // Only the last two counters react to clicks; likes, favorites and views are display only.
        followersView = stat(stats).apply { setOnClickListener { onFollowersClick?.invoke() } }
        followingView = stat(stats).apply { setOnClickListener { onFollowingClick?.invoke() } }

        // Must be created before the action() calls below, because action() adds each button to
        // this row.
        actionRow = LinearLayout(context).apply { visibility = GONE }
        addView(actionRow, LayoutParams(LayoutParams.MATCH_PARENT, dp(36)).apply { topMargin = dp(12) })
        collectView = action().apply { setOnClickListener { onCollectClick?.invoke() } }
        followView = action().apply { setOnClickListener { onFollowClick?.invoke() } }
        subscribeView = action().apply {
            text = "订阅"
            setOnClickListener { onSubscribeClick?.invoke() }
        }
    }

    fun setProfileResponse(model: CyUserInfoModel) {
        // The default avatar fills the slot both while loading and when a load fails.
        Glide.with(avatarView).load(model.avatar).placeholder(R.drawable.generic_avatar_default)
            .error(R.drawable.generic_avatar_default).circleCrop().into(avatarView)
        nameView.text = model.nickname.orEmpty()
        // A null or blank intro falls back to the placeholder text.
        introView.text = model.intro?.takeIf { it.isNotBlank() } ?: "还没有简介"
        setStat(likesView, model.totalLikes, "获赞")
        setStat(favoritesView, model.totalFavorites, "被收藏")
        setStat(viewsView, model.totalViews, "浏览")
        setStat(followersView, model.followersCount, "粉丝")
        setStat(followingView, model.followingCount, "关注")
        // The actions are for other users' pages; the own page has the creator options instead.
        actionRow.visibility = if (model.isMySelf()) GONE else VISIBLE
        // Same label rule as the bottom bar, e.g. isCollected true and collectNum 12 gives 已收藏 12.
        collectView.text = "${if (model.isCollected) "已收藏" else "收藏"} ${model.collectNum ?: 0}"
        styleAction(collectView, model.isCollected)
        // isFollowing is nullable; only an explicit true counts as following, so null shows the
        // follow prompt.
        followView.text = if (model.isFollowing == true) "已关注" else "+ 关注"
        styleAction(followView, model.isFollowing == true)
        // Without a uuid there is nothing to follow, so the button is hidden; the fragment's
        // toggle also returns early on a blank uuid.
        followView.visibility = if (model.uuid.isNullOrBlank()) GONE else VISIBLE
    }

    private fun setStat(view: TextView, count: Int?, label: String) {
        // Puts the count above the label, e.g. followersCount 5 shows 5 with 粉丝 on the next line;
        // null shows 0.
        view.text = "${count ?: 0}\n$label"
    }

    private fun text(sizeSp: Float, color: Int) = TextView(context).apply {
        setTextColor(color)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    }

    private fun stat(row: LinearLayout): TextView = text(13f, Color.DKGRAY).apply {
        gravity = Gravity.CENTER
        setLineSpacing(dp(2).toFloat(), 1f)
        row.addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** A done action (collected, following) turns light grey; an open one stays dark. */
    private fun styleAction(view: TextView, done: Boolean) {
        // Each call builds a new GradientDrawable, so buttons never share a background; an 18 dp
        // radius on the 36 dp row gives fully rounded ends.
        view.setTextColor(if (done) Color.parseColor("#333333") else Color.WHITE)
        view.background = GradientDrawable().apply {
            cornerRadius = dp(18).toFloat()
            setColor(Color.parseColor(if (done) "#F2F2F2" else "#222222"))
        }
    }

    /**
     * New buttons start in the open style; setProfileResponse restyles collect and follow, and
     * subscribe keeps this style.
     */
    private fun action(): TextView = text(14f, Color.WHITE).apply {
        gravity = Gravity.CENTER
        styleAction(this, false)
        actionRow.addView(this, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply {
            // childCount is read while building the params, before this button is added, so only
            // the second and third buttons get the 10 dp gap.
            if (actionRow.childCount > 0) marginStart = dp(10)
        })
    }

    /**
     * Same rounding as the action bar, e.g. dp(64) at density 3 is 192.5, truncated to 192.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
