/*
 * Shows a creator's address and self tags on a rank card, either as a static row or as a looping
 * horizontal scroll. setData gathers the tags and hides the whole view when there are none. It
 * measures once per RankModel whether their combined width exceeds the card width and stores the
 * result on the model. Overflowing tags go to a RecyclerView driven by a looping layout manager
 * and a TagAdapter. Fitting tags go into a LinearLayout whose child views are reused between
 * calls, and only one of the two containers is visible at a time.
 */
package com.business.views.marquee

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.business.core.libs.ktx.CLDelegates.viewFinder
import com.velvotec.club.R
import com.velvotec.club.common.views.TagItemView
import com.velvotec.club.subscribe.rank.fragment.adapter.TagAdapter
import com.velvotec.club.subscribe.rank.model.RankModel
import com.common.bis.utils.DipUtils

/**
 * 地址标签、个人标签封装View
 */
class CySuperHMarqueeView : FrameLayout {

    /**
     * 居中布局容器（用于静态标签展示）
     */
    private val centerLayoutView: LinearLayout by viewFinder(R.id.center_layout_view)
    /**
     * Public so callers can reach the scrolling list directly; it is shown only when setData finds
     * that the tags overflow.
     */
    val recyclerView: MarqueeRecyclerView by viewFinder(R.id.tag_recycler_view)

    /**
     * 标签适配器（用于滚动标签）
     */
    private var tagAdapter: TagAdapter? = null
    /**
     * Created on the first scrolling bind and kept, so later calls reuse the same manager and its
     * looping setup.
     */
    private var tagLayoutManager: TagLooperLayoutManager? = null
    /**
     * Chooses centered or start-aligned gravity for the static row; it is read on each setData
     * call, so set it before calling.
     */
    var autoCenter: Boolean = true

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_cy_super_h_view, this)
    }

    /**
     * cardWidth is in pixels and is compared with the summed measured tag widths; it is consulted
     * only the first time a given RankModel is bound.
     */
    fun setData(item: RankModel,cardWidth:Int) {
       centerLayoutView.setGravity(if (autoCenter) Gravity.CENTER else Gravity.START)

        // 收集所有标签
        val tags = mutableListOf<String>()
        // The address comes first, followed by the self tags in list order; null or empty values
        // are skipped.
        item.creator?.address?.takeIf { it.isNotEmpty() }?.let { tags.add(it) }
        item.creator?.selfTagNames?.takeIf { it.isNotEmpty() }?.let { tags.addAll(it) }

        // 如果没有标签，隐藏整个视图
        if (tags.isEmpty()) {
            this.visibility = GONE
            return
        }

        this.visibility = VISIBLE
        // 测量一次是否需要滚动
        if (!item.isMeasured) {
            // The result is cached on the model, so rebinding the same item skips measuring even
            // if cardWidth has changed since.
            item.isNeedScroll = measureNeedScroll(tags, cardWidth)
            item.isMeasured = true
        }
        if (item.isNeedScroll) {
            // 标签超出卡片宽度，使用滚动标签
            setupRecyclerView(tags)
            recyclerView.visibility = VISIBLE
            centerLayoutView.visibility = GONE
        } else {
            // 标签未超出卡片宽度，使用固定布局居中展示
            setupCenterLayout(tags)
            centerLayoutView.visibility = VISIBLE
            recyclerView.visibility = GONE
        }
    }

    /**
     * 测量标签总宽度是否超出限制
     */
    private fun measureNeedScroll(tags: List<String>, cardWidth: Int): Boolean {
        if (tags.isEmpty()) return false
        var totalWidth = 0
        // Matches the 1 dp that createTagView puts before every tag after the first. Example:
        // widths 40, 50 and 60 px at 3 px per dp total 40+50+3+60+3 = 156, which exceeds a 150 px
        // card.
        val margin = DipUtils.dpToPx(1)  // 标签间距
        tags.forEachIndexed { index, tag ->
            // 创建标签视图
            val tagView = createTagView(index)
            // 设置标签文本
            tagView.setTagText(tag)
            // 以不限制的尺寸测量标签
            tagView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // 测量后宽度累加
            totalWidth += tagView.measuredWidth
            // 非首个标签加左边距
            if (index > 0) {
                totalWidth += margin
            }
        }
        // Strictly greater, so tags exactly as wide as the card stay in the static row.
        return totalWidth > cardWidth
    }


    /**
     * 配置滚动标签列表
     */
    private fun setupRecyclerView(tags: List<String>) {
        if (tagLayoutManager == null) {
            tagLayoutManager = TagLooperLayoutManager().apply {
                setLooperEnable(true)
                setScrollVertical(false)
            }
            recyclerView.layoutManager = tagLayoutManager
        }

        if (tagAdapter == null) {
            tagAdapter = TagAdapter()
        }

        // 避免重复设置Adapter
        if (recyclerView.adapter != tagAdapter) {
            recyclerView.adapter = tagAdapter
        }

        // The tag content is refreshed on every call, even when the manager and adapter already
        // exist.
        tagAdapter?.updateTags(tags)
    }

    // 配置居中布局
    private fun setupCenterLayout(tags: List<String>) {
        // 复用现有标签视图，减少view创建销毁
        val existingCount = centerLayoutView.childCount
        // Child i is reused for tag i when it exists and is a TagItemView; otherwise a new view is
        // built and appended to the end of the row.
        tags.forEachIndexed { index, tag ->
            val tagView = if (index < existingCount) {
                // 复用缓存视图
                centerLayoutView.getChildAt(index) as? TagItemView
            } else {
                null
            }?.apply {
                setTagText(tag)
                visibility = VISIBLE
            } ?: run {
                // 创建新视图
                createTagView(index).apply {
                    setTagText(tag)
                    visibility = VISIBLE
                    centerLayoutView.addView(this)
                }
            }
        }
        // 隐藏多余视图
        if (tags.size < existingCount) {
            // Extra children are hidden, not removed, so a later call with more tags can show them
            // again.
            for (i in tags.size until existingCount) {
                centerLayoutView.getChildAt(i)?.visibility = GONE
            }
        }
    }

    /**
     * 创建标签视图（统一生成逻辑）
     */
    private fun createTagView(index: Int): TagItemView {
        // Index 0 gets no start margin, matching the spacing that measureNeedScroll assumes.
        return TagItemView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // 非首个标签添加左边距
                if (index > 0) {
                    marginStart = DipUtils.dpToPx(1)
                }
            }
        }
    }

    /**
     * Forwards the container to the scrolling list only; the static row is unaffected.
     */
    fun setParentView(parentContainer: View) {
        recyclerView.setParentView(parentContainer)
    }


}
