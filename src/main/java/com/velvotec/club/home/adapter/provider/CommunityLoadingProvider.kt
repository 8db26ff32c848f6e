/*
 * Renders the footer row at the end of a community list from a CommunityLoadingData state. The
 * provider inflates the footer layout and hands each model to its Holder. The Holder looks up its
 * views once, then on each bind switches visibility, texts and the cursor blink according to the
 * state.
 */
package com.velvotec.club.home.adapter.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.business.core.libs.libraries.clui.multitype.ItemViewProvider
import com.velvotec.club.R
import com.velvotec.club.home.model.CommunityLoadingData
import com.velvotec.club.home.model.CommunityLoadingState

class CommunityLoadingProvider : ItemViewProvider<CommunityLoadingData, CommunityLoadingProvider.Holder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): Holder = Holder(
        inflater.inflate(R.layout.layout_community_loading_footer, parent, false)
    )

    override fun onBindViewHolder(holder: Holder, model: CommunityLoadingData) {
        holder.bind(model)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val root: View = itemView.findViewById(R.id.layout_loading_footer_root)
        private val titleRow: LinearLayout = itemView.findViewById(R.id.layout_loading_footer_title_row)
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_loading_footer_title)
        private val cursor: View = itemView.findViewById(R.id.view_loading_footer_cursor)
        private val tvSub: TextView = itemView.findViewById(R.id.tv_loading_footer_sub)
        /**
         * Loaded once per holder and reused on every LOADING bind rather than reloaded each time.
         */
        private val cursorBlink: Animation = AnimationUtils.loadAnimation(
            itemView.context,
            R.anim.community_loading_cursor_blink
        )

        fun bind(model: CommunityLoadingData) {
            // Cleared first because holders are recycled, and a holder last bound as LOADING would
            // otherwise keep blinking. Only the LOADING branch restarts the blink, so under END
            // the cursor is shown but static.
            cursor.clearAnimation()
            when (model.state) {
                CommunityLoadingState.IDLE -> {
                    // Hides the whole footer without touching its children, which is why the other
                    // branches set each child's visibility again.
                    root.isVisible = false
                }

                CommunityLoadingState.LOADING -> {
                    root.isVisible = true
                    titleRow.isVisible = true
                    tvTitle.text = "正在加载更多数据"
                    cursor.isVisible = true
                    cursor.startAnimation(cursorBlink)
                    tvSub.isVisible = true
                    tvSub.text = LOADING_BINARY
                }

                CommunityLoadingState.END -> {
                    root.isVisible = true
                    titleRow.isVisible = true
                    tvTitle.text = ""
                    cursor.isVisible = true
                    tvSub.isVisible = true
                }
            }
        }
    }

    companion object {
        /**
         * Used as the subtitle text only in the LOADING branch.
         */
        private const val LOADING_BINARY = "01001100 01001111 01000001 01000100"
    }
}
