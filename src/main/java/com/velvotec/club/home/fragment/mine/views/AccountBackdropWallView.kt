/*
 * Shows the collected pictures as a row of equally weighted, center-cropped images, rebuilt on
 * each setImageList call. The fragment reads this view's visibility, bottom and height to work out
 * the bottom sheet's peek height.
 */
package com.velvotec.club.home.fragment.mine.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide

/**
 * Backdrop behind the account header: the user's collected pictures side by side (at most
 * three). Hidden when there are none.
 */
class AccountBackdropWallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    fun setImageList(images: List<String>?) {
        // Old images are dropped first, so a repeat call replaces the row instead of appending to
        // it.
        removeAllViews()
        // Blanks are removed before the cap, e.g. ["", a, b, c, d] gives [a, b, c].
        val urls = images.orEmpty().filter { it.isNotBlank() }.take(MAX_IMAGES)
        visibility = if (urls.isEmpty()) GONE else VISIBLE
        urls.forEach { url ->
            val imageView = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            addView(imageView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            Glide.with(imageView).load(url).into(imageView)
        }
    }

    companion object {
        private const val MAX_IMAGES = 3
    }
}
