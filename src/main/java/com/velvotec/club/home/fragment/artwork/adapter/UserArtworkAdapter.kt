/*
 * Binds rows of a quick adapter that lists user artworks, showing the cover, the title, the
 * description, a status tag, the price and discount, and a single action area. The view holder is
 * recycled, so each bind sets the visibility of every optional view on every branch, and no row
 * keeps state from a previous item. Clicks go to nullable callbacks that the host assigns, with
 * the item and its current adapter position. A status of 2 blocks opening, editing and deleting
 * the item, and the host is told why through a message callback.
 */
package com.velvotec.club.home.fragment.artwork.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.business.views.JkTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvotec.club.R
import com.velvotec.club.common.utils.ArtworkPriceUtil
import com.velvotec.club.common.views.CyAnchorTooltip
import com.velvotec.club.home.fragment.artwork.model.UserArtworkModel
import com.velvotec.club.subscribe.support.views.CyPriceView
import com.velvotec.club.user.CyUserManager
import com.common.utils.setBackgroundTint

class UserArtworkAdapter :
    BaseQuickAdapter<UserArtworkModel, BaseViewHolder>(R.layout.item_user_artwork) {

    // Renamed getter avoids clashing with BaseQuickAdapter.getOnItemClickListener()
    @get:JvmName("getOnItemClickListener_2")
    var onItemClickListener: ((item: UserArtworkModel, position: Int) -> Unit)? = null
    var onButtonClickListener: ((item: UserArtworkModel, position: Int) -> Unit)? = null
    var onEditClickListener: ((item: UserArtworkModel, position: Int) -> Unit)? = null
    var onDeleteClickListener: ((item: UserArtworkModel, position: Int) -> Unit)? = null
    /**
     * Gets a ready-made message rather than the item, so the host only needs to display it.
     */
    var onReviewBlockListener: ((message: String) -> Unit)? = null

    /**
     * Rebuilds the whole row on each bind, and its listeners capture this call's item. A null item
     * leaves the recycled views unchanged.
     */
    override fun convert(helper: BaseViewHolder, item: UserArtworkModel?) {
        item ?: return
        helper.itemView.setOnClickListener {
            if (item.status == 2) {
                onReviewBlockListener?.invoke("作品审核中，暂时无法查看")
                return@setOnClickListener
            }
            // The position is read when the click happens rather than at bind time, because rows
            // may have moved since. It is NO_POSITION while the holder is detached or waiting for
            // a layout, and the click is then dropped.
            val position = helper.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener?.invoke(item, position)
            }
        }
        val ivImage = helper.getView<ImageView>(R.id.iv_user_artwork_image)
        val tvGiftTagView = helper.getView<ImageView>(R.id.gc_tag_view)
        val statusTagView = helper.getView<JkTextView>(R.id.status_tag_view)
        val tvTitle = helper.getView<TextView>(R.id.tv_user_artwork_title)
        val tvDesc = helper.getView<TextView>(R.id.tv_user_artwork_content)
        val tvPrice = helper.getView<CyPriceView>(R.id.tv_user_artwork_price)
        val tvDiscount = helper.getView<TextView>(R.id.tv_user_artwork_discount)
        val tvAction = helper.getView<TextView>(R.id.btn_user_artwork_action)
        val tvEdit = helper.getView<TextView>(R.id.tv_user_edit_view)
        val ivDelete = helper.getView<ImageView>(R.id.delete_production_view)
        val userTipView = helper.getView<ImageView>(R.id.user_tip)

        if (!item.coverUrl.isNullOrEmpty()) {
            Glide.with(ivImage.context)
                .load(item.coverUrl)
                .placeholder(R.drawable.generic_avatar_default)
                .error(R.drawable.generic_avatar_default)
                .into(ivImage)
        } else {
            // Clearing cancels any Glide load still pending on this recycled ImageView; without
            // it, an older cover could arrive later and land on a row that has no cover.
            Glide.with(ivImage.context).clear(ivImage)
            ivImage.setImageBitmap(null)
        }

        tvTitle.text = item.title
        tvDesc.text = item.desc
        tvGiftTagView.isVisible = item.isCoCreation

        // Owner checks compare the item's uid, turned into a string, with the current user.
        val isSelf = CyUserManager.isSelf(item.uid.toString())
        // status 2: under review, 3: rejected; the tag is only shown to the owner
        when (item.status) {
            2 -> {
                statusTagView.isVisible = isSelf
                statusTagView.text = "审核中"
                statusTagView.shadowLayoutHelper.setSolidColor(COLOR_STATUS_REVIEW)
            }

            3 -> {
                statusTagView.isVisible = isSelf
                statusTagView.text = "未通过"
                statusTagView.shadowLayoutHelper.setSolidColor(COLOR_STATUS_REJECTED)
            }

            else -> statusTagView.isVisible = false
        }

        // A chargeMethod of 2 hides the whole price area, discount included. Any other value shows
        // a price, formatted by ArtworkPriceUtil.
        if (item.chargeMethod == 2) {
            tvPrice.isVisible = false
            tvDiscount.isVisible = false
            userTipView.isVisible = false
        } else {
            tvPrice.isVisible = true
            tvPrice.setPriceText(ArtworkPriceUtil.displayPriceText(item))
            // Only chargeMethod 0 gets the monthly suffix and the tooltip icon. A value of 1 and
            // any unknown value are treated alike, with no suffix and no icon.
            when (item.chargeMethod) {
                0 -> {
                    tvPrice.setPriceSuffix("/月")
                    tvPrice.setPriceSuffixVisible(true)
                    userTipView.isVisible = true
                }

                1 -> {
                    tvPrice.setPriceSuffixVisible(false)
                    userTipView.isVisible = false
                }

                else -> {
                    tvPrice.setPriceSuffixVisible(false)
                    userTipView.isVisible = false
                }
            }
            // Both conditions must hold, so for example openDiscount 1 with discount 8 shows "8折",
            // while openDiscount 1 with discount 0 hides the tag.
            if (item.openDiscount == 1 && item.discount > 0) {
                tvDiscount.isVisible = true
                tvDiscount.text = "${item.discount}折"
                tvDiscount.setBackgroundTint(R.drawable.cy_tag_gray_bg, R.color.red)
            } else {
                tvDiscount.isVisible = false
            }
        }
        // The listener is attached on every bind, even when the icon is hidden, so its state
        // depends only on visibility.
        userTipView.setOnClickListener {
            CyAnchorTooltip.show(
                userTipView,
                "解锁后 30 天内可畅享内容，到期需继续付费解锁，不会自动进行续费"
            )
        }

        // The owner sees edit and delete instead of the action button, and both are hidden while
        // the item is in status 2. Other users never see edit or delete.
        if (isSelf) {
            tvAction.isVisible = false
            val showEdit = item.status != 2
            tvEdit.isVisible = showEdit
            ivDelete.isVisible = showEdit
        } else {
            tvEdit.isVisible = false
            ivDelete.isVisible = false
            tvAction.isVisible = true
            // The label and style are chosen in priority order: a free item first, then one
            // already unlocked, and otherwise an item still to be unlocked, which gets the black
            // background.
            if (item.chargeMethod == 2) {
                tvAction.text = "免费查看"
                tvAction.setBackgroundResource(R.drawable.cy_tag_gray_bg)
                tvAction.setTextColor(tvAction.resources.getColor(R.color.text_333333, null))
            } else if (item.isUnlocked) {
                tvAction.text = "查看"
                tvAction.setBackgroundResource(R.drawable.cy_tag_gray_bg)
                tvAction.setTextColor(tvAction.resources.getColor(R.color.text_333333, null))
            } else {
                tvAction.text = "解锁"
                tvAction.setBackgroundResource(R.drawable.cy_tag_black_bg)
                tvAction.setTextColor(tvAction.resources.getColor(R.color.text_c4ff05, null))
            }
        }
        // Attached in both branches. For the owner the button is hidden, so this listener cannot
        // fire.
        tvAction.setOnClickListener {
            val position = helper.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onButtonClickListener?.invoke(item, position)
            }
        }
        tvEdit.setOnClickListener {
            val position = helper.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // The position check runs before the review check, so a detached row produces no
                // message at all.
                if (item.status == 2) {
                    onReviewBlockListener?.invoke("作品审核中，暂时无法编辑")
                    return@setOnClickListener
                }
                onEditClickListener?.invoke(item, position)
            }
        }
        ivDelete.setOnClickListener {
            val position = helper.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                if (item.status == 2) {
                    onReviewBlockListener?.invoke("作品审核中，暂时无法删除")
                    return@setOnClickListener
                }
                onDeleteClickListener?.invoke(item, position)
            }
        }
    }

    /**
     * These are solid fill colours for the status tag, applied through the tag's shadow helper
     * rather than as a background.
     */
    companion object {
        private const val COLOR_STATUS_REVIEW = 0xCC000000.toInt()
        private const val COLOR_STATUS_REJECTED = 0xCCF75043.toInt()
    }
}
