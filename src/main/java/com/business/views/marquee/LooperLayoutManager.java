/*
 * Lays out a RecyclerView's items in a single row or column and, when looping is enabled, wraps
 * scrolling so the first item follows the last and the last precedes the first. onLayoutChildren
 * measures items along the scroll axis, caching per-position widths and heights plus their total,
 * centers a horizontal row that fits the viewport, and places views only until the viewport is
 * filled. Each scroll call then adds at most one new view at the leading edge, shifts all
 * children, and recycles views that have left the screen. canScrollHorizontally shares the cached
 * width and item count with onLayoutChildren, and every adapter change notification clears all
 * caches so the next layout remeasures.
 */
package com.business.views.marquee;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.AppDefine;

/**
 * 用来循环滑动的LayoutManager
 */
public class LooperLayoutManager extends BaseLoopManager {
    /**
     * When true, scrolling wraps from the last item back to position 0 and from position 0 to the
     * last item; the default follows AppDefine.isDebugMode, and setLooperEnable overrides it.
     */
    private boolean looperEnable = AppDefine.isDebugMode;
    private static final String TAG = "LooperLayoutManager";
    /**
     * Gates only the per-removal logs in the two recycle methods; the timing logs use
     * DEBUG_PERFORMANCE instead.
     */
    private static final boolean DEBUG = AppDefine.isDebugMode;
    
    // 性能调试开关，可以单独控制，避免影响功能调试
    private static final boolean DEBUG_PERFORMANCE = AppDefine.isDebugMode;

    // 日志采样计数器（每100次调用检查一次，减少日志开销）
    private static final int CAN_SCROLL_LOG_INTERVAL = 100;
    /**
     * fillHorizontal runs on every scroll step, so its timing is sampled once per 50 calls and
     * logged only above 500 μs.
     */
    private static final int FILL_HORIZONTAL_LOG_INTERVAL = 50;
    /**
     * Counters are per instance and reset to zero on reaching their interval, so a sample is taken
     * on the 100th, 200th and later calls.
     */
    private int canScrollLogCounter = 0;
    private int fillHorizontalLogCounter = 0;

    /**
     * Selects the single axis: canScrollVertically returns this flag and canScrollHorizontally
     * returns false when it is set, so only one scroll method ever moves children.
     */
    private boolean scrollVertical = false;
    
    // 优化缓存：记录所有item的总长度，避免重复计算
    // 当 itemCount 发生变化时（由适配器通知），需要重新计算总长度
    // 这样可以避免在每次滚动时遍历所有item（可能数千个）来重新计算
    private int cachedTotalLength = -1; // >=0 表示缓存有效
    private boolean cachedIsCenterLayout = false; // 缓存是否需要居中布局
    /**
     * Null forces recomputation on the next canScrollHorizontally; onLayoutChildren sets it back
     * to null after every full layout because child positions change.
     */
    private Boolean cachedCanScroll = null; // 缓存canScrollHorizontally()的结果，null表示未缓存
    /**
     * Written by both canScrollHorizontally and onLayoutChildren; a mismatch with getWidth() or
     * getItemCount() invalidates cachedCanScroll in the first and forces a recount of the total
     * length in the second.
     */
    private int cachedRecyclerViewWidth = -1; // 缓存RecyclerView宽度，用于canScrollHorizontally()
    private int cachedItemCount = -1; // 缓存itemCount，用于canScrollHorizontally()

    /**
     * Takes effect on the next fill call; no cache is cleared and no layout is requested here.
     */
    public void setLooperEnable(boolean looperEnable) {
        this.looperEnable = looperEnable;
    }

    /**
     * True lays items out as a column scrolled vertically; false as a row scrolled horizontally.
     */
    public LooperLayoutManager(boolean scrollVertical) {
        this.scrollVertical = scrollVertical;
    }
    
    public LooperLayoutManager() {
        this.scrollVertical = false;
    }

    /**
     * No layout is requested here, so the new axis appears only after the next onLayoutChildren.
     */
    public void setScrollVertical(boolean scrollVertical) {
        this.scrollVertical = scrollVertical;
        // 切换方向时清除缓存
        clearCache();
    }
    
    /**
     * 清除位置和尺寸缓存
     * 当方向切换或itemCount发生变化时应该调用此方法
     */
    public void clearCache() {
        // Setting the total back to -1 makes onLayoutChildren recompute it, and emptying the size
        // arrays makes every item be measured again.
        cachedTotalLength = -1;
        cachedIsCenterLayout = false;
        cachedCanScroll = null;
        cachedRecyclerViewWidth = -1;
        cachedItemCount = -1;
        cachedItemWidths.clear();
        cachedItemHeights.clear();
    }
    
    // 优化缓存：记录每个item的宽度，避免重复测量
    // 使用 SparseIntArray 替代 SparseArray<Integer> 以避免自动装箱开销（对于成千上万个item）
    private SparseIntArray cachedItemWidths = new SparseIntArray();
    /**
     * Both arrays are keyed by adapter position, so they hold only while the adapter is unchanged;
     * every onItems callback below clears them.
     */
    private SparseIntArray cachedItemHeights = new SparseIntArray();
    
