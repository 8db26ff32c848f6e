/*
 * Holds up to MAX_COUNT picked reply images and shows each one with a delete icon, loading the
 * local path if there is one, else the server URL. addImage and removeImage change the list and
 * then rebind every item. getImageList returns the backing list typed as List, so it reflects
 * later changes.
 */
package com.velvotec.club.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.business.model.FileObject
import com.velvotec.club.R

class CommunityReplyImageAdapter : RecyclerView.Adapter<CommunityReplyImageAdapter.ViewHolder>() {

    companion object {
        const val MAX_COUNT = 9
    }

    private val imageList = mutableListOf<FileObject>()
    var onDeleteClickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_community_reply_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val file = imageList[position]
        Glide.with(holder.itemView.context)
            .load(file.localUrl ?: file.serverUrl)
            .into(holder.ivImage)
        holder.ivDelete.setOnClickListener {
            // The position equals the list index because there is no extra cell. Every add or
            // remove rebinds all items, so the captured value stays current.
            onDeleteClickListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int = imageList.size

    fun addImage(imagePath: String) {
        // At MAX_COUNT images, further paths are ignored without notice.
        if (!canAddMore()) return
        val file = FileObject().apply { localUrl = imagePath }
        imageList.add(file)
        notifyDataSetChanged()
    }

    fun removeImage(imageIndex: Int) {
        // Indexes outside the list are ignored.
        if (imageIndex !in imageList.indices) return
        imageList.removeAt(imageIndex)
        notifyDataSetChanged()
    }

    fun getImageList(): List<FileObject> = imageList

    fun canAddMore(): Boolean = imageList.size < MAX_COUNT

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage: ImageView = itemView.findViewById(R.id.iv_reply_image)
        val ivDelete: ImageView = itemView.findViewById(R.id.iv_reply_image_delete)
    }
}
