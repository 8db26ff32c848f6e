/*
 * Builds a publication card entirely in code. It has a square cover area with a type badge and a
 * favorites/likes pill laid over it, then a title line, then an author row with avatar, name and a
 * 3D badge. All child views are created once in init, and bind() refills them for each item,
 * loading cover and avatar images through Glide, so one card can be reused for different items.
 * onMeasure sets the card height to a square cover plus a fixed footer, and rewrites the cover
 * height when the width changes.
 */
package com.velvotec.club.pindou.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velvotec.club.R
import com.velvotec.club.pindou.PinDouUiUtils
import com.velvotec.club.pindou.api.PinDouPublication
import com.common.bis.widget.roundimg.RoundedImageView

class PinDouPublicationCardView(context: Context) : FrameLayout(context) {

    /**
     * The checker background shows through transparent parts of the cover image, and through the
     * gaps left by FIT_CENTER scaling.
     */
    private val coverWrap = FrameLayout(context).apply {
        background = PinDouUiUtils.checkerDrawable(context)
    }
    private val cover = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }
    /**
     * Badge pinned to the top-start corner of the cover, 20 dp high, with its width following the
     * text.
     */
    private val typeTag = TextView(context).apply {
        textSize = 11f
        typeface = Typeface.DEFAULT_BOLD
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER
        setPadding(PinDouUiUtils.dp(context, 8), 0, PinDouUiUtils.dp(context, 8), 0)
        background = PinDouUiUtils.roundRect(Color.rgb(255, 225, 77), 10, context = context)
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
    }
    /**
     * Pill centred at the bottom of the cover, laid out at a fixed 104 x 24 dp in init.
     */
    private val stats = TextView(context).apply {
        textSize = 12f
        typeface = Typeface.DEFAULT_BOLD
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER
        background = PinDouUiUtils.roundRect(Color.argb(224, 255, 255, 255), 12, Color.rgb(187, 187, 187), 1, context)
    }
    private val title = TextView(context).apply {
        textSize = 16f
        typeface = Typeface.DEFAULT_BOLD
        setTextColor(Color.BLACK)
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER_VERTICAL
    }
    /**
     * The grey fill stays visible behind the avatar until an image or the default drawable is set.
     */
    private val avatar = RoundedImageView(context).apply {
        setBackgroundColor(Color.rgb(230, 230, 230))
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
    private val author = TextView(context).apply {
        textSize = 12f
        setTextColor(Color.rgb(153, 153, 153))
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
    }
    /**
     * The text never changes; bind only toggles visibility.
     */
    private val threeDTag = TextView(context).apply {
        text = "◆ 3D"
        textSize = 11f
        typeface = Typeface.DEFAULT_BOLD
        setTextColor(Color.rgb(139, 92, 255))
        gravity = Gravity.CENTER
        background = PinDouUiUtils.roundRect(Color.rgb(243, 236, 255), 10, Color.rgb(139, 92, 255), 1, context)
    }

    init {
        // clipToOutline cuts the children to the outline of this rounded background, so the square
        // cover follows the card's corners.
        background = PinDouUiUtils.roundRect(Color.WHITE, 16, Color.BLACK, 1, context)
        clipToOutline = true
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        addView(root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        // Height 0 is only a starting value; onMeasure replaces it with the card width before the
        // children are measured.
        root.addView(coverWrap, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0))
        coverWrap.addView(cover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        coverWrap.addView(
            typeTag,
            LayoutParams(LayoutParams.WRAP_CONTENT, PinDouUiUtils.dp(context, 20), Gravity.TOP or Gravity.START).apply {
                leftMargin = PinDouUiUtils.dp(context, 8)
                topMargin = PinDouUiUtils.dp(context, 8)
            }
        )
        coverWrap.addView(
            stats,
            LayoutParams(PinDouUiUtils.dp(context, 104), PinDouUiUtils.dp(context, 24), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply {
                bottomMargin = PinDouUiUtils.dp(context, 8)
            }
        )
        root.addView(
            title,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 22)).apply {
                leftMargin = PinDouUiUtils.dp(context, 10)
                rightMargin = PinDouUiUtils.dp(context, 10)
                topMargin = PinDouUiUtils.dp(context, 10)
            }
        )
        // A FrameLayout lets the 3D badge sit over the row's end while the inner row holds the
        // avatar and name.
        val authorRow = FrameLayout(context)
        root.addView(
            authorRow,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PinDouUiUtils.dp(context, 30)).apply {
                topMargin = PinDouUiUtils.dp(context, 4)
                bottomMargin = PinDouUiUtils.dp(context, 6)
            }
        )
        val authorInner = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        authorRow.addView(authorInner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            leftMargin = PinDouUiUtils.dp(context, 10)
            // The 56 dp margin leaves room for the 42 dp badge plus its 10 dp margin (52 dp, with
            // 4 dp to spare), so a long name ellipsizes before it reaches the badge. The space
            // stays reserved even when the badge is GONE.
            rightMargin = PinDouUiUtils.dp(context, 56)
        })
        authorInner.addView(avatar, LinearLayout.LayoutParams(PinDouUiUtils.dp(context, 18), PinDouUiUtils.dp(context, 18)))
        // Zero width with weight 1 gives the name whatever width remains after the 18 dp avatar
        // and its 6 dp gap.
        authorInner.addView(author, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
            leftMargin = PinDouUiUtils.dp(context, 6)
        })
        authorRow.addView(
            threeDTag,
            LayoutParams(PinDouUiUtils.dp(context, 42), PinDouUiUtils.dp(context, 20), Gravity.END or Gravity.CENTER_VERTICAL).apply {
                rightMargin = PinDouUiUtils.dp(context, 10)
            }
        )
    }

    /**
     * Every field is set on each call, empty text and GONE included, so a reused card keeps
     * nothing from a previous item.
     */
    fun bind(item: PinDouPublication) {
        typeTag.text = item.projectTypeText()
        stats.text = "★ ${PinDouUiUtils.formatCount(item.favorites)}  │  👍 ${PinDouUiUtils.formatCount(item.likes)}"
        title.text = item.title.orEmpty()
        author.text = item.author?.nickname.orEmpty()
        // The 3D tag is shown only for 3D items.
        threeDTag.visibility = if (item.is3D) VISIBLE else GONE

        // Clearing cancels any pending load for an earlier item, so that load cannot land on this
        // reused view after the image is set to null.
        if (item.thumbnailUrl.isNullOrBlank()) {
            Glide.with(context).clear(cover)
            cover.setImageDrawable(null)
        } else {
            Glide.with(context)
                .load(item.thumbnailUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(cover)
        }
        // With no avatar URL the default drawable is set directly. Otherwise the same drawable
        // serves as placeholder and on error, so a failed load looks like a missing avatar.
        if (item.author?.avatar.isNullOrBlank()) {
            Glide.with(context).clear(avatar)
            avatar.setImageResource(R.drawable.generic_avatar_default)
        } else {
            Glide.with(context)
                .load(item.author?.avatar)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.generic_avatar_default)
                .error(R.drawable.generic_avatar_default)
                .into(avatar)
        }
    }

    // Square cover sized to the card width, plus a fixed-height footer below it.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is used whatever the spec mode is. For a 180 dp width, the cover is 180 dp and
        // the card is 180 + 72 = 252 dp. The 72 dp is the footer: title 10 + 22, plus author row 4
        // + 30 + 6.
        val imageSize = MeasureSpec.getSize(widthMeasureSpec)
        val coverHeight = imageSize
        val childHeight = coverHeight + PinDouUiUtils.dp(context, 72)
        // Layout params are reassigned only when the height differs, so the cover is not asked for
        // a new layout on every pass.
        if (coverWrap.layoutParams.height != coverHeight) {
            coverWrap.layoutParams = coverWrap.layoutParams.apply { height = coverHeight }
        }
        // Both specs are EXACTLY, so the height the parent offers is ignored in favour of the
        // computed one.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(imageSize, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
        )
    }
}