    /**
     * 获取或测量item的宽度/高度（带缓存）
     */
    private int getCachedItemSize(int position, RecyclerView.Recycler recycler, boolean isHorizontal) {
        // Fills only the cache for the requested axis, so a position measured here for width still
        // lacks a height and is measured again in the onLayoutChildren placement loop, which then
        // stores both.
        SparseIntArray cache = isHorizontal ? cachedItemWidths : cachedItemHeights;
        
        // 检查缓存（SparseIntArray.get() 对于不存在的key返回0，需要用-1作为默认值判断）
        int cachedSize = cache.get(position, -1);
        if (cachedSize >= 0) {
            return cachedSize;
        }
        
        // 缓存未命中，需要测量
        View child = recycler.getViewForPosition(position);
        measureChildWithMargins(child, 0, 0);
        
        // The decorated size includes item decoration insets, matching the sizes later passed to
        // layoutDecorated.
        int size = isHorizontal ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
        cache.put(position, size);
        
        return size;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children wrap their content on both axes, so each item's measured size is its own rather
        // than the RecyclerView's.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 能否水平滑动
     * 当view的数量为0的时候，不可以滑动，因为没有任何意义
     * 当所有view的宽度和小于RecyclerView的宽度的时候，不可以滑动。
     * 否则，始终可以滑动
     * 优化：缓存计算结果，避免重复计算
     *
     * @return true or false
     */
    @Override
    public boolean canScrollHorizontally() {
        // startTime stays 0 unless DEBUG_PERFORMANCE is on, and the logger only reads it in that
        // mode.
        long startTime = 0;
        if (DEBUG_PERFORMANCE) {
            startTime = System.nanoTime();
        }
        
        // Vertical mode, an empty adapter and an unmeasured RecyclerView return before any cache
        // is touched, so these cases never store a result.
        if (scrollVertical || getItemCount() <= 0 || getWidth() <= 0) {
            logCanScrollHorizontally(startTime, false);
            return false;
        }
        
        // 检查缓存有效性：如果RecyclerView宽度或itemCount发生变化，需要重新计算
        int currentWidth = getWidth();
        int currentItemCount = getItemCount();
        // Validity is keyed only on width and item count; onLayoutChildren covers other changes by
        // resetting cachedCanScroll after each layout.
        boolean cacheValid = (cachedRecyclerViewWidth == currentWidth && cachedItemCount == currentItemCount);
        
        if (!cacheValid) {
            // 缓存失效，需要重新计算
            cachedCanScroll = null;
            // Once these fields are updated here, onLayoutChildren no longer sees a width or count
            // change and recounts the total only if cachedTotalLength is still negative.
            cachedRecyclerViewWidth = currentWidth;
            cachedItemCount = currentItemCount;
        }
        
        // 优化：如果已经缓存了结果，直接返回
        if (cachedCanScroll != null) {
            boolean result = cachedCanScroll;
            logCanScrollHorizontally(startTime, result);
            return result;
        }
        
        // 优化：如果已缓存总长度，直接使用，避免遍历子View
        if (cachedTotalLength > 0) {
            boolean result;
            // Example: width 1080 with three items of 300 centered at 90 to 990 gives first left
            // 90 ≥ 0 and last right 990 ≤ 1080, so the result is false. With ten items totalling
            // 2000 and six attached, the else branch gives true because there are fewer children
            // than items.
            if (getChildCount() == getItemCount() && getChildCount() > 0) {
                // 所有item都布局了，检查可滑动距离
                View firstVisibleView = getChildAt(0);
                View lastVisibleView = getChildAt(getChildCount() - 1);
                if (firstVisibleView != null && lastVisibleView != null) {
                    // If every child is attached but one sits partly off-screen after scrolling,
                    // the result falls back to comparing the cached total with the width.
                    if (firstVisibleView.getLeft() >= 0 && lastVisibleView.getRight() <= getWidth()) {
                        // 所有item都显示在屏幕内（没有排列不下的情况），不能滑动
                        result = false;
                    } else if (cachedTotalLength <= getWidth()) {
                        // 总长度小于等于屏幕宽度，不能滑动
                        result = false;
                    } else {
                        // 总长度大于屏幕宽度，可以滑动
                        result = true;
                    }
                } else {
                    // 使用缓存总长度判断
                    result = cachedTotalLength > getWidth();
                }
            } else {
                // 总长度大于屏幕宽度，或者还有item没显示，可以滑动
                result = cachedTotalLength > getWidth() || getChildCount() < getItemCount();
            }
            cachedCanScroll = result;
            logCanScrollHorizontally(startTime, result);
            return result;
        }
        
        // 优化：避免每次调用时遍历所有view计算总长度（可能成千上万个），应该使用缓存或快速判断
        // 如果还没有布局子View，暂时返回true（避免触发不必要的计算）
        if (getChildCount() <= 0) {
            // The item count is already known to be positive, so this stores true until
            // onLayoutChildren clears cachedCanScroll.
            boolean result = getItemCount() > 0;
            cachedCanScroll = result;
            logCanScrollHorizontally(startTime, result);
            return result;
        }
        
        // 缓存未命中，需要计算（这种情况应该很少，因为onLayoutChildren会先设置缓存）
        int itemTotalLength = 0;
        
        // 获取所有view的总宽度（避免函数调用开销）
        int childCount = getChildCount();
        // Only attached children are summed, so while the list is partly laid out the total is a
        // lower bound, and the child-count versus item-count comparison decides the result.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                itemTotalLength += getDecoratedMeasuredWidth(child);
            }
        }
        
