/*
 * Shows a post's images from a list of URL strings, each cropped to fill its cell over a
 * placeholder colour chosen by position. submitUrls replaces the whole list and rebinds
 * everything. The preview listener set through setOnImagePreview is handed to each holder at bind
 * time and receives the tapped adapter position.
 */
package com.velvotec.club.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velvotec.club.R

/**
 * 贴子内图片列表的适配器：负责把 URL 装载到 RecyclerView，并接受点击回调。
 */
class CommunityThreadImageAdapter : RecyclerView.Adapter<CommunityThreadImageAdapter.ImageHolder>() {

    private val urls = mutableListOf<String>()
    private var onImagePreview: ((Int) -> Unit)? = null
    private val placeholderColors = intArrayOf(
        R.color.community_img_bg_1,
        R.color.community_img_bg_2,
        R.color.community_img_bg_3
    )

    fun submitUrls(list: List<String>) {
        urls.clear()
        urls.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Holders that are already bound keep the listener they were given; a new listener reaches
     * them on their next bind.
     */
    fun setOnImagePreview(listener: ((Int) -> Unit)?) {
        onImagePreview = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_community_thread_image, parent, false)
        return ImageHolder(view)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        val url = urls[position]
        // Colours cycle by position: position 4 takes 4 % 3 = 1, the second colour.
        val colorRes = placeholderColors[position % placeholderColors.size]
        holder.bind(url, colorRes, onImagePreview)
    }

    override fun getItemCount(): Int = urls.size

    /**
     * 单张图片视图持有者：管理图片加载与点击回调。
     */
    class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.iv_thread_image)

        fun bind(url: String, placeholderColor: Int, onPreview: ((Int) -> Unit)?) {
            // The colour resource id is used as the placeholder shown until the URL loads.
            Glide.with(imageView)
                .load(url)
                .placeholder(placeholderColor)
                .centerCrop()
                .into(imageView)
            itemView.setOnClickListener {
                // The position is read at tap time, not at bind time. NO_POSITION, meaning the
                // holder is no longer bound to an item, skips the callback.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onPreview?.invoke(position)
                }
            }
        }
    }
}
