/*
 * Supplies the view for an iOSBanner entry in a multitype list. onCreateViewHolder inflates the
 * cover banner row into a plain Holder, and onBindViewHolder gathers CommunityPageDetailItem
 * entries from getTestBannerList. The private inner CoverFlowAdapter renders such a list inside a
 * cover-flow widget: it creates each page at a height of 60% of the screen width, and its view
 * holder fills in a title and an image, hiding either one when its text is empty. The adapter
 * reads bannerList by index, so its page count and its binding both follow the list given at
 * construction.
 */
package com.velvotec.club.home.adapter.provider

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.business.core.libs.libraries.clui.multitype.ItemViewProvider
import com.velvotec.club.R
import com.velvotec.club.common.widget.ACoverFlowAdapter
import com.velvotec.club.home.model.CommunityPageDetailItem
import com.velvotec.club.home.model.iOSBanner
import com.common.utils.GlideUtils

/**
 * Bound to iOSBanner models; the holder type is the empty Holder declared at the bottom, so the
 * banner's views are reached through the inflated layout rather than through holder fields.
 */
class CoverFlowProvider(private val fragment: Fragment) : ItemViewProvider<iOSBanner, CoverFlowProvider.Holder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        // Inflates from the parent's context instead of using the supplied inflater; attachToRoot
        // is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cy_fragment_cover_banner, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, model: iOSBanner) {
        // Each of the five getTestBannerList calls below appends five entries, so the list ends
        // with 25 items in five repeating groups.
        val bannerList = ArrayList<CommunityPageDetailItem>()
        bannerList.addAll(getTestBannerList())
        bannerList.addAll(getTestBannerList())
        bannerList.addAll(getTestBannerList())
        bannerList.addAll(getTestBannerList())
        bannerList.addAll(getTestBannerList())
    }

    /**
     * Returns a new list of five fixed items on each call; the fourth and fifth share actionId 4,
     * title and resId 400 and differ only in image, so code keyed on actionId or resId sees them
     * as duplicates.
     */
    private fun getTestBannerList(): List<CommunityPageDetailItem> {
        return listOf(
            CommunityPageDetailItem(
                actionId = 1,
                actionName = "欢迎来到示例项目",
                action = 1,
                actionType = "home",
                title = "这是第一个测试 banner",
                type = "1",
                image = "https://cdn.example/static/20251121/4901baa7-0a57-462c-9c4a-226cb9b2d4e1_216_216.jpeg",
                resId = 100,
                pic = null,
                actionTime = "2024-01-01",
                desc = "示例团队",
                label = null,
                author = null,
                linkUrl = "https://www.example.com/detail/1"
            ),
            CommunityPageDetailItem(
                actionId = 2,
                actionName = "探索精彩内容",
                action = 2,
                actionType = "home",
                title = "这是第二个测试 banner",
                type = "1",
                image = "https://cdn.example/static/20251121/808c26ff-d409-4e30-9aae-8f730cf8ff38_600_800.jpeg",
                resId = 200,
                pic = null,
                actionTime = "2024-01-02",
                desc = "示例团队",
                label = null,
                author = null,
                linkUrl = "https://www.example.com/detail/2"
            ),
            CommunityPageDetailItem(
                actionId = 3,
                actionName = "发现更多精彩",
                action = 3,
                actionType = "home",
                title = "这是第三个测试 banner",
                type = "1",
                image = "https://cdn.example/static/20251121/3f8fd540-3212-4983-912a-4cf21798b5d2_600_800.jpeg",
                resId = 300,
                pic = null,
                actionTime = "2024-01-03",
                desc = "示例团队",
                label = null,
                author = null,  
                linkUrl = "https://www.example.com/detail/3"),
            CommunityPageDetailItem(
                actionId = 4,
                actionName = "精彩活动进行中",
                action = 4,
                actionType = "home",
                title = "这是第四个测试 banner",
                type = "1",
                image = "https://cdn.example/static/20251121/6ed3b2d8-b9e5-4ca7-936b-27e1479795a6_1284_2253.jpeg",
                resId = 400,
                pic = null,
                actionTime = "2024-01-04",
                desc = "示例团队",
                label = null,
                author = null,
                linkUrl = "https://www.example.com/detail/4"
                ),
            CommunityPageDetailItem(
                actionId = 4,
                actionName = "精彩活动进行中",
                action = 4,
                actionType = "home",
                title = "这是第四个测试 banner",
                type = "1",
                image = "https://cdn.example/static/20251121/4901baa7-0a57-462c-9c4a-226cb9b2d4e1_216_216.jpeg",
                resId = 400,
                pic = null,
                actionTime = "2024-01-04",
                desc = "示例团队",
                label = null,
                author = null,
                linkUrl = "https://www.example.com/detail/4"
                )
        )
    }

    /**
     * Takes the context used for inflation and image loading plus the list to show; getCount
     * reports the list size as the number of pages.
     */
    private inner class CoverFlowAdapter(
        private val context: Context,
        private val bannerList: List<CommunityPageDetailItem>
    ) : ACoverFlowAdapter<CoverFlowAdapter.CoverFlowViewHolder>() {

        override fun getCount(): Int {
            return bannerList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): CoverFlowViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.row_main_bannner_vp, parent, false)
            
            // item高度为屏幕宽度的60%
            val screenWidth = parent.context.resources.displayMetrics.widthPixels
            // Example: a 1080 px wide screen gives 1080 * 0.6 = 648 px, and toInt drops any
            // fraction.
            val maxHeight = (screenWidth * 0.6f).toInt()
            // If the inflated root already has layout params, only their height is replaced, which
            // keeps the width and the params' type; otherwise new params fill the parent's width.
            view.layoutParams = view.layoutParams?.apply {
                height = maxHeight
            } ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                maxHeight
            )
            
            return CoverFlowViewHolder(view)
        }

        override fun onBindViewHolder(vh: CoverFlowViewHolder, position: Int) {
            // Guards against a position past the end of the list; such a call leaves the holder
            // showing whatever it showed before.
            if (position < bannerList.size) {
                vh.bind(bannerList[position])
            }
        }

        /**
         * Looks up both child views once at construction, so bind only sets content; the row
         * layout must contain both row_img and tv_title.
         */
        inner class CoverFlowViewHolder(itemView: View) : ACoverFlowAdapter.ViewHolder(itemView) {
            private val imageView: ImageView = itemView.findViewById(R.id.row_img)
            private val titleView: TextView = itemView.findViewById(R.id.tv_title)

            fun bind(bannerItem: CommunityPageDetailItem) {
                // 设置标题
                if (!TextUtils.isEmpty(bannerItem.title)) {
                    titleView.visibility = View.VISIBLE
                    titleView.text = bannerItem.title
                } else {
                    titleView.visibility = View.GONE
                }

                // 设置图片
                val imageUrl = bannerItem.image
                // Both branches set visibility because holders are reused; without the VISIBLE
                // branch, an image hidden for one item would stay hidden for the next item bound
                // to the same holder.
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageView.visibility = View.VISIBLE
                    GlideUtils.loadImageView(context, imageUrl, imageView)
                } else {
                    imageView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Holds no view references; it only satisfies the RecyclerView holder type required by the
     * outer provider.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