        boolean result;
        if (getChildCount() == getItemCount()) {
            // 所有item都布局了，检查可滑动距离
            View firstVisibleView = getChildAt(0);
            View lastVisibleView = getChildAt(getChildCount() - 1);
            if (firstVisibleView != null && lastVisibleView != null) {
                if (firstVisibleView.getLeft() >= 0 && lastVisibleView.getRight() <= getWidth()) {
                    // 所有item都显示在屏幕内（没有排列不下的情况），不能滑动
                    result = false;
                } else if (itemTotalLength <= getWidth()) {
                    // 总长度小于等于屏幕宽度，不能滑动
                    result = false;
                } else {
                    // 总长度大于屏幕宽度，可以滑动
                    result = true;
                }
            } else {
                // 使用总长度判断
                result = itemTotalLength > getWidth();
            }
        } else {
            // 总长度大于屏幕宽度，或者还有item没显示，可以滑动
            result = itemTotalLength > getWidth() || getChildCount() < getItemCount();
        }
        
        // 缓存结果
        cachedCanScroll = result;
        
        logCanScrollHorizontally(startTime, result);
        return result;
    }

    /**
     * 采样输出canScrollHorizontally的耗时：每100次调用检查一次，超过500μs才记录
     */
    private void logCanScrollHorizontally(long startTime, boolean result) {
        // Timing is taken on every call but logged only on every 100th call and only above 500 μs;
        // without DEBUG_PERFORMANCE the body never runs.
        if (DEBUG_PERFORMANCE && ++canScrollLogCounter >= CAN_SCROLL_LOG_INTERVAL) {
            canScrollLogCounter = 0; // 重置计数器
            long duration = (System.nanoTime() - startTime) / 1000; // 转换为微秒
            if (duration > 500) {
                Log.d(TAG, "canScrollHorizontally " + (cachedCanScroll != null ? "(cached)" : "(calculated)") +
                    ": " + duration + " \u03bcs, result=" + result);
            }
        }
    }

    /**
     * 能否垂直滑动
     * 仅在垂直滑动模式下可以滑动
     *
     * @return true or false
     */
    @Override
    public boolean canScrollVertically() {
        // The two scroll flags are mutually exclusive, so RecyclerView scrolls this layout on one
        // axis only.
        return scrollVertical;
    }

    /**
     * 布局子View
     * 每次进入的时候，可视范围内，必须已经加载好了所有的view
     * 优化：缓存位置和尺寸，避免重复测量和计算
     *
     * @param recycler 复用view的保存处
     * @param state    RV的状态
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        long startTime = 0;
        if (DEBUG_PERFORMANCE) {
            startTime = System.nanoTime();
        }
        
        // 数据源为空，清除缓存
        if (getItemCount() <= 0) {
            // Dropping the caches means a later non-empty adapter starts from a full measure.
            clearCache();
            if (DEBUG_PERFORMANCE) {
                long endTime = System.nanoTime();
                long duration = (endTime - startTime) / 1000000; // 转换为毫秒
                android.util.Log.d(TAG, "onLayoutChildren: " + duration + " ms, itemCount=0 (early return)");
            }
            return;
        }
        
        // A pre-layout pass returns without placing views, so only the real layout pass arranges
        // children.
        if (state.isPreLayout()) {
            if (DEBUG_PERFORMANCE) {
                long endTime = System.nanoTime();
                long duration = (endTime - startTime) / 1000000; // 转换为毫秒
                android.util.Log.d(TAG, "onLayoutChildren: " + duration + " ms, isPreLayout=true (early return)");
            }
            return;
        }
        
        // All current children are moved to scrap so the loop below can re-add positions from 0;
        // getViewForPosition reuses the scrapped views.
        detachAndScrapAttachedViews(recycler);
        
        // 检查缓存是否有效（RecyclerView宽度和itemCount未变化）
        int currentRecyclerViewWidth = getWidth();
        int currentItemCount = getItemCount();
        // A recount is needed on first layout, after clearCache, or when the width or item count
        // differs from the last recorded values.
        boolean needRecalculate = (cachedTotalLength < 0 || 
            cachedRecyclerViewWidth != currentRecyclerViewWidth || 
            cachedItemCount != currentItemCount);
        
        if (needRecalculate) {
            // 重新计算总长度
            boolean allCached = true;
            // Stops at the first missing width; if none is missing, the total is taken straight
            // from the cache without measuring.
            for (int i = 0; i < getItemCount(); i++) {
                if (cachedItemWidths.get(i, -1) < 0) { // 检查缓存是否存在（使用-1作为不存在的标记）
                    allCached = false;
                    break;
                }
            }
            
            if (allCached) {
                // 都缓存了，直接从缓存计算总长度
                cachedTotalLength = 0;
                for (int i = 0; i < getItemCount(); i++) {
                    cachedTotalLength += cachedItemWidths.get(i);
                }
            } else {
                // 部分未缓存，需要测量并缓存
                cachedTotalLength = 0;
                // Measures along the scroll axis, widths when horizontal and heights when
                // vertical; positions already cached for that axis cost nothing.
                for (int i = 0; i < getItemCount(); i++) {
                    int size = getCachedItemSize(i, recycler, !scrollVertical);
                    cachedTotalLength += size;
                }
            }
            // Recording width and count ties the total to them; canScrollHorizontally checks the
            // same two fields.
            cachedRecyclerViewWidth = currentRecyclerViewWidth;
            cachedItemCount = currentItemCount;
            
        }
        
        // 判断是否需要居中布局
        boolean needCenterLayout = false;
        int offset = 0;
        // Centering applies only to horizontal mode with a known positive total. Example: width
        // 1080 and total 600 give offset (1080 − 600) / 2 = 240, so the row spans 240 to 840.
        if (!scrollVertical && cachedTotalLength > 0 && currentRecyclerViewWidth > 0) {
            if (cachedTotalLength <= currentRecyclerViewWidth) {
                // 如果总宽度小于等于屏幕宽度，居中布局
                needCenterLayout = true;
                offset = (currentRecyclerViewWidth - cachedTotalLength) / 2;
            } else {
                needCenterLayout = false;
            }
            cachedIsCenterLayout = needCenterLayout;
        }

        // Places items from position 0 along the axis. Without centering it stops after the first
        // view whose far edge passes the viewport, leaving later items to the fill methods during
        // scrolling; when centering, every item is placed because they all fit.
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            // 把view加入到RV中
            addView(view);
            
            // 检查是否可以使用缓存的位置和尺寸
            int viewWidth = cachedItemWidths.get(i, -1);
            int viewHeight = cachedItemHeights.get(i, -1);
            // Both dimensions must be cached to skip the measuring branch; a position with only
            // one axis cached is measured there and gets both entries.
            boolean canUseCache = (viewWidth >= 0 && viewHeight >= 0);
            
            // 优化：如果 item 尺寸固定且已缓存，可以避免重复测量
            // 但为了安全起见，我们仍然检查 View 是否已经有正确的测量值
            if (canUseCache) {
                // 检查 View 是否已经有正确的测量值
                // 如果 View 的测量宽度/高度与缓存一致，可以跳过测量
                boolean viewAlreadyMeasured = (view.getMeasuredWidth() == viewWidth && 
                                                view.getMeasuredHeight() == viewHeight);
                
                // 如果 View 的测量值与缓存不一致，需要重新测量
                // 注意：RecyclerView 回收的 View 可能保持之前的测量状态
                if (!viewAlreadyMeasured || view.isLayoutRequested()) {
                    // Reached when the measured size differs from the cache or the view has
                    // requested layout; placement below still uses the cached width and height.
                    measureChildWithMargins(view, 0, 0);
                }
                // 如果 View 已经有正确的测量值，跳过测量
            } else {
                // 没有缓存的尺寸，需要测量
                measureChildWithMargins(view, 0, 0);
                viewWidth = getDecoratedMeasuredWidth(view);
                viewHeight = getDecoratedMeasuredHeight(view);
                // 缓存尺寸
                cachedItemWidths.put(i, viewWidth);
                cachedItemHeights.put(i, viewHeight);
            }

            // 垂直滑动
            if (scrollVertical) {
                // 垂直滑动时，为了填满可视范围，尺寸等于itemView实际宽度和高度
                layoutDecorated(view, 0, offset, viewWidth, offset + viewHeight);
                // offset is the running far edge, so each view starts where the previous one
                // ended; in vertical mode it starts at 0 because centering is horizontal only.
                offset += viewHeight;
                if (!needCenterLayout && offset > getHeight()) {
                    break;
                }
            }
            
            // 水平滑动
            if (!scrollVertical) {
                // 水平滑动时，为了填满可视范围，尺寸等于itemView实际宽度和高度
                layoutDecorated(view, offset, 0, offset + viewWidth, viewHeight);
                // Example: width 1080 and items 400 wide give offsets 400, 800 and 1200; after the
                // third view 1200 > 1080, so positions 0 to 2 are attached.
                offset += viewWidth;
                if (!needCenterLayout && offset > getWidth()) {
                    break;
                }
            }
        }
        
        
        // 清除 canScrollHorizontally 的缓存，因为位置可能已经改变
        cachedCanScroll = null;
        
        // Layout time is logged on every call and in milliseconds, unlike the sampled microsecond
        // logs of the scroll paths.
        if (DEBUG_PERFORMANCE) {
            long endTime = System.nanoTime();
            long duration = (endTime - startTime) / 1000000; // 转换为毫秒
            android.util.Log.d(TAG, "onLayoutChildren: " + duration + " ms, itemCount=" + getItemCount() + 
                ", needRecalculate=" + needRecalculate + ", needCenterLayout=" + needCenterLayout);
        }
    }


    /**
     * 水平滚动的时候会调用此方法
     *
     * @param dx       滑动的像素点
     * @param recycler 复用view的保存处
     * @param state    RV的状态
     * @return 实际消耗了多少水平移动量（像素）
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 垂直滑动的时候触摸滑动不能水平滑动
        if (scrollVertical){
            // The base class returns 0, so in vertical mode no horizontal distance is consumed.
            return super.scrollHorizontallyBy(dx, recycler, state);
        }
        // 填充水平滑动所需要的view 并且计算dx 防止越界
        dx = fillHorizontal(dx, recycler, state);
        // The order is fill, offset, then recycle: the new view is placed at the edge before
        // children move, and the recycle pass then removes views pushed off-screen by this offset.
        // A result of 0 means no child exists or a non-looping list is at an edge it cannot pass.
        if (dx == 0) {
            return 0;
        }
        // 消耗水平滑动所使用的距离
        offsetChildrenHorizontal(dx * -1);
        // 水平滑动回收不显示的view
        recyclerHorizontalHideView(dx, recycler, state);
        // 返回实际消耗的距离 防止最后一点距离不能滑动的情况
        return dx;
    }

    /**
     * 垂直滚动的时候会调用此方法
     *
     * @param dy       滑动的像素点
     * @param recycler 复用view的保存处
     * @param state    RV的状态
     * @return 实际消耗了多少垂直移动量（像素）
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 水平滑动的时候触摸滑动不能垂直滑动
        if (!scrollVertical) {
            return super.scrollVerticallyBy(dy, recycler, state);
        }
        // 填充垂直滑动所需要的view 并且计算dy 防止越界
        dy = fillVertical(dy, recycler, state);
        // Fill, offset and recycle follow the same order as in the horizontal path.
        if (dy == 0) {
            return 0;
        }
        // 消耗垂直滑动所使用的距离
        offsetChildrenVertical(dy * -1);
        // 垂直滑动回收不显示的view
        recyclerVerticalHideView(dy, recycler, state);
        // 返回实际消耗的距离 防止最后一点距离不能滑动的情况
        return dy;
    }


    /**
     * 水平滑动中 判断是否需要重新加载View
     * 当dx>0，页面左侧有一部分已经不显示，需要一个新的View
     * 当dx<0，页面右侧有一部分已经不显示，需要一个新的View
     *
     * @param dx       滑动的像素点
     * @param recycler 回收和复用
     * @return 处理后的滑动像素点
     */

    private int fillHorizontal(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        long startTime = 0;
        if (DEBUG_PERFORMANCE) {
            startTime = System.nanoTime();
        }
        
        // 实际可消耗的滑动距离
        int result = dx;
        
        // dx > 0 相当于手指向左侧滑动
        if (dx > 0) {
            // 获取当前在可视范围内的最后一个View
            View lastVisibleView = getChildAt(getChildCount() - 1);
            if (lastVisibleView == null) {
                logFillHorizontal(startTime, dx, 0);
                return 0;
            }
            // getPosition returns the adapter position, which after wrapping can be lower than
            // that of children to its left, so the on-screen child order, not the position order,
            // defines the edges.
            int lastViewAdapterPosition = getPosition(lastVisibleView);
            // 最后view的右边界仍然没有布满整个RV 那就接着添加View
            if (lastVisibleView.getRight() - dx < getWidth()) {
                // 需要加载的View
                View scrap = null;
                // -1 marks that no position was chosen; the guard below returns early when no view
                // was fetched.
                int scrapAdapterPosition = -1;
                // 当前是最后一个可视的ItemView对应真实的位置，则需要拿到数据的头部View
                if (lastViewAdapterPosition == getItemCount() - 1) {
	                // Without looping, scrap stays null, so the guard below returns the clamped
	                // result. Example: last right edge 1100, width 1080 and dx 50 give result 20,
	                // leaving the last item flush with the right edge.
	                scrapAdapterPosition = 0;
	                if (looperEnable) {
		                scrap = recycler.getViewForPosition(scrapAdapterPosition);
	                } else {
		                // Without looping, a drag past the end consumes only the distance left, which
		                // stops the list at its last item.
		                result = Math.max(0, lastVisibleView.getRight() - getWidth());
	                }
                } else {
                    // Inside the adapter range, the next view to the right is simply the following
                    // position.
                    scrapAdapterPosition = lastViewAdapterPosition + 1;
                    // 从缓存中拿出一个View，有可能是新创建的也可能是拿出屏幕的
                    scrap = recycler.getViewForPosition(scrapAdapterPosition);
                }

                if (scrap == null || scrapAdapterPosition < 0) {
                    logFillHorizontal(startTime, dx, result);
                    return result;
                }
              
                // 把要重新加载的View 加载到最后
                addView(scrap);

                // 尝试使用缓存，如果没有则测量
                int scrapWidth = cachedItemWidths.get(scrapAdapterPosition, -1);
                int scrapHeight = cachedItemHeights.get(scrapAdapterPosition, -1);
                // A cache miss on either axis measures and stores both sizes; on a hit the view is
                // still measured so it has a measured size, but placement uses the cached width
                // and height.
                if (scrapWidth < 0 || scrapHeight < 0) {
                    // 没有缓存，需要测量
                    measureChildWithMargins(scrap, 0, 0);
                    scrapWidth = getDecoratedMeasuredWidth(scrap);
                    scrapHeight = getDecoratedMeasuredHeight(scrap);
                    // 缓存尺寸
                    cachedItemWidths.put(scrapAdapterPosition, scrapWidth);
                    cachedItemHeights.put(scrapAdapterPosition, scrapHeight);
                } else {
                    // 使用缓存的尺寸布局，但仍然测量View
                    // 注意：RecyclerView 回收的 View 可能保持之前的测量状态
                    measureChildWithMargins(scrap, 0, 0);
                }

                // 新加的item从当前屏幕的最后一个右侧计算
                layoutDecorated(scrap, lastVisibleView.getRight(), 0, lastVisibleView.getRight() + scrapWidth, scrapHeight);
                // Caps the scroll so the new view's right edge never moves left of the viewport's
                // right edge. Example: last right 1100, width 1080, dx 300 and a new view 200 wide
                // spanning 1100 to 1300 give result min(300, 1300 − 1080) = 220. Because only one
                // view is added per call, this cap stops a large dx from opening a gap.
                result = Math.min(result, lastVisibleView.getRight() + scrapWidth - getWidth());
            }
        } else {
            // dx < 0 相当于手指向右侧滑动
            View firstVisibleView = getChildAt(0);
            // This branch also handles dx of 0.
            if (firstVisibleView == null) {
                logFillHorizontal(startTime, dx, 0);
                return 0;
            }
            int firstViewAdapterPosition = getPosition(firstVisibleView);
            // 第一个view的左边界已经进入屏幕 那就在前面添加View
            if (firstVisibleView.getLeft() >= 0) {
                // 需要加载的View
                View scrap = null;
                int scrapAdapterPosition = -1;
                // 当前是第一个可视的ItemView对应真实的位置，则需要拿到数据的尾部View
                if (firstViewAdapterPosition == 0) {
	                // With looping, the last adapter item is placed to the left of position 0.
	                if (looperEnable) {
		                scrapAdapterPosition = getItemCount() - 1;
		                scrap = recycler.getViewForPosition(scrapAdapterPosition);
	                }else{
		                // Without looping, nothing is consumed once the first item's left edge is
		                // on screen, so the list stops at its start; scrap stays null and the
		                // guard returns 0.
		                result = 0;
	                }
                } else {
                    // Inside the adapter range, the view to the left is the preceding position.
                    scrapAdapterPosition = firstViewAdapterPosition - 1;
                    // 从缓存中拿出一个View，可能是新的也可能是拿出屏幕的
                    scrap = recycler.getViewForPosition(scrapAdapterPosition);
                }

                if (scrap == null || scrapAdapterPosition < 0) {
                    logFillHorizontal(startTime, dx, result);
                    return result;
                }

                // 把要重新加载的View 每次加载在最前面
                addView(scrap, 0);

                // 尝试使用缓存，如果没有则测量
                int scrapWidth = cachedItemWidths.get(scrapAdapterPosition, -1);
                // Inserting at child index 0 above keeps getChildAt(0) the leftmost view, which
                // the next dx < 0 call and the recycle pass depend on.
                int scrapHeight = cachedItemHeights.get(scrapAdapterPosition, -1);
                if (scrapWidth < 0 || scrapHeight < 0) {
                    // 没有缓存，需要测量
                    measureChildWithMargins(scrap, 0, 0);
                    scrapWidth = getDecoratedMeasuredWidth(scrap);
                    scrapHeight = getDecoratedMeasuredHeight(scrap);
                    // 缓存尺寸
                    cachedItemWidths.put(scrapAdapterPosition, scrapWidth);
                    cachedItemHeights.put(scrapAdapterPosition, scrapHeight);
                } else {
                    // 使用缓存的尺寸布局，但仍然测量View
                    // 注意：RecyclerView 回收的 View 可能保持之前的测量状态
                    measureChildWithMargins(scrap, 0, 0);
                }

                // 新加的item从当前屏幕的第一个的左侧进行计算
                layoutDecorated(scrap, firstVisibleView.getLeft() - scrapWidth, 0, firstVisibleView.getLeft(), scrapHeight);
            }
        }
        
        logFillHorizontal(startTime, dx, result);
        return result;
    }

    /**
     * 采样输出fillHorizontal的耗时：每50次填充检查一次，超过500μs才记录
     */
    private void logFillHorizontal(long startTime, int dx, int result) {
        // Same sampling scheme as logCanScrollHorizontally, with an interval of 50.
        if (DEBUG_PERFORMANCE && ++fillHorizontalLogCounter >= FILL_HORIZONTAL_LOG_INTERVAL) {
            fillHorizontalLogCounter = 0; // 重置计数器
            long duration = (System.nanoTime() - startTime) / 1000; // 转换为微秒
            if (duration > 500) {
                Log.d(TAG, "fillHorizontal: " + duration + " \u03bcs, dx=" + dx + ", result=" + result);
            }
        }
    }

    /**
     * 垂直滑动中 判断是否需要重新加载View
     * 当dy>0，页面上方有一部分已经不显示，需要一个新的View
     * 当dy<0，页面下方有一部分已经不显示，需要一个新的View
     *
     * @param dy       滑动的像素点
     * @param recycler 回收和复用
     * @return 处理后的滑动像素点
     */

    private int fillVertical(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Mirrors fillHorizontal, but every fetched view is measured without using the size
        // caches, and no timing is logged.
        if (dy > 0) {
            // 获取当前在可视范围内的最后一个View
            View lastVisibleView = getChildAt(getChildCount() - 1);
            if (lastVisibleView == null) {
                return 0;
            }
            // The adapter position of the bottom child decides whether the next item is position +
            // 1 or, at the end, a wrap to 0.
            int lastViewAdapterPosition = getPosition(lastVisibleView);
            // 最后view的底边界仍然没有布满整个RV 那就接着添加View
            if (lastVisibleView.getBottom() - dy < getHeight()) {
                // 需要加载的View
                View scrap = null;
                // 当前是最后一个可视的ItemView对应真实的位置，则需要拿到数据的头部View
                if (lastViewAdapterPosition == getItemCount() - 1) {
                    if (looperEnable) {
                        scrap = recycler.getViewForPosition(0);
                    } else {
                        // Without looping, dy is limited to the distance left. Because scrap stays
                        // null, the check below returns it and the list stops.
                        dy = Math.max(0, lastVisibleView.getBottom() - getHeight());
                    }
                } else {
                    // 从缓存中拿出一个View，有可能是新创建的也可能是拿出屏幕的
                    scrap = recycler.getViewForPosition(lastViewAdapterPosition + 1);
                }

                if (scrap == null) {
                    return dy;
                }
                // 把要重新加载的View 加载到最后
                addView(scrap);

                measureChildWithMargins(scrap, 0, 0);

                int scrapWidth = getDecoratedMeasuredWidth(scrap);
                int scrapHeight = getDecoratedMeasuredHeight(scrap);
                layoutDecorated(scrap, 0, lastVisibleView.getBottom(), scrapWidth, lastVisibleView.getBottom() + scrapHeight);
                // Example: height 1920, last bottom 1950 and dy 60: 1950 − 60 = 1890 < 1920, so a
                // 300-high view is placed at 1950 to 2250 and dy = max(0, min(60, 2250 − 1920)) =
                // 60.
                dy = Math.max(0, Math.min(dy, lastVisibleView.getBottom() + scrapHeight - getHeight()));
            }
        } else {// dy <= 0
            // 获取最上面的view
            View firstVisibleView = getChildAt(0);
            if (firstVisibleView == null) {
                return 0;
            }
            // 获取最上面的view对应的itemCount中的position
            int firstViewAdapterPosition = getPosition(firstVisibleView);
            // A new view is inserted above only when the top child's top edge is at or below 0.
            if (firstVisibleView.getTop() >= 0) {
                // 需要加载的view
                View scrap = null;
                // 最上面的view为0的时候
                if (firstViewAdapterPosition == 0) {
                    if (looperEnable) {
                        // 获取末尾的view
                        scrap = recycler.getViewForPosition(getItemCount() - 1);
                    } else {
                        // With dy set to 0 and scrap left null, the guard below returns 0 and the
                        // list stops at its first item.
                        dy = 0;
                    }
                } else {
                    // 上一个加载的view，从上拉回收回去的或者直接创建的
                    scrap = recycler.getViewForPosition(firstViewAdapterPosition - 1);
                }

                if (scrap == null) {
                    return 0;
                }

                // 把view放到第一个
                addView(scrap, 0);

                // 测量view尺寸
                measureChildWithMargins(scrap, 0, 0);
                int scrapWidth = getDecoratedMeasuredWidth(scrap);
                int scrapHeight = getDecoratedMeasuredHeight(scrap);

                // The new view's bottom meets the old top view's top edge, and its child index 0
                // keeps it first among the children.
                layoutDecorated(scrap, 0, firstVisibleView.getTop() - scrapHeight, scrapWidth, firstVisibleView.getTop());
            }
        }

        return dy;
    }

    /**
     * 水平滑动的时候 回收和复用
     *
     * @param dx       水平滑动的距离
     * @param recycler 复用回收池
     * @param state    RV的状态
     */
    private void recyclerHorizontalHideView(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 先获取当前屏幕上所有的View的个数，方便下面进行遍历，找到要回收的View
        int itemHideViewCount = getChildCount();
        int itemHideViewRight = 0;
        int itemHideViewLeft = 0;

        if (itemHideViewCount <= 0) {
            return;
        }

        // 手指向左侧滑动
        if (dx > 0) {
            // Scans from the leftmost child. Because at most one view is removed per scroll step,
            // views that a fast fling pushes off-screen are released over later steps.
            for (int i = 0; i < itemHideViewCount; i++) {
                View itemHideView = getChildAt(i);
                if (itemHideView == null) {
                    continue;
                }
                // A view is removed only when its right edge is strictly left of 0; one ending
                // exactly at 0 stays until a later step.
                itemHideViewRight = itemHideView.getRight();
                // 如果view完全滑动出屏幕，回收，并且跳出循环，每次只让一个在最佳位置的view回收
                if (itemHideViewRight < 0) {
                    removeAndRecycleView(itemHideView, recycler);
                    if (DEBUG) {
                        Log.d(TAG, "循环: 移除 一个view  childCount=" + getChildCount());
                    }
                    break;
                }
            }
        } else {
            // 手指向右侧滑动 从最右侧插入的，所以遍历从最后一个开始
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View itemHideView = getChildAt(i);
                if (itemHideView == null) {
                    continue;
                }
                // A view is removed only when its left edge lies strictly beyond the width.
                itemHideViewLeft = itemHideView.getLeft();
                // 如果view完全滑动出屏幕，回收，并且跳出循环，每次只让一个在最佳位置的view回收
                if (itemHideViewLeft > getWidth()) {
                    removeAndRecycleView(itemHideView, recycler);
                    if (DEBUG) {
                        Log.d(TAG, "循环: 移除 一个view  childCount=" + getChildCount());
                    }
                    break;
                }
            }
        }
    }

    /**
     * 垂直滑动的时候 回收和复用
     *
     * @param dy       垂直滑动的距离
     * @param recycler 复用回收池
     * @param state    RV的状态
     */
    private void recyclerVerticalHideView(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 先获取当前屏幕上所有的View的个数，方便下面进行遍历，找到要回收的View
        int itemHideViewCount = getChildCount();
        int itemHideViewBottom = 0;
        int itemHideViewTop = 0;

        // 手指向上侧滑动
        if (dy > 0) {
            // Unlike the horizontal pass, this loop does not stop after a removal; it checks every
            // child against the top edge.
            for (int i = itemHideViewCount - 1; i >= 0; i--) {
                View itemHideView = getChildAt(i);
                if (itemHideView == null) {
                    continue;
                }
                itemHideViewBottom = itemHideView.getBottom();
                // 如果view完全滑动出屏幕，回收
                if (itemHideViewBottom < 0) {
                    removeAndRecycleView(itemHideView, recycler);
                    if (DEBUG) {
                        Log.d(TAG, "循环: 移除 一个view  childCount=" + getChildCount());
                    }
                }
            }
        } else {// 手指向下侧滑动
            // Checks children from the first one against the bottom edge, again without stopping
            // after a removal.
            for (int i = 0; i < itemHideViewCount; i++) {
                View itemHideView = getChildAt(i);
                if (itemHideView == null) {
                    continue;
                }
                itemHideViewTop = itemHideView.getTop();
                // 如果view完全滑动出屏幕，回收
                if (itemHideViewTop > getHeight()) {
                    removeAndRecycleView(itemHideView, recycler);
                    if (DEBUG) {
                        Log.d(TAG, "循环: 移除 一个view  childCount=" + getChildCount());
                    }
                }
            }
        }
    }
    
    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        // Each adapter callback here clears every cache regardless of the affected range, so the
        // next onLayoutChildren recounts the total and remeasures items.
        super.onItemsChanged(recyclerView);
        // 数据源完全更新，清除所有缓存
        clearCache();
    }
    
    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
        // 添加item时，需要重新计算总长度
        clearCache();
    }
    
    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
        // 删除item时，需要重新计算总长度并清除相关缓存
        clearCache();
    }
    
    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount);
        // item更新时，可能影响宽度计算，清除缓存
        clearCache();
    }
    
    @Override
    public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        super.onItemsMoved(recyclerView, from, to, itemCount);
        // item移动时，需要清除缓存并重新计算
        clearCache();
    }
}
