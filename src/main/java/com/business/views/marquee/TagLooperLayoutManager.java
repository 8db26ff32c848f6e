/*
 * Lays out RecyclerView items end to end in one row, or in one column when vertical mode is set.
 * When looping is on, it scrolls them endlessly by wrapping from the last adapter position to
 * position 0 and back. onLayoutChildren places items from position 0 until the visible extent is
 * covered. Each scroll call then asks a fill method to add at most one view at the leading edge,
 * shifts every child by the consumed distance and recycles children that have left the screen.
 * Measured sizes are kept per position in two sparse arrays shared by layout and horizontal fill,
 * and every adapter change notification clears them.
 */
package com.business.views.marquee;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.AppDefine;

/**
 * 无限循环布局管理器
 * 优化：
 * - 缓存 canScrollHorizontally() 结果
 * - 缓存 getDecoratedMeasuredWidth/Height（数据未变时不重复测量）
 */
public class TagLooperLayoutManager extends BaseLoopManager {
    private static final String TAG = "TagLooperLayoutManager";
    /**
     * Both flags are static final, so they are read once from the app's debug setting when the
     * class loads. DEBUG gates the recycle log lines and DEBUG_PERFORMANCE gates the timing logs.
     */
    private static final boolean DEBUG = AppDefine.isDebugMode;
    // 性能监控开关
    private static final boolean DEBUG_PERFORMANCE = AppDefine.isDebugMode;
    /**
     * Defaults to the debug setting, so when that setting is false, wrapping stays off until
     * setLooperEnable(true) is called, and scrolling is refused once an end item sits fully inside
     * the view.
     */
    private boolean looperEnable = AppDefine.isDebugMode;
    /**
     * False means a horizontal row. The axis decides which of canScrollHorizontally or
     * canScrollVertically answers true and which fill and recycle pair runs.
     */
    private boolean scrollVertical = false;
    /**
     * -1 means no value; clearCache resets it.
     */
    private int cachedTotalLength = -1;

    // 性能监控计数器
    private static final int CAN_SCROLL_LOG_INTERVAL = 100;
    /**
     * Only every 100th canScrollHorizontally call and every 50th fillHorizontal call is timed for
     * logging, and even then a line is written only above 500 microseconds.
     */
    private static final int FILL_HORIZONTAL_LOG_INTERVAL = 50;
    private int canScrollLogCounter = 0;
    private int fillHorizontalLogCounter = 0;

    // 缓存 canScrollHorizontally() 结果，减少重复计算
    private Boolean cachedCanScroll = null;
    /**
     * Width and item count at which cachedCanScroll was stored; -1 means nothing stored yet. A
     * change in either one discards the stored answer.
     */
    private int cachedRecyclerViewWidth = -1;
    private int cachedItemCount = -1;

    // 缓存 getDecoratedMeasuredWidth/Height 结果，数据未变时不重复测量
    private SparseIntArray cachedItemWidths = new SparseIntArray();
    /**
     * Keyed by adapter position and holding decorated measured sizes. Lookups use get(pos, -1), so
     * a missing entry is told apart from a real size of 0.
     */
    private SparseIntArray cachedItemHeights = new SparseIntArray();

    /**
     * Defaults to horizontal scrolling.
     */
    public TagLooperLayoutManager() {}

    public TagLooperLayoutManager(boolean scrollVertical) {
        this.scrollVertical = scrollVertical;
    }

    /**
     * Read by the next fill call; children already on screen stay where they are.
     */
    public void setLooperEnable(boolean looperEnable) {
        this.looperEnable = looperEnable;
    }

    public void setScrollVertical(boolean scrollVertical) {
        // Layout and scroll calls read the new axis from here on, and the caches are cleared so
        // sizes and the scroll answer are worked out again.
        this.scrollVertical = scrollVertical;
        // 缓存总长度也需要更新
        clearCache();
    }

    /**
     * 清除所有缓存，在数据集变化时调用
     */
    public void clearCache() {
        // -1 and null both mean "not known". The size arrays are refilled lazily as layout and
        // fill measure positions again.
        this.cachedTotalLength = -1;
        this.cachedCanScroll = null;
        this.cachedRecyclerViewWidth = -1;
        this.cachedItemCount = -1;
        this.cachedItemWidths.clear();
        this.cachedItemHeights.clear();
    }
    
