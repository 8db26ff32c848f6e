/*
 * Keeps up to MAX_COUNT images attached to a report, each shown with a delete icon, loading its
 * local path first and its server URL otherwise. Adding and removing go through addImage and
 * removeImage, each of which rebinds the full list. The delete callback gets the item's index,
 * which removeImage accepts directly.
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

class CommunityReportImageAdapter : RecyclerView.Adapter<CommunityReportImageAdapter.ViewHolder>() {

    companion object {
        const val MAX_COUNT = 9
    }

    private val imageList = mutableListOf<FileObject>()
    var onDeleteClickListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_community_report_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val file = imageList[position]
        Glide.with(holder.itemView.context)
            .load(file.localUrl ?: file.serverUrl)
            .into(holder.ivImage)
        holder.ivDelete.setOnClickListener {
            // Position and list index coincide here; because each change rebinds all items, the
            // index captured at bind time stays valid.
            onDeleteClickListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int = imageList.size

    fun addImage(imagePath: String) {
        // A tenth image is silently skipped.
        if (!canAddMore()) return
        val file = FileObject().apply { localUrl = imagePath }
        imageList.add(file)
        notifyDataSetChanged()
    }

    fun removeImage(imageIndex: Int) {
        // An index outside 0 until size does nothing.
        if (imageIndex !in imageList.indices) return
        imageList.removeAt(imageIndex)
        notifyDataSetChanged()
    }

    /**
     * The same backing list is returned, not a copy.
     */
    fun getImageList(): List<FileObject> = imageList

    fun canAddMore(): Boolean = imageList.size < MAX_COUNT

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage: ImageView = itemView.findViewById(R.id.iv_report_image)
        val ivDelete: ImageView = itemView.findViewById(R.id.iv_report_image_delete)
    }
}
