/*
 * Backs the image grid of a post composer: a list of picked FileObjects, shown after a leading "+"
 * cell while fewer than MAX_COUNT are picked. The caller adds picks through addImage and removes
 * them through removeImage. The delete callback receives a list index, the same index removeImage
 * takes, not an adapter position. Every change rebinds the whole grid. updateItemSize fixes each
 * cell to a square of the given pixel size, applied both when cells are created and when they are
 * rebound.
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

/**
 * 发布页选图 Adapter：
 * - imageList 仅保存已选图片
 * - itemCount 根据 imageList.size 与 optional "+" 实时计算
 */
class CommunityPostImageAdapter : RecyclerView.Adapter<CommunityPostImageAdapter.ViewHolder>() {

    companion object {
        const val MAX_COUNT = 9
        private const val TYPE_ADD = 0
        private const val TYPE_IMAGE = 1
    }

    /** 图片列表（只存图片本身，不包含添加按钮） */
    val imageList = mutableListOf<FileObject>()

    /** 添加图片回调 */
    var onAddImageClickListener: (() -> Unit)? = null

    /** 删除图片回调 */
    var onDeleteClickListener: ((Int) -> Unit)? = null

    /** 每个网格项的像素大小，非 0 表示使用固定尺寸 */
    private var itemSizePx: Int = 0

    /**
     * With 3 images the "+" is at position 0 and the images are at 1 to 3. With 9 images there is
     * no "+" cell, and every position is an image.
     */
    override fun getItemViewType(position: Int): Int =
        if (showAddButton() && position == 0) TYPE_ADD else TYPE_IMAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_community_post_image, parent, false)
        // Zero means no size has been set yet, so the params from the layout file stay.
        if (itemSizePx > 0) {
            view.layoutParams = RecyclerView.LayoutParams(itemSizePx, itemSizePx)
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders created before updateItemSize ran keep their old params, so the square size is
        // re-applied here whenever it differs.
        if (itemSizePx > 0) {
            val lp = holder.itemView.layoutParams
            if (lp == null || lp.width != itemSizePx || lp.height != itemSizePx) {
                holder.itemView.layoutParams = RecyclerView.LayoutParams(itemSizePx, itemSizePx)
            }
        }
        if (getItemViewType(position) == TYPE_ADD) {
            holder.ivImage.visibility = View.GONE
            holder.ivDelete.visibility = View.GONE
            holder.ivAdd.visibility = View.VISIBLE
            holder.itemView.setOnClickListener {
                onAddImageClickListener?.invoke()
            }
            return
        }

        // While the "+" is shown, position 2 maps to list index 1.
        val imageIndex = toImageIndex(position)
        // A local path is preferred; the server URL is used only when the file has no local one.
        val imageUrl = imageList[imageIndex].localUrl ?: imageList[imageIndex].serverUrl
        holder.ivAdd.visibility = View.GONE
        holder.ivImage.visibility = View.VISIBLE
        holder.ivDelete.visibility = View.VISIBLE

        Glide.with(holder.itemView.context)
            .load(imageUrl)
            .into(holder.ivImage)

        holder.ivDelete.setOnClickListener {
            onDeleteClickListener?.invoke(imageIndex)
        }

        // Image cells react only through the delete icon; tapping the cell itself does nothing.
        holder.itemView.setOnClickListener(null)
    }

    override fun getItemCount(): Int {
        return imageList.size + if (showAddButton()) 1 else 0
    }

    /**
     * 添加一张已选图片
     */
    fun addImage(imagePath: String) {
        // Once MAX_COUNT images are held, further paths are dropped without notice; adding the
        // ninth also hides the "+" cell.
        if (!canAddMore()) return

        val fileObject = FileObject().apply {
            localUrl = imagePath
        }
        imageList.add(fileObject)

        notifyDataSetChanged()
    }

    /**
     * 移除图片，并自动处理“+”按钮
     */
    fun removeImage(imageIndex: Int) {
        // Out-of-range indexes are ignored. Removing one image from a full list of 9 brings the
        // "+" back at position 0 and shifts every image one position down.
        if (imageIndex !in imageList.indices) return

        imageList.removeAt(imageIndex)
        notifyDataSetChanged()
    }

    /**
     * 获取已添加图片数量（不含 “+” 按钮）
     */
    fun getImageCount(): Int = imageList.size

    /**
     * 判断是否可以继续添加
     */
    fun canAddMore(): Boolean = imageList.size < MAX_COUNT

    /**
     * Non-positive sizes and repeats of the current size are ignored, so calling this on every
     * layout pass rebinds only when the size actually changes.
     */
    fun updateItemSize(sizePx: Int) {
        if (sizePx <= 0 || itemSizePx == sizePx) return
        itemSizePx = sizePx
        notifyDataSetChanged()
    }

    private fun showAddButton(): Boolean = canAddMore()

    private fun toImageIndex(position: Int): Int =
        if (showAddButton()) position - 1 else position

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage: ImageView = itemView.findViewById(R.id.iv_post_image)
        val ivDelete: ImageView = itemView.findViewById(R.id.iv_post_image_delete)
        val ivAdd: ImageView = itemView.findViewById(R.id.iv_post_image_add)
    }
}
