/*
 * Shows an artwork detail page as one list of mixed rows: a header, text, images and a
 * description. Callers replace the whole list through setItems. Each row's sealed subclass picks a
 * view type, that type picks the layout in onCreateViewHolder, and the matching holder's bind
 * fills it. Locked text and the last locked image get a fade mask, and image taps report the row's
 * adapter position through onImageClick.
 */
package com.velvotec.club.production.detail.adapter

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velvotec.club.R
import com.common.bis.widget.roundimg.RoundedImageView

class ArtworkDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type ids link getItemViewType, onCreateViewHolder and the casts in
     * onBindViewHolder, so all three must stay in step.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_TEXT = 1
        private const val TYPE_IMAGE = 2
        private const val TYPE_DESC = 3
    }

    private val items = mutableListOf<ArtworkDetailItem>()

    /**
     * Gets the adapter position of the tapped image row. That position counts header and text
     * rows, so with a header at 0 and text at 1 the first image reports 2, not 0.
     */
    var onImageClick: ((Int) -> Unit)? = null

    /**
     * The adapter keeps its own list, so later changes to the caller's list are not seen until
     * this is called again. The full refresh redraws every row.
     */
    fun setItems(newItems: List<ArtworkDetailItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The when is exhaustive over the sealed class, so a new subclass will not compile until it
     * gets a type here.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is ArtworkDetailItem.Header -> TYPE_HEADER
            is ArtworkDetailItem.TextContent -> TYPE_TEXT
            is ArtworkDetailItem.Image -> TYPE_IMAGE
            is ArtworkDetailItem.Desc -> TYPE_DESC
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderVH(inflater.inflate(R.layout.item_artwork_detail_header, parent, false))
            TYPE_TEXT -> TextVH(inflater.inflate(R.layout.item_artwork_detail_text, parent, false))
            TYPE_IMAGE -> ImageVH(inflater.inflate(R.layout.item_artwork_detail_image, parent, false))
            TYPE_DESC -> DescVH(inflater.inflate(R.layout.item_artwork_detail_desc, parent, false))
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    /**
     * Each cast holds only because onCreateViewHolder built the holder for the type that
     * getItemViewType returned for this same item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is ArtworkDetailItem.Header -> (holder as HeaderVH).bind(item)
            is ArtworkDetailItem.TextContent -> (holder as TextVH).bind(item)
            is ArtworkDetailItem.Image -> (holder as ImageVH).bind(item)
            is ArtworkDetailItem.Desc -> (holder as DescVH).bind(item)
        }
    }

    inner class HeaderVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivCover: RoundedImageView = itemView.findViewById(R.id.iv_artwork_cover)
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_artwork_title)

        fun bind(item: ArtworkDetailItem.Header) {
            val data = item.data
            // The cover is hidden on every bind, and the title shows the model's desc field.
            ivCover.isVisible = false
            tvTitle.text = data.desc
        }
    }

    inner class TextVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvContent: TextView = itemView.findViewById(R.id.tv_artwork_content)
        private val vFadeMask: View = itemView.findViewById(R.id.v_text_fade_mask)

        fun bind(item: ArtworkDetailItem.TextContent) {
            tvContent.text = item.content
            // Holders are recycled, so each branch sets both maxLines and the mask. Without the
            // unlocked branch, a reused holder would keep the six-line cut and the mask.
            if (item.isLocked) {
                tvContent.maxLines = 6
                vFadeMask.isVisible = true
                vFadeMask.background = createFadeGradient()
            } else {
                tvContent.maxLines = Int.MAX_VALUE
                vFadeMask.isVisible = false
            }
        }
    }

    inner class ImageVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivImage: RoundedImageView = itemView.findViewById(R.id.iv_artwork_detail_image)
        private val vFadeMask: View = itemView.findViewById(R.id.v_image_fade_mask)

        fun bind(item: ArtworkDetailItem.Image) {
            Glide.with(itemView.context)
                .load(item.url)
                .placeholder(R.drawable.generic_avatar_default)
                .error(R.drawable.generic_avatar_default)
                .into(ivImage)

            // Only the first image gets the top gap. The explicit 0 clears the gap on a recycled
            // holder that was first before.
            val topPadding = if (item.isFirst) {
                itemView.resources.getDimensionPixelSize(R.dimen.dimen_15dp)
            } else {
                0
            }
            itemView.setPadding(
                itemView.paddingLeft,
                topPadding,
                itemView.paddingRight,
                itemView.paddingBottom
            )

            if (item.isLastLocked) {
                vFadeMask.isVisible = true
                vFadeMask.background = createFadeGradient()
            } else {
                vFadeMask.isVisible = false
            }

            // The position is read when the tap happens, not at bind time. It can be
            // RecyclerView.NO_POSITION while the adapter is updating.
            itemView.setOnClickListener { onImageClick?.invoke(bindingAdapterPosition) }
        }
    }

    inner class DescVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvDesc: TextView = itemView.findViewById(R.id.tv_artwork_desc)

        fun bind(item: ArtworkDetailItem.Desc) {
            tvDesc.text = item.text
        }
    }

    /**
     * A new drawable is made on each call. The shader factory is rerun on every resize, so the
     * gradient always spans the mask's current height, from transparent at the top to white at the
     * bottom.
     */
    private fun createFadeGradient(): PaintDrawable {
        return PaintDrawable().apply {
            shape = RectShape()
            setShaderFactory(object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader = LinearGradient(
                    0f, 0f, 0f, height.toFloat(),
                    Color.TRANSPARENT, Color.WHITE,
                    Shader.TileMode.CLAMP
                )
            })
        }
    }
}
