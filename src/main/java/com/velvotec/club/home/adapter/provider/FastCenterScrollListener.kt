/*
 * Watches a RecyclerView that uses CarouselLayoutManager and, once a user-started gesture ends,
 * scrolls the item nearest the centre back into the centred position. onScrollStateChanged runs a
 * small state machine around mAutoSet: dragging clears it, and reaching idle, or a settling fling
 * that has slowed down, calls performCenterScroll, which sets it again. onScrolled keeps
 * scrollVelocity current, so the fling check can tell when motion has nearly stopped. The centring
 * offset is read by reflection from the layout manager and applied either all at once with
 * scrollBy, or as a mostly instant scroll finished by a short smoothScrollBy.
 */
package com.velvotec.club.home.adapter.provider

import androidx.recyclerview.widget.RecyclerView

import com.business.views.carouselview.carousellayout.CarouselLayoutManager
import com.common.bis.utils.DipUtils

import kotlin.math.abs

/**
 * 轻量级滚动优化监听器（事件驱动）
 * - 滚动结束后自动居中（除非用户主动左右切换/滑动）
 * - 小距离和大距离使用瞬回（无动画），中等距离使用快速平滑滚动
 */
class FastCenterScrollListener(
    private val smallScrollThreshold: Int = DipUtils.dpToPx(5),
    private val largeScrollThreshold : Int = DipUtils.dpToPx(50),
    /** 是否只使用瞬回（不使用平滑滚动） */
    private val useDirectScrollOnly: Boolean = false
) : RecyclerView.OnScrollListener() {

    // 记录上一次滚动事件的时间
    private var lastScrollTime: Long = 0L
    // 记录最后一次滚动的位置
    private var lastScrollX: Int = 0
    private var lastScrollY: Int = 0
    // 延迟检查任务（用于检测真正的停止）
    private var pendingScrollRunnable: Runnable? = null
    // 记录滚动速度（像素/秒）
    private var scrollVelocity: Float = 0f
    /**
     * True while no user gesture is waiting for centring; because the smoothScrollBy in the
     * centring step passes through SETTLING and IDLE with the flag already true, it does not start
     * another round of centring.
     */
    private var mAutoSet = true

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Any other layout manager resets the flag and leaves scrolling untouched.
        val layoutManager = recyclerView.layoutManager as? CarouselLayoutManager
            ?: run {
                // 不是 CarouselLayoutManager，不做自动居中
                mAutoSet = true
                return
            }

        // 先取消之前的延迟任务
        pendingScrollRunnable?.let { recyclerView.removeCallbacks(it) }
        pendingScrollRunnable = null

        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                // 用户手指触摸：禁用自动居中
                mAutoSet = false
                // 重置速度和时间
                scrollVelocity = 0f
                // Starts timing at the touch, so the first onScrolled of the drag measures against
                // the drag start.
                lastScrollTime = System.currentTimeMillis()
            }

            RecyclerView.SCROLL_STATE_IDLE -> {
                // 回到 IDLE 状态
                // 用户滑动结束后执行居中，并重置 mAutoSet
                if (!mAutoSet) {
                    // The pending fling check was cancelled just above, so this call does the
                    // centring both after a plain release and after a fling that ran out before
                    // its check fired.
                    performCenterScroll(recyclerView, layoutManager)
                    mAutoSet = true
                }
                // 滚动结束，重置速度
                scrollVelocity = 0f
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                // Fling 惯性滑动：启动定时检查任务，用于自动居中
                if(!mAutoSet){
                    // Re-posts itself every 30 ms until the measured speed is below 10 px/s, then
                    // centres; any later state change removes it from the queue before it runs
                    // again.
                    pendingScrollRunnable = Runnable {
                        if (abs(scrollVelocity) < 10f) {
                            // 速度足够小，停止了
                            performCenterScroll(recyclerView, layoutManager)
                        } else {
                            // 速度还在，继续检查
                            recyclerView.postDelayed(pendingScrollRunnable!!, 30)
                        }
                    }
                    recyclerView.postDelayed(pendingScrollRunnable!!, 30)
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // 计算滚动速度
        val currentTime = System.currentTimeMillis()

        // Skipped until a timestamp exists, so a callback with no earlier time only records the
        // current time.
        if (lastScrollTime > 0) {
            // coerceAtLeast(1) avoids dividing by zero when two callbacks arrive in the same
            // millisecond. Example: 24 px over 8 ms gives 24 / 8 * 1000 = 3000 px/s.
            val timeDelta = (currentTime - lastScrollTime).coerceAtLeast(1)
            val distanceDelta = if (recyclerView.layoutManager is CarouselLayoutManager) {
                val layoutManager = recyclerView.layoutManager as CarouselLayoutManager
                // Only movement along the carousel's axis counts toward its speed.
                val isHorizontal = layoutManager.getOrientation() == RecyclerView.HORIZONTAL

                if (isHorizontal) {
                    abs(dx) // 横向滑动用 dx
                } else {
                    abs(dy) // 纵向滑动用 dy
                }
            } else {
                // 其他情况，用总距离
                abs(dx) + abs(dy)
            }

            // 像素/秒
            scrollVelocity = (distanceDelta.toFloat() / timeDelta) * 1000f
        }

        lastScrollTime = currentTime
    }

    /**
     * 执行居中滚动（根据距离选择策略）
     */
    private fun performCenterScroll(recyclerView: RecyclerView, layoutManager: CarouselLayoutManager) {
        // 使用反射获取 getOffsetCenterView() 值（它是带符号的偏移量）
        val offsetCenterView = getOffsetCenterView(layoutManager)

        // 计算实际距离（绝对值），用于判断滚动大小
        val distance =  java.lang.Math.abs(offsetCenterView)
        // Zero means the item is already centred or the reflective read failed; either way nothing
        // scrolls and the flag is restored.
        if(distance == 0){
            mAutoSet = true
            return;
        }


        if (useDirectScrollOnly) {
            // 强制使用瞬回
            directScrollBy(recyclerView, layoutManager, offsetCenterView)
            mAutoSet = true
        } else {
            // 选择策略：小距离和大距离瞬回，中等距离快速平滑滚动
            when {
                // A distance equal to the small threshold counts as small, and one equal to the
                // large threshold counts as medium. Example with thresholds of 15 and 150 px: an
                // offset of -10 or 200 jumps at once, while -80 takes the smooth path.
                distance <= smallScrollThreshold -> {
                    // 非常小的距离，直接瞬回
                    directScrollBy(recyclerView, layoutManager, offsetCenterView)
                    mAutoSet = true
                }

                distance > largeScrollThreshold -> {
                    // 大距离，直接瞬回
                    directScrollBy(recyclerView, layoutManager, offsetCenterView)
                    mAutoSet = true
                }

                else -> {
                    // 中等距离，使用快速平滑滚动
                    fastSmoothScrollBy(recyclerView, layoutManager, offsetCenterView)
                    mAutoSet = true
                }
            }
        }
    }

    /**
     * 瞬回：直接滚动，无动画，无延迟，类似 RecyclerView.scrollBy()
     * @param scrollNeeded 滚动距离（带符号）
     */
    private fun directScrollBy(recyclerView: RecyclerView, layoutManager: CarouselLayoutManager, scrollNeeded: Int) {
        // 使用 scrollBy() 实现完全瞬回：无动画，立即执行，无延迟
        if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
            // The signed offset is passed straight through, so its sign alone sets the direction
            // along the carousel axis.
            recyclerView.scrollBy(scrollNeeded, 0)
        } else {
            recyclerView.scrollBy(0, scrollNeeded)
        }
    }

    /**
     * 获取 CarouselLayoutManager 的 getOffsetCenterView() 值（带符号的偏移量）
     * 使用反射访问私有方法
     */
    private fun getOffsetCenterView(layoutManager: CarouselLayoutManager):Int {

        // getDeclaredMethod only finds methods declared on the runtime class itself, not inherited
        // ones; any failure, including a result that is not an Int, yields 0, which
        // performCenterScroll treats as already centred.
        return try {
            // 使用反射直接调用 getOffsetCenterView() 方法
            val getOffsetCenterViewMethod = layoutManager.javaClass.getDeclaredMethod("getOffsetCenterView")
            // Lifts Java access checks so that a non-public method can be invoked.
            getOffsetCenterViewMethod.isAccessible = true
            getOffsetCenterViewMethod.invoke(layoutManager) as Int
        } catch (e: Exception) {
            // 反射失败，返回默认值
            0
        }
    }

    /**
     * 快速平滑滚动：两阶段滚动，98% 瞬回 + 2% 快速平滑
     * @param recyclerView 控件的引用
     * @param layoutManager CarouselLayoutManager 引用
     * @param scrollNeeded 滚动偏移量距离（带符号）
     */
    private fun fastSmoothScrollBy(recyclerView: RecyclerView, layoutManager: CarouselLayoutManager,scrollNeeded: Int) {
        // 98% 瞬回（无动画） + 2% 快速平滑滚动
        // 计算 98% 瞬回距离
        val instantScrollDistance = (scrollNeeded * 0.98f).toInt()

        // 剩余 2% 使用快速平滑滚动
        val remainingDistance = scrollNeeded - instantScrollDistance


        // 第一阶段：98% 瞬回（无动画，立即执行）
        if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
            // Example: an offset of 100 gives 98 * 1 = 98 px instantly and 2 px smoothly; for -7,
            // toInt truncates toward zero, so -6 jumps and -1 animates.
            recyclerView.scrollBy(instantScrollDistance, 0)
            // 第二阶段：2% 快速平滑滚动（几乎无感知）
            recyclerView.post(Runnable {
                // Queued on the view, so the smooth part starts after the current state callback
                // returns; the check skips an empty remainder.
                if (abs(remainingDistance) > 0) {
                    recyclerView.smoothScrollBy(remainingDistance, 0)
                }
            })
        } else {
            // The same two steps along y for a vertical carousel.
            recyclerView.scrollBy(0, instantScrollDistance)
            // 第二阶段：2% 快速平滑滚动（几乎无感知）
            recyclerView.post(Runnable {
                if (abs(remainingDistance) > 0) {
                    recyclerView.smoothScrollBy(0, remainingDistance)
                }
            })
        }
    }

}
