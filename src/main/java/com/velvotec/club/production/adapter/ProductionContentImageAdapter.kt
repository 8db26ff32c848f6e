package com.velvotec.club.production.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.business.model.FileObject

/**
 * 作品图片内容的网格适配器：每张图右上角有删除按钮，未满 [MAX_IMAGES] 张时末尾多一个“添加”格。
 * 本地选中的图片用 localUrl，编辑时从服务端带回的图片用 serverUrl。
 */
class ProductionContentImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val images = mutableListOf<FileObject>()
    private var onAddImageClickListener: (() -> Unit)? = null
    private var onDeleteClickListener: ((Int) -> Unit)? = null

    fun setData(list: List<FileObject>?) {
        images.clear()
        list?.let { images.addAll(it.take(MAX_IMAGES)) }
        notifyDataSetChanged()
    }

    /**
     * Adds a picked local file; ignored once [MAX_IMAGES] images are there.
     */
    fun addImage(filePath: String) {
        if (images.size >= MAX_IMAGES) return
        images.add(FileObject().apply { localUrl = filePath })
        notifyDataSetChanged()
    }

    fun getImageCount(): Int = images.size

    /**
     * A copy, so later edits in the grid do not change a list already handed out for upload.
     */
    fun getImageList(): List<FileObject> = images.toList()

    fun setOnAddImageClickListener(listener: () -> Unit) {
        onAddImageClickListener = listener
    }

    /**
     * Called after the image at the given position was removed.
     */
    fun setOnDeleteClickListener(listener: (Int) -> Unit) {
        onDeleteClickListener = listener
    }

    override fun getItemCount(): Int = if (images.size < MAX_IMAGES) images.size + 1 else images.size

    override fun getItemViewType(position: Int): Int = if (position < images.size) TYPE_IMAGE else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val density = parent.resources.displayMetrics.density
        val cell = SquareFrameLayout(parent).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            background = GradientDrawable().apply {
                cornerRadius = 8 * density
                setColor(Color.parseColor("#F5F5F5"))
            }
            clipToOutline = true
        }
        return if (viewType == TYPE_IMAGE) ImageHolder(cell, density) else AddHolder(cell)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageHolder -> {
                val file = images[position]
                val source = file.localUrl?.takeIf { it.isNotEmpty() } ?: file.serverUrl
                Glide.with(holder.image).load(source).centerCrop().into(holder.image)
                holder.delete.setOnClickListener {
                    val index = holder.bindingAdapterPosition
                    if (index == RecyclerView.NO_POSITION || index >= images.size) return@setOnClickListener
                    images.removeAt(index)
                    notifyDataSetChanged()
                    onDeleteClickListener?.invoke(index)
                }
            }
            is AddHolder -> holder.itemView.setOnClickListener { onAddImageClickListener?.invoke() }
        }
    }

    private class SquareFrameLayout(parent: ViewGroup) : FrameLayout(parent.context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }

    private class ImageHolder(root: FrameLayout, density: Float) : RecyclerView.ViewHolder(root) {
        val image = ImageView(root.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val delete = TextView(root.context).apply {
            text = "×"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            textSize = 14f
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor("#99000000"))
            }
        }

        init {
            root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val size = (20 * density).toInt()
            val margin = (4 * density).toInt()
            root.addView(delete, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END).apply {
                topMargin = margin
                marginEnd = margin
            })
        }
    }

    private class AddHolder(root: FrameLayout) : RecyclerView.ViewHolder(root) {
        init {
            root.addView(TextView(root.context).apply {
                text = "+"
                gravity = Gravity.CENTER
                textSize = 28f
                setTextColor(Color.parseColor("#999999"))
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            root.visibility = View.VISIBLE
        }
    }

    companion object {
        const val MAX_IMAGES = 9
        private const val TYPE_IMAGE = 0
        private const val TYPE_ADD = 1
    }
}
