/*
 * Shows a user's artworks as a single-choice list. Tapping a row's action button selects that row,
 * or clears the selection if the row is already selected. Instead of a flag on each item, the
 * adapter keeps one selected id, and every bind compares the row's id with it. Each change calls
 * notifyDataSetChanged, so the row that was selected before is redrawn as well. Callers can preset
 * the choice with setSelectedId, read it with getSelectedItem, and hear about taps through
 * onSelectClickListener.
 */
package com.velvotec.club.post.publish.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velvotec.club.R
import com.velvotec.club.common.utils.ArtworkPriceUtil
import com.velvotec.club.home.fragment.artwork.model.UserArtworkModel
import com.velvotec.club.subscribe.support.views.CyPriceView

class ArtworkSelectorAdapter :
    BaseQuickAdapter<UserArtworkModel, BaseViewHolder>(R.layout.item_selector_artwork, null) {

    /**
     * Receives the tapped item and its position after selectedWorkId has already been updated, so
     * calling getSelectedItem here tells whether the tap selected or cleared.
     */
    var onSelectClickListener: ((UserArtworkModel, Int) -> Unit)? = null
    /**
     * Null means no row is selected.
     */
    private var selectedWorkId: Long? = null

    fun setSelectedId(workId: Long?) {
        selectedWorkId = workId
        notifyDataSetChanged()
    }

    fun getSelectedItem(): UserArtworkModel? {
        // Searches the current data, so it returns null when nothing is selected or when the
        // chosen artwork is no longer in the list.
        return data.firstOrNull { it.id == selectedWorkId }
    }

    override fun convert(helper: BaseViewHolder, item: UserArtworkModel?) {
        val model = item ?: return
        val cover = helper.getView<ImageView>(R.id.iv_selector_artwork_cover)
        val title = helper.getView<TextView>(R.id.tv_selector_artwork_title)
        val desc = helper.getView<TextView>(R.id.tv_selector_artwork_desc)
        val price = helper.getView<CyPriceView>(R.id.tv_selector_artwork_price)
        val action = helper.getView<TextView>(R.id.tv_selector_artwork_action)
        val mask = helper.getView<View>(R.id.mask_view)
        val selectedIcon = helper.getView<ImageView>(R.id.icon_selected) // ★ 选中勾图

        if (!model.coverUrl.isNullOrEmpty()) {
            Glide.with(cover.context)
                .load(model.coverUrl)
                .placeholder(R.drawable.generic_avatar_default)
                .error(R.drawable.generic_avatar_default)
                .into(cover)
        } else {
            // Clearing cancels any pending load into this recycled view, so a cover from an
            // earlier row cannot show up late.
            Glide.with(cover.context).clear(cover)
            cover.setImageBitmap(null)
        }
        title.text = model.title
        desc.text = model.desc
        // Charge method 2 shows as free, method 0 adds a monthly suffix, and any other method
        // shows the bare price. Suffix visibility is set in both branches because views are
        // reused.
        if (model.chargeMethod == 2) {
            price.setFree()
        } else {
            price.setPriceText(ArtworkPriceUtil.displayPriceText(model))
            if (model.chargeMethod == 0) {
                price.setPriceSuffix("/月")
                price.setPriceSuffixVisible(true)
            } else {
                price.setPriceSuffixVisible(false)
            }
        }

        // 选中态显示
        val isSelected = model.id == selectedWorkId
        mask.visibility = if (isSelected) View.VISIBLE else View.GONE
        selectedIcon.visibility = if (isSelected) View.VISIBLE else View.GONE

        if (isSelected) {
            action.text = "已选"
            action.setBackgroundResource(R.drawable.cy_deep_gray)
            action.setTextColor(action.resources.getColor(R.color.text_333333, null))
        } else {
            action.text = "选择"
            action.setBackgroundResource(R.drawable.cy_tag_black_bg)
            action.setTextColor(action.resources.getColor(R.color.color_C2FE00, null))
        }

        // Toggles using the isSelected captured at this bind. Tapping the selected row sets the id
        // to null, and tapping any other row replaces the id, so at most one row is selected.
        action.setOnClickListener {
            val pos = helper.adapterPosition
            // A negative position (NO_POSITION) means the row is no longer bound to a data item,
            // so the tap is ignored.
            if (pos >= 0) {
                selectedWorkId = if (isSelected) null else model.id
                notifyDataSetChanged()
                onSelectClickListener?.invoke(model, pos)
            }
        }
    }
}
