/*
 * Shows a plain list of image URLs, one row per URL, loaded with Glide into the shared image row
 * layout. setData replaces the list and redraws every row, and a tap passes the row's index to
 * onImageClickListener.
 */
package com.velvotec.club.production.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velvotec.club.R

class ArtworkDetailImageAdapter : RecyclerView.Adapter<ArtworkDetailImageAdapter.ViewHolder>() {

    /**
     * The list is public and mutable, but only setData tells the adapter that it changed.
     */
    val imageList = mutableListOf<String>()
    var onImageClickListener: ((Int) -> Unit)? = null

    fun setData(images: List<String>) {
        imageList.clear()
        imageList.addAll(images)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_artwork_detail_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val imgUrl = imageList[position]
        Glide.with(holder.itemView.context)
            .load(imgUrl)
            .placeholder(R.drawable.generic_avatar_default)
            .error(R.drawable.generic_avatar_default)
            .into(holder.ivImage)

        holder.itemView.setOnClickListener {
            // The position is the one captured at bind time. This is valid because setData's full
            // refresh rebinds every row and captures new positions.
            onImageClickListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int = imageList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage: ImageView = itemView.findViewById(R.id.iv_artwork_detail_image)
    }
}
