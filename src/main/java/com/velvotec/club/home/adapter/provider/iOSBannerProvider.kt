/*
 * Builds a horizontally paged carousel row for a multitype RecyclerView list. On each bind,
 * iOSBannerProvider fills a ViewPager2 with a nested adapter, pads the pager so the centre page
 * sits mid-screen, and installs an ImageTransformer. The nested adapter binds each
 * CommunityPageDetailItem's title and image into a page view. As the pager scrolls, ViewPager2
 * calls transformPage for every attached page with that page's offset from the current one. The
 * transformer then sets scale, alpha, translation, rotation and visibility according to the
 * TransformerType fixed at construction.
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
import androidx.viewpager2.widget.ViewPager2
import com.business.core.libs.libraries.clui.multitype.ItemViewProvider
import com.velvotec.club.R
import com.velvotec.club.home.model.CommunityPageDetailItem
import com.velvotec.club.home.model.iOSBanner
import com.common.utils.DipUtils
import com.common.utils.GlideUtils
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sin

/**
 * The fragment supplies the Context for the nested adapter and the screen-width lookup;
 * requireContext throws IllegalStateException if the fragment is not attached when a row is bound.
 */
class iOSBannerProvider(private val fragment: Fragment) :
    ItemViewProvider<iOSBanner, iOSBannerProvider.Holder>() {

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewPager: ViewPager2 = itemView.findViewById(R.id.view_pager)

        init {
            // Keeps up to five pages on each side of the current one laid out, so neighbouring
            // cards exist for the transformer to scale and rotate.
            viewPager.offscreenPageLimit = 5
        }
    }

    /**
     * The LayoutInflater passed in is not used; the row is inflated from the parent's context,
     * with attachToRoot false because the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cy_fragment_banner, parent, false)
        return Holder(view)
    }

    /**
     * Page content comes from getTestBannerList, not from model, and a fresh adapter and
     * transformer replace whatever a recycled holder had.
     */
    override fun onBindViewHolder(holder: Holder, model: iOSBanner) {
        // Five copies of the five-item list give 25 pages, so the pager can start in the middle
        // with pages on both sides.
        val bannerList = mutableListOf<CommunityPageDetailItem>()
        bannerList.addAll(getTestBannerList())
        bannerList.addAll(getTestBannerList())
        bannerList.addAll(getTestBannerList())
        bannerList.addAll(getTestBannerList())
        bannerList.addAll(getTestBannerList())
        holder.viewPager.visibility = View.VISIBLE
        val adapter = BannerRecyclerAdapter(fragment.requireContext(), bannerList)
        holder.viewPager.adapter = adapter
        val screenWidth = DipUtils.getScreenWidth(fragment.requireContext())
        // On a 1080 px wide screen, cardWidth is (1080 × 0.18).toInt() = 194, which drives both
        // the padding below and ImageTransformer's spacing.
        val cardWidth = (screenWidth * 0.18f).toInt()
        val sidePadding =
            (screenWidth - cardWidth * 5) / 2 // 两侧留白，使中心卡片居中
        // For 1080 px this is (1080 − 194 × 5) / 2 = 55 px on each side.
        holder.viewPager.setPadding(sidePadding, 0, sidePadding, 0)
        holder.viewPager.setPageTransformer(
            ImageTransformer(
                cardWidth,
                TransformerType.COVER_FLOW
            )
        )
        // Starts at 25 / 2 = 12, the middle page, after the adapter holding those 25 items is set.
        holder.viewPager.setCurrentItem(bannerList.size / 2)
    }

    /**
     * Builds a new list of five CommunityPageDetailItem from fixed constructor arguments on every
     * call.
     */
    private fun getTestBannerList(): List<CommunityPageDetailItem> {
        return listOf(
            CommunityPageDetailItem(
                1,
                "欢迎来到示例项目",
                1,
                "home",
                "这是第一个测试 banner",
                "1",
                "https://cdn.example/static/20251121/4901baa7-0a57-462c-9c4a-226cb9b2d4e1_216_216.jpeg",
                100,
                null,
                "2024-01-01",
                "示例团队",
                null,
                null,
                "https://www.example.com/detail/1"
            ),
            CommunityPageDetailItem(
                2,
                "探索精彩内容",
                2,
                "home",
                "这是第二个测试 banner",
                "1",
                "https://cdn.example/static/20251121/808c26ff-d409-4e30-9aae-8f730cf8ff38_600_800.jpeg",
                200,
                null,
                "2024-01-02",
                "示例团队",
                null,
                null,
                "https://www.example.com/detail/2"
            ),
            CommunityPageDetailItem(
                3,
                "发现更多精彩",
                3,
                "home",
                "这是第三个测试 banner",
                "1",
                "https://cdn.example/static/20251121/3f8fd540-3212-4983-912a-4cf21798b5d2_600_800.jpeg",
                300,
                null,
                "2024-01-03",
                "示例团队",
                null,
                null,
                "https://www.example.com/detail/3"
            ),
            CommunityPageDetailItem(
                4,
                "精彩活动进行中",
                4,
                "home",
                "这是第四个测试 banner",
                "1",
                "https://cdn.example/static/20251121/6ed3b2d8-b9e5-4ca7-936b-27e1479795a6_1284_2253.jpeg",
                400,
                null,
                "2024-01-04",
                "示例团队",
                null,
                null,
                "https://www.example.com/detail/4"
            ),
            CommunityPageDetailItem(
                4,
                "精彩活动进行中",
                4,
                "home",
                "这是第四个测试 banner",
                "1",
                "https://cdn.example/static/20251121/4901baa7-0a57-462c-9c4a-226cb9b2d4e1_216_216.jpeg",
                400,
                null,
                "2024-01-04",
                "示例团队",
                null,
                null,
                "https://www.example.com/detail/4"
            ),
        )
    }

    // 嵌套Adapter类
    private inner class BannerRecyclerAdapter(
        private val context: Context,
        private val bannerList: List<CommunityPageDetailItem>
    ) : RecyclerView.Adapter<BannerRecyclerAdapter.BannerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val view =
                LayoutInflater.from(context).inflate(R.layout.row_main_bannner_vp, parent, false)
            return BannerViewHolder(view)
        }

        override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
            // Positions at or past the list size leave the holder unbound; getItemCount reports
            // exactly bannerList.size.
            if (position < bannerList.size) {
                holder.bind(bannerList[position])
            }
        }

        override fun getItemCount(): Int {
            return bannerList.size
        }

        inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val imageView: ImageView = itemView.findViewById(R.id.row_img)
            private val titleView: TextView = itemView.findViewById(R.id.tv_title)

            /**
             * An empty or null title sets the title view to GONE so it takes no space; a non-empty
             * one sets it VISIBLE again, which matters because holders are reused across pages.
             */
            fun bind(bannerItem: CommunityPageDetailItem) {
                // 显示标题
                if (!TextUtils.isEmpty(bannerItem.title)) {
                    titleView.visibility = View.VISIBLE
                    titleView.text = bannerItem.title
                } else {
                    titleView.visibility = View.GONE
                }
                // 加载图片
                val image = bannerItem.image
                if (!TextUtils.isEmpty(image)) {
                    // Only a non-empty image string is passed to GlideUtils together with the
                    // adapter's context and target view.
                    GlideUtils.loadImageView(context, image, imageView)
                }
            }
        }
    }

    // Banner的多种切换效果
    class ImageTransformer(
        private val cardWidth: Int,
        private val type: TransformerType = TransformerType.OVERLAP
    ) : ViewPager2.PageTransformer {

        /**
         * Set once in init: 0.85 for ZOOM_OUT, 0.5 for DEPTH and 0.65 otherwise; it bounds scaling
         * and feeds itemSpacing.
         */
        private val minimumScale: Float
        /**
         * Opacity floor used by OVERLAP, LINEAR and ZOOM_OUT; DEPTH and COVER_FLOW compute alpha
         * without it.
         */
        private val minimumAlpha: Float = 0.6f
        /**
         * Recomputed on each access. With cardWidth 194: OVERLAP gives −194 × 0.65 × 0.6 = −75.66,
         * LINEAR −25.22, COVER_FLOW −116.4, and DEPTH or ZOOM_OUT 194.
         */
        private val itemSpacing: Float
            get() = when (type) {
                TransformerType.OVERLAP -> -cardWidth * minimumScale * 0.6f
                TransformerType.LINEAR -> -cardWidth * minimumScale * 0.2f
                TransformerType.COVER_FLOW -> -cardWidth * 0.6f
                else -> cardWidth.toFloat()
            }

        init {
            minimumScale = when (type) {
                TransformerType.ZOOM_OUT -> 0.85f
                TransformerType.DEPTH -> 0.5f
                else -> 0.65f
            }
        }

        /**
         * position is the page's offset from the current page in page widths: 0 for the centred
         * page, −1 and 1 for its immediate neighbours.
         */
        override fun transformPage(view: View, position: Float) {
            when (type) {
                TransformerType.OVERLAP, TransformerType.LINEAR -> applyOverlapTransform(
                    view,
                    position
                )

                TransformerType.DEPTH -> applyDepthTransform(view, position)
                TransformerType.ZOOM_OUT -> applyZoomOutTransform(view, position)
                TransformerType.COVER_FLOW -> applyCoverFlowTransform(view, position)
            }
        }

        /**
         * 应用重叠变换
         */
        private fun applyOverlapTransform(view: View, position: Float) {
            // 计算缩放比例 - 中心卡片最大，两边卡片明显缩小
            val scale = max(1f - (1f - minimumScale) * abs(position), minimumScale)

            // 应用缩放
            view.scaleX = scale
            view.scaleY = scale

            // 透明度渐变 - 中心卡片完全不透明，两边卡片明显透明
            val alpha = minimumAlpha + (1 - minimumAlpha) * (1 - abs(position))
            // Alpha has no floor: position 1 gives 0.6 and position 2 gives 0.6 + 0.4 × (−1) =
            // 0.2. Scale, by contrast, stops at 0.65 for any |position| ≥ 1.
            view.alpha = alpha

            // Z轴位置 - 让中心卡片在最上层
            val zIndex = (1 - abs(position)) * 10f
            // Pages beyond one slot get a negative translationZ (position 2 gives −10), so nearer
            // pages draw over them.
            view.translationZ = zIndex

            // 水平位置调整 - 让卡片重叠起来形成"盒子"效果
            val xOffset = -itemSpacing * position
            // With OVERLAP's itemSpacing of −75.66, a page at position 1 shifts by +75.66 px and
            // one at −1 shifts by −75.66 px.
            view.translationX = xOffset

            // 隐藏太远的卡片
            view.visibility = if (abs(position) > 3f) View.GONE else View.VISIBLE
        }

        /**
         * 应用深度变换
         */
        private fun applyDepthTransform(view: View, position: Float) {
            // Pages left of centre keep full size and opacity with translationZ 1, while a page on
            // the right fades, shrinks and slides left at translationZ 0.
            when {
                position < -1 -> {
                    view.alpha = 0f
                    view.translationZ = 0f
                }

                position <= 0 -> {
                    view.alpha = 1f
                    view.translationX = 0f
                    view.scaleX = 1f
                    view.scaleY = 1f
                    view.translationZ = 1f
                }

                position < 1 -> {
                    view.alpha = 1 - position
                    // Here itemSpacing equals cardWidth, so position 0.5 with cardWidth 194 gives
                    // translationX −97, alpha 0.5 and scale 0.5 + 0.5 × 0.5 = 0.75.
                    view.translationX = itemSpacing * -position

                    val scale = minimumScale + (1 - minimumScale) * (1 - abs(position))
                    view.scaleX = scale
                    view.scaleY = scale

                    view.translationZ = 0f
                }

                else -> {
                    view.alpha = 0f
                    view.translationZ = 0f
                }
            }
            // Every page ends VISIBLE in this mode, including the fully transparent ones beyond
            // ±1.
            view.visibility = View.VISIBLE
        }

        /**
         * 应用缩放变换
         */
        private fun applyZoomOutTransform(view: View, position: Float) {
            when {
                position < -1 -> {
                    view.alpha = 0f
                }

                position <= 1 -> {
                    // 计算缩放比例 - 中心卡片大，两边卡片缩小
                    val scaleFactor = max(minimumScale, 1 - abs(position))
                    view.scaleX = scaleFactor
                    view.scaleY = scaleFactor

                    // 垂直居中调整
                    val vertMargin = view.height * (1 - scaleFactor) / 2
                    // At scale 0.85 with cardWidth 194, horzMargin is 194 × 0.15 / 2 = 14.55 and
                    // vertMargin is 0.075 × page height. The branch below mirrors the shift for
                    // left and right pages.
                    val horzMargin = itemSpacing * (1 - scaleFactor) / 2

                    // 应用水平偏移
                    view.translationX = if (position < 0) {
                        horzMargin - vertMargin * 2
                    } else {
                        -horzMargin + vertMargin * 2
                    }

                    // 根据缩放比例计算透明度
                    view.alpha = if (1 - minimumScale > 0) {
                        // Maps scale linearly onto alpha, so scale 1 gives 1 and scale 0.85 gives
                        // 0.6; the test above avoids dividing by zero when minimumScale is 1.
                        minimumAlpha + (scaleFactor - minimumScale) / (1 - minimumScale) * (1 - minimumAlpha)
                    } else {
                        minimumAlpha
                    }
                }

                else -> {
                    view.alpha = 0f
                }
            }
            view.visibility = View.VISIBLE
        }

        /**
         * 应用封面流效果
         */
        private fun applyCoverFlowTransform(view: View, position: Float) {
            // The two clamps together equal a single clamp to [−1, 1], so rotation and depth stop
            // changing past one slot while distance below still uses the raw position.
            val normalizedPosition = position.coerceIn(-2f, 2f)
            // The angle is computed in radians and converted to degrees for rotationY: clamped 1
            // gives sin(π/2) × π/4 × 1.5 ≈ 1.178 rad, or 67.5°, and 0.5 gives about 47.7°.
            val clampedPosition = normalizedPosition.coerceIn(-1f, 1f)

            // 3D旋转角度
            val rotation = sin(clampedPosition * PI.toFloat() * 0.5f) * PI.toFloat() * 0.25f * 1.5f
            // Z轴位移，让中心卡片在前
            val zOffset = -itemSpacing * 0.5f * abs(clampedPosition)

            // 应用3D效果
            view.rotationY = rotation * 180f / PI.toFloat()
            // With cardWidth 194, zOffset reaches +58.2 at |clamped| 1 while elevation drops to 0,
            // so a side page's total z is 58.2 against 100 for the centre page, which therefore
            // draws in front.
            view.translationZ = zOffset
            view.elevation = 100f - abs(clampedPosition) * 100f

            // 动态缩放和透明度 - 中心卡片最大且完全不透明，两边卡片逐渐缩小变透明
            val distance = abs(position)
            when {
                distance <= 0.5f -> {
                    // 中心卡片
                    view.alpha = 1.0f
                    view.scaleX = 1.0f
                    view.scaleY = 1.0f
                }

                // progress runs from 0 to 1 across this band: distance 1.0 gives alpha 0.9 and
                // scale 0.95, and 1.5 gives 0.8 and 0.9, exactly where the next band begins.
                distance <= 1.5f -> {
                    // 近边卡片
                    val progress = (distance - 0.5f) / 1.0f
                    view.alpha = 1.0f - 0.2f * progress
                    val scale = 1.0f - progress * 0.1f
                    view.scaleX = scale
                    view.scaleY = scale
                }

                // At distance 2.0, progress reaches 1, giving alpha 0.5 and scale 0.75.
                distance <= 2.0f -> {
                    // 远边卡片
                    val progress = (distance - 1.5f) / 0.5f
                    view.alpha = 0.8f - 0.3f * progress
                    val scale = 0.9f - progress * 0.15f
                    view.scaleX = scale
                    view.scaleY = scale
                }

                else -> {
                    view.alpha = 0f
                    // Returning here skips the final VISIBLE assignment, so pages more than two
                    // slots away stay GONE until they scroll back within range.
                    view.visibility = View.GONE
                    return
                }
            }

            // 显示状态
            view.visibility = View.VISIBLE
        }

    }

    /**
     * ImageTransformer picks its helper, minimumScale and itemSpacing from this value; OVERLAP and
     * LINEAR share one helper and differ only in spacing.
     */
    enum class TransformerType {
        OVERLAP,    // 重叠堆叠效果
        LINEAR,    // 平铺效果
        DEPTH,      // 深度效果
        ZOOM_OUT,   // 缩放效果
        COVER_FLOW  // 封面流效果
    }
}