    /**
     * 获取缓存的item尺寸（带测量）
     */
    private int getCachedItemSize(int position, RecyclerView.Recycler recycler, boolean horizontal) {
        // Measures only on a miss: the view is fetched from the recycler, measured, and only the
        // requested axis is stored. A later layout pass, which needs both arrays filled for a
        // position, will still measure that position again.
        SparseIntArray cache = horizontal ? cachedItemWidths : cachedItemHeights;
        int cached = cache.get(position, -1);
        if (cached >= 0) {
            return cached;
        }

        // 缓存未命中，进行测量
        View view = recycler.getViewForPosition(position);
        measureChildWithMargins(view, 0, 0);
        int size = horizontal ? getDecoratedMeasuredWidth(view) : getDecoratedMeasuredHeight(view);
        cache.put(position, size);
        return size;
    }
    
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Both dimensions are WRAP_CONTENT, so each item takes its own size when
        // measureChildWithMargins measures it against the RecyclerView.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }
    
    @Override
    public boolean canScrollHorizontally() {
        long startTime = DEBUG_PERFORMANCE ? System.nanoTime() : 0;

        boolean flag;
        // Vertical mode, an empty adapter, or a RecyclerView not yet measured (width 0) all answer
        // false without touching the cached answer.
        if (scrollVertical || getItemCount() <= 0 || getWidth() <= 0) {
            flag = false;
        } else {
            // 如果 RecyclerView 尺寸或 adapter 数据变化，清除缓存
            int currentWidth = getWidth();
            int currentItemCount = getItemCount();
            // Width and item count together form the cache key. For example, a width change from
            // 1080 to 2340 or a count change from 5 to 6 drops the stored answer.
            if (cachedRecyclerViewWidth != currentWidth || cachedItemCount != currentItemCount) {
                cachedCanScroll = null;
                cachedRecyclerViewWidth = currentWidth;
                cachedItemCount = currentItemCount;
            }

            // 如果已缓存结果，直接返回
            if (cachedCanScroll != null) {
                flag = cachedCanScroll;
            } else {
                // getItemCount() is already above 0 in this branch, so the result here is true;
                // the cache only saves repeating this check.
                if (getItemCount() > 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                cachedCanScroll = flag;
            }
        }
        
        if (DEBUG_PERFORMANCE && ++canScrollLogCounter >= CAN_SCROLL_LOG_INTERVAL) {
            canScrollLogCounter = 0;
            long consumeTime = (System.nanoTime() - startTime) / 1000;
            if (consumeTime > 500) {  // 只有超过500微秒才输出
                Log.d(TAG, "canScrollHorizontally " + (cachedCanScroll != null ? "(cached)" : "(calculated)")
                        + ": " + consumeTime + " μs, result=" + flag);
            }
        }
        
        return flag;
    }
    
    @Override
    public boolean canScrollVertically() {
        return scrollVertical;
    }
    
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        long startTime = DEBUG_PERFORMANCE ? System.nanoTime() : 0;
        
        // With no items, sizes cached for old positions are dropped and nothing new is laid out.
        if (getItemCount() <= 0) {
            // 清除缓存，避免缓存数据不匹配
            clearCache();
            if (DEBUG_PERFORMANCE) {
                long consumeTime = (System.nanoTime() - startTime) / 1_000_000;
                Log.d(TAG, "onLayoutChildren: " + consumeTime + " ms, itemCount=0 (early return)");
            }
            return;
        }
        // The pre-layout pass used for predictive animations is skipped, so only the real layout
        // pass places children.
        if (state.isPreLayout()) {
            if (DEBUG_PERFORMANCE) {
                long consumeTime = (System.nanoTime() - startTime) / 1_000_000;
                Log.d(TAG, "onLayoutChildren: " + consumeTime + " ms, isPreLayout=true (early return)");
            }
            return;
        }
        
        // Every current child goes to scrap so the loops below can rebuild from position 0. Views
        // for positions still bound come back from scrap instead of being created again. Because
        // layout always restarts at position 0, any scroll offset is lost on relayout.
        detachAndScrapAttachedViews(recycler);
        
        // Both branches place items end to end from 0 on the scrolling axis and at 0 on the cross
        // axis. They stop after the first item whose trailing edge passes the visible extent, so
        // one partly hidden item sits beyond the edge.
        if (scrollVertical) {
            int offsetY = 0;
            for (int i = 0; i < getItemCount(); i++) {
                View child = recycler.getViewForPosition(i);
                addView(child);
                int width, height;
                
                // 优化：使用缓存的尺寸，避免重复测量
                if (cachedItemWidths.get(i, -1) >= 0 && cachedItemHeights.get(i, -1) >= 0) {
                    width = cachedItemWidths.get(i);
                    height = cachedItemHeights.get(i);
                    measureChildWithMargins(child, 0, 0);
                } else {
                    measureChildWithMargins(child, 0, 0);
                    width = getDecoratedMeasuredWidth(child);
                    height = getDecoratedMeasuredHeight(child);
                    cachedItemWidths.put(i, width);
                    cachedItemHeights.put(i, height);
                }
                
                // The arguments are left, top, right and bottom; each vertical item is pinned at
                // left 0 and keeps its own width.
                layoutDecorated(child, 0, offsetY, width, offsetY + height);
                offsetY += height;
                if (offsetY > getHeight()) {
                    break;
                }
            }
        } else {
            int offsetX = 0;
            for (int i = 0; i < getItemCount(); i++) {
                View child = recycler.getViewForPosition(i);
                addView(child);
                int width, height;
                
                // 优化：使用缓存的尺寸，避免重复测量
                if (cachedItemWidths.get(i, -1) >= 0 && cachedItemHeights.get(i, -1) >= 0) {
                    width = cachedItemWidths.get(i);
                    height = cachedItemHeights.get(i);
                    measureChildWithMargins(child, 0, 0);
                } else {
                    measureChildWithMargins(child, 0, 0);
                    width = getDecoratedMeasuredWidth(child);
                    height = getDecoratedMeasuredHeight(child);
                    cachedItemWidths.put(i, width);
                    cachedItemHeights.put(i, height);
                }
                
                layoutDecorated(child, offsetX, 0, offsetX + width, height);
                offsetX += width;
                // The test is strict. With width 900 and items 300 wide, offsets reach 300, 600
                // and 900; 900 > 900 is false, so a fourth item is placed at 900..1200 before the
                // loop stops.
                if (offsetX > getWidth()) {
                    break;
                }
            }
        }
        
        // RecyclerView 数据可能被修改，清除缓存
        this.cachedCanScroll = null;

        // Timing for this pass is logged in milliseconds, unlike the microsecond logs of the other
        // timed methods.
        if (DEBUG_PERFORMANCE) {
            long consumeTime = (System.nanoTime() - startTime) / 1_000_000;
            Log.d(TAG, "onLayoutChildren: " + consumeTime + " ms, itemCount=" + getItemCount());
        }
    }
    
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // In vertical mode the horizontal request is passed to the superclass, and this manager
        // adds no views for it.
        if (scrollVertical) {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } else {
            int willScroll = dx;
            // fillHorizontal returns either dx or 0; 0 means the end of non-looping data was
            // reached, and nothing moves. Otherwise children shift by -consumed, so a positive dx
            // moves content left, and children that left the screen are recycled afterwards.
            int consumed = fillHorizontal(dx, recycler, state);
            if (consumed == 0) {
                return 0;
            }
            
            // 移动itemViews
            offsetChildrenHorizontal(consumed * -1);
            // 移除超出屏幕的View
            recyclerHorizontalHideView(willScroll, recycler, state);
            return consumed;
        }
    }
    
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!scrollVertical) {
            return super.scrollVerticallyBy(dy, recycler, state);
        } else {
            // Same sequence as the horizontal case: fill at the leading edge, shift every child by
            // -consumed, then recycle what scrolled out.
            int consumed = fillVertical(dy, recycler, state);
            if (consumed == 0) {
                return 0;
            }
            
            // 移动itemViews
            offsetChildrenVertical(consumed * -1);
            // 移除超出屏幕的View
            recyclerVerticalHideView(dy, recycler, state);
            return consumed;
        }
    }
    
    /**
     * Runs before the children are shifted, so every edge test uses positions from before this
     * scroll step. At most one view is added per call, and the return value is dx unless a
     * non-looping end refuses the scroll.
     */
    private int fillHorizontal(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        long startTime = DEBUG_PERFORMANCE ? System.nanoTime() : 0;
        int consumed = dx;
        
        if (dx > 0) {
            // 向左滑动
            View lastView = getChildAt(getChildCount() - 1);
            if (lastView == null) {
                consumed = 0;
            } else {
                final int pos = getPosition(lastView);
                // 添加新View
                if (lastView.getRight() < getWidth()) {
                    View newView = null;
                    int newViewPosition = -1;
                    // Wrapping: with 5 items and positions 3 and 4 on screen, the next position is
                    // 0. With looping off, consumed becomes 0 and no view is added.
                    if (pos == getItemCount() - 1) {
                        // 拼接数据
                        if (looperEnable) {
                            newViewPosition = 0;
                            newView = recycler.getViewForPosition(newViewPosition);
                        } else {
                            consumed = 0;
                        }
                    } else {
                        newViewPosition = pos + 1;
                        newView = recycler.getViewForPosition(newViewPosition);
                    }
                    
                    // newView stays null only when wrapping was refused, and then nothing is
                    // added.
                    if (newView != null && newViewPosition >= 0) {
                        addView(newView);
                        
                        // 优化：使用缓存的尺寸，避免重复测量
                        int width, height;
                        if (cachedItemWidths.get(newViewPosition, -1) >= 0 && cachedItemHeights.get(newViewPosition, -1) >= 0) {
                            width = cachedItemWidths.get(newViewPosition);
                            height = cachedItemHeights.get(newViewPosition);
                            measureChildWithMargins(newView, 0, 0);
                        } else {
                            measureChildWithMargins(newView, 0, 0);
                            width = getDecoratedMeasuredWidth(newView);
                            height = getDecoratedMeasuredHeight(newView);
                            cachedItemWidths.put(newViewPosition, width);
                            cachedItemHeights.put(newViewPosition, height);
                        }
                        
                        // The new view starts flush at the last child's right edge, with top at 0.
                        layoutDecorated(newView, lastView.getRight(), 0, lastView.getRight() + width, height);
                    }
                }
            }
        } else {
            // 向右滑动
            View firstView = getChildAt(0);
            if (firstView == null) {
                consumed = 0;
            } else {
                final int pos = getPosition(firstView);
                // 添加新View
                if (firstView.getLeft() >= 0) {
                    View newView = null;
                    int newViewPosition = -1;
                    if (pos == 0) {
                        // 拼接数据
                        if (looperEnable) {
                            // Wrapping backward: with 5 items and position 0 first on screen,
                            // position 4 is placed before it.
                            newViewPosition = getItemCount() - 1;
                            newView = recycler.getViewForPosition(newViewPosition);
                        } else {
                            newView = null;
                            newViewPosition = -1;
                            consumed = 0;
                        }
                    } else {
                        newViewPosition = pos - 1;
                        newView = recycler.getViewForPosition(newViewPosition);
                    }
                    
                    if (newView != null && newViewPosition >= 0) {
                        // Inserting at index 0 keeps getChildAt(0) as the leftmost child and the
                        // last index as the rightmost, which both fill methods and the recycle
                        // scan rely on.
                        addView(newView, 0);
                        
                        // 优化：使用缓存的尺寸，避免重复测量
                        int width, height;
                        if (cachedItemWidths.get(newViewPosition, -1) >= 0 && cachedItemHeights.get(newViewPosition, -1) >= 0) {
                            width = cachedItemWidths.get(newViewPosition);
                            height = cachedItemHeights.get(newViewPosition);
                            measureChildWithMargins(newView, 0, 0);
                        } else {
                            measureChildWithMargins(newView, 0, 0);
                            width = getDecoratedMeasuredWidth(newView);
                            height = getDecoratedMeasuredHeight(newView);
                            cachedItemWidths.put(newViewPosition, width);
                            cachedItemHeights.put(newViewPosition, height);
                        }
                        
                        // The right edge touches the first child's left edge. For example, a first
                        // child at left 0 and a new width of 300 gives bounds -300..0, which the
                        // shift then brings into view.
                        layoutDecorated(newView, firstView.getLeft() - width, 0, firstView.getLeft(), height);
                    } else if (consumed != 0) {
                        consumed = 0;
                    }
                }
            }
        }
        
        // Counted every call but timed for logging only on each 50th call.
        if (DEBUG_PERFORMANCE) {
            if (++fillHorizontalLogCounter >= FILL_HORIZONTAL_LOG_INTERVAL) {
                fillHorizontalLogCounter = 0;
                long consumeTime = (System.nanoTime() - startTime) / 1000;
                if (consumeTime > 500) {  // 只有超过500微秒才输出，过滤掉正常情况
                    Log.d(TAG, "fillHorizontal: " + consumeTime + " μs, dx=" + dx + ", result=" + consumed);
                }
            }
        }
        
        return consumed;
    }
    
    /**
     * The same edge logic as fillHorizontal along y, but each new view is measured directly and
     * the size caches are not used. A missing first or last child returns 0 at once.
     */
    private int fillVertical(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = dy;
        
        if (dy > 0) {
            View lastView = getChildAt(getChildCount() - 1);
            if (lastView == null) {
                return 0;
            }
            final int pos = getPosition(lastView);
            // A successor is added only while the last child's bottom is above the visible height.
            if (lastView.getBottom() < getHeight()) {
                View newView = null;
                int newViewPosition = -1;
                if (pos == getItemCount() - 1) {
                    if (looperEnable) {
                        newViewPosition = 0;
                        newView = recycler.getViewForPosition(newViewPosition);
                    } else {
                        consumed = 0;
                    }
                } else {
                    newViewPosition = pos + 1;
                    newView = recycler.getViewForPosition(newViewPosition);
                }
                
                // newView is null only when looping is off at the last position; consumed was set
                // to 0 just above.
                if (newView == null) {
                    return consumed;
                }
                
                addView(newView);
                measureChildWithMargins(newView, 0, 0);
                int width = getDecoratedMeasuredWidth(newView);
                int height = getDecoratedMeasuredHeight(newView);
                // The new view is stacked under the last child at left 0.
                layoutDecorated(newView, 0, lastView.getBottom(), width, lastView.getBottom() + height);
            }
        } else {
            View firstView = getChildAt(0);
            if (firstView == null) {
                return 0;
            }
            final int pos = getPosition(firstView);
            // At top 0 or more, nothing covers the top edge, so a predecessor is needed.
            if (firstView.getTop() >= 0) {
                View newView = null;
                int newViewPosition = -1;
                if (pos == 0) {
                    if (looperEnable) {
                        newViewPosition = getItemCount() - 1;
                        newView = recycler.getViewForPosition(newViewPosition);
                    } else {
                        newViewPosition = -1;
                        newView = null;
                        consumed = 0;
                    }
                } else {
                    newViewPosition = pos - 1;
                    newView = recycler.getViewForPosition(newViewPosition);
                }
                
                // Reached only when looping is off at position 0, so the scroll is refused.
                if (newView == null) {
                    return 0;
                }
                
                addView(newView, 0);
                measureChildWithMargins(newView, 0, 0);
                int width = getDecoratedMeasuredWidth(newView);
                int height = getDecoratedMeasuredHeight(newView);
                // Placed above the first child so its bottom meets that child's top.
                layoutDecorated(newView, 0, firstView.getTop() - height, width, firstView.getTop());
            }
        }
        return consumed;
    }
    
    /**
     * 回收显示区域之外的item
     */
    private void recyclerHorizontalHideView(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        
        // childCount is taken before any removal; each branch breaks after its first removal, so
        // shifted indices never matter and at most one child is recycled per scroll step.
        final int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }
        
        // A positive dx moves content left, so stale children sit at low indices. Scanning from 0
        // finds the leftmost child whose right edge is below 0, for example -10.
        if (dx > 0) {// 当前场景是：左移（显示下一张）
            // 移出屏幕左边的Item（right < 0）
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child != null) {
                    if (child.getRight() < 0) {
                        removeAndRecycleView(child, recycler);
                        if (DEBUG) {
                            Log.d(TAG, "循环: 移除 一个view  childCount=" + getChildCount());
                        }
                        break;
                    }
                }
            }
        } else {// 当前场景是：右移（显示上一张）
            // 移出屏幕右边的Item（left > 屏幕宽度）
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child != null) {
                    if (child.getLeft() > getWidth()) {
                        removeAndRecycleView(child, recycler);
                        if (DEBUG) {
                            Log.d(TAG, "循环: 移除 一个view  childCount=" + getChildCount());
                        }
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Unlike the horizontal version, every child fully past the top (dy > 0) or below the bottom
     * is recycled. Strict comparisons keep a child that only touches an edge.
     */
    private void recyclerVerticalHideView(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The loop runs from the last child down, so removeAndRecycleView never shifts a child
        // that has not been visited yet.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != null) {
                // A positive dy moves content up, so children above the top are the stale ones.
                if (dy > 0) {  //向上滚动
                    if (child.getBottom() < 0) {
                        removeAndRecycleView(child, recycler);
                        if (DEBUG) {
                            Log.d(TAG, "循环: 移除 一个view  childCount=" + getChildCount());
                        }
                    }
                } else {
                    if (child.getTop() > getHeight()) {
                        removeAndRecycleView(child, recycler);
                        if (DEBUG) {
                            Log.d(TAG, "循环: 移除 一个view  childCount=" + getChildCount());
                        }
                    }
                }
            }
        }
    }
    
    // 重写这些方法以清除缓存，确保数据更新
    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        // Positions may now point to other items with other sizes, so all caches are dropped after
        // the superclass handles the change.
        super.onItemsChanged(recyclerView);
        clearCache();
    }
    
    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
        // Inserted items shift the positions of later entries, so every cached size is dropped.
        clearCache();
    }
    
    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
        // Removed items shift the positions of later entries, so every cached size is dropped.
        clearCache();
    }
    
    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount);
        // Updated items may have new sizes, so every cached size is dropped.
        clearCache();
    }
    
    @Override
    public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        super.onItemsMoved(recyclerView, from, to, itemCount);
        // Moved items no longer match the positions their sizes were stored under, so every cached
        // size is dropped.
        clearCache();
    }
}
