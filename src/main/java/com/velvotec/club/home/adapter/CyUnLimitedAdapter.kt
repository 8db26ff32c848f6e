/*
 * Shows a row of fixed-width post cards. Each card first stores its model, then asks
 * PostDataCenter for the full post matching the model's value, and copies the returned fields into
 * the model before drawing it. setContent hands over the backing list, and setContents and addAll
 * then edit that same list in place. None of these calls notifies RecyclerView, so callers must
 * refresh it themselves. Empty placeholder items skip the lookup, draw blank and ignore clicks.
 */
package com.velvotec.club.home.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.velvotec.club.R
import com.velvotec.club.agent.PostDataCenter
import com.velvotec.club.home.model.CyIntroduceModel
import com.common.bis.widget.RatioImageView
import com.common.bis.widget.roundimg.RoundedImageView
import com.common.utils.DipUtils
import com.common.utils.GlideUtils

open class CyUnLimitedAdapter(
    private val context: Context,
    val onItemClickListener: OnItemClickListener? = null
) : RecyclerView.Adapter<CyUnLimitedAdapter.UnLimitedViewHolder>() {
    /**
     * The list is held by reference, so edits here also appear in the caller's list and the other
     * way round. getItem, setContents and addAll read it through !!, so setContent must have
     * supplied a non-null list first; getItemCount treats null as zero rows.
     */
    protected var data: MutableList<CyIntroduceModel>? = null
    /**
     * Card width is 67.2% of the screen width; for example, 1080 px gives 725 px after truncation.
     */
    private var itemWidth = (DipUtils.getScreenWidth(context) * 0.672f).toInt()
    fun setContent(mContent: MutableList<CyIntroduceModel>?) {
        this.data = mContent
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnLimitedViewHolder {
        val row = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_limited_item, parent, false)
        // The image ratio and card width are set once per created holder, so a recycled row keeps
        // the same size whatever data it later binds.
        return UnLimitedViewHolder(row).apply {
            imageView.setWHRatio(0.8076923f)
            cardLayout.layoutParams = cardLayout.layoutParams?.apply {
                width = itemWidth
            }
        }
    }

    override fun onBindViewHolder(viewHolder: UnLimitedViewHolder, position: Int) {
        // getItem returns null for an out-of-range position. Nothing is then bound, but a click
        // listener is still set and would pass null to the listener.
        val item = getItem(position)
        item?.let {
            viewHolder.bind(it)
        }
        viewHolder.itemView.setOnClickListener {
            // Placeholder rows swallow clicks, and the reported position is the one captured at
            // bind time, not read again at click time.
            if (item?.isEmptyItem() == true) return@setOnClickListener
            onItemClickListener?.onItemClick(position, item)
        }
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    fun setContents(content: List<CyIntroduceModel>?) {
        this.data?.clear()
        content?.let {
            this.data!!.addAll(it)
        }
    }

    fun addAll(objs: List<CyIntroduceModel>?): Boolean {
        return if (objs != null) {
            for (data in objs) {
                if (!this.data!!.contains(data)) {
                    this.data!!.add(data)
                }
            }
            true
        } else false
    }

    fun getItem(position: Int): CyIntroduceModel? {
        return if (position >= 0 && position < data!!.size) {
            data!![position]
        } else null
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: CyIntroduceModel?)
    }

    inner class UnLimitedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: RatioImageView = itemView.findViewById(R.id.row_img)
        val maskView: RatioImageView = itemView.findViewById(R.id.mask_view)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val detailView: TextView = itemView.findViewById(R.id.tv_detail)
        val userAvatarView: RoundedImageView = itemView.findViewById(R.id.user_avatar_view)
        val userNameView: TextView = itemView.findViewById(R.id.tv_user_name)
        val cardLayout: CardView = itemView.findViewById(R.id.card_layout)
        private var item: CyIntroduceModel? = null
        private var currentPostIds: String? = null

        fun bind(item: CyIntroduceModel) {
            this.item = item
            val value = item.value
            // Records which value this holder was last bound to, so the asynchronous callback
            // below can tell whether the holder has since been rebound.
            currentPostIds = value
            if (this.item?.isEmptyItem() == true) {
                fillData(this.item)
            } else {
                PostDataCenter.instance.getListByIds(this.item) {
                    // 仅当视图仍绑定同一条数据时才回填
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION && currentPostIds == value) {
                        // The response is merged only when it carries the same value; otherwise
                        // the row is drawn with whatever the model already holds. Fields copied
                        // onto the model stay there, so a later bind of that model starts with
                        // them.
                        if (it != null && it.value == value) {
                            item.id = it.id
                            item.title = it.title
                            item.content = it.content
                            item.images = it.images
                            item.uid = it.uid
                            item.user = it.user
                        }
                        fillData(item)
                    }
                }
            }
        }

        /**
         * The empty check uses the holder's stored item, while the displayed fields come from the
         * argument; a null argument leaves every view untouched.
         */
        internal fun fillData(item: CyIntroduceModel?) {
            item?.let {
                val item = this.item
                if (item?.isEmptyItem() == true) {
                    userAvatarView.setImageBitmap(null)
                    imageView.setImageBitmap(null)
                    titleView.text = null
                    detailView.text = null
                    userNameView.text = null
                    maskView.visibility = View.GONE
                } else {
                    maskView.visibility = View.VISIBLE
                    // Only the first image is shown; a missing or empty URL clears the view so a
                    // recycled row does not keep the previous picture.
                    val imageUrl = it.images?.getOrNull(0)
                    if (!imageUrl.isNullOrEmpty()) {
                        GlideUtils.loadImage(context, imageUrl, imageView)
                    } else {
                        imageView.setImageBitmap(null)
                    }

                    val avatarUrl = it.user?.avatar
                    if (!avatarUrl.isNullOrEmpty()) {
                        GlideUtils.loadImage(
                            context,
                            avatarUrl,
                            userAvatarView,
                            R.drawable.generic_avatar_default
                        )
                    } else {
                        userAvatarView.setImageResource(R.drawable.generic_avatar_default)
                    }

                    userNameView.text = it.user?.nickname
                    val title = it.title
                    val hasTitle = !title.isNullOrEmpty()
                    if (hasTitle) {
                        titleView.text = title
                        titleView.visibility = View.VISIBLE
                    } else {
                        titleView.text = ""
                        titleView.visibility = View.GONE
                    }

                    val content = it.content
                    if (!content.isNullOrEmpty()) {
                        detailView.text = content
                        detailView.visibility = View.VISIBLE
                        if (hasTitle) {
                            detailView.maxLines = 1
                        } else {
                            detailView.maxLines = 2
                        }
                        detailView.ellipsize = TextUtils.TruncateAt.END
                    } else {
                        detailView.text = ""
                        detailView.visibility = View.GONE
                    }
                }
            }
        }
    }
}
