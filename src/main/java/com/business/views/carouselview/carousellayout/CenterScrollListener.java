/*
 * Snaps a carousel RecyclerView so the nearest item ends exactly centered after a user drag.
 * onScrollStateChanged caches the view and its CarouselLayoutManager, clears mAutoSet when
 * dragging starts, and timestamps the fling on SETTLING. On IDLE it scrolls by getOffsetCenterView
 * if mAutoSet is still false. During the fling, onScrolled estimates speed from each callback's
 * movement and the time since the previous one. Once speed falls below the threshold after the
 * minimum settle time, it stops the fling and centers early. mAutoSet is set once centering
 * starts, so the scroll it issues never triggers another centering.
 */
package com.business.views.carouselview.carousellayout;

import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    private static final String TAG = "CarouselScroll";

    // 速度阈值：1500 px/s
    private static final float VELOCITY_THRESHOLD = 1500f;

    // 滚动时长参数
    private static final int MIN_SCROLL_DURATION = 50;  // 最小50ms
    private static final int MAX_SCROLL_DURATION = 100; // 最大100ms

    // 惯性滚动至少持续50ms后才允许提前回正
    private static final int MIN_SETTLING_TIME = 50;

    private boolean mAutoSet = true;
    private RecyclerView mRecyclerView;
    private CarouselLayoutManager mLayoutManager;

    private long mLastScrollTime = 0;
    private float mCurrentVelocity = 0;
    private long mSettlingStartTime = 0;
    private boolean mIsSettling = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // A non-carousel layout manager leaves nothing to center; resetting mAutoSet keeps a later
        // IDLE from acting on a stale drag.
        if (!(manager instanceof CarouselLayoutManager)) {
            mAutoSet = true;
            return;
        }

        CarouselLayoutManager layoutManager = (CarouselLayoutManager) manager;
        // Cached because onScrolled needs the layout manager for early centering but only receives
        // the RecyclerView.
        mRecyclerView = recyclerView;
        mLayoutManager = layoutManager;

        Log.d(TAG, "状态变化: " + getStateName(newState) + ", mAutoSet=" + mAutoSet);

        // 开始拖动
        if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
            mAutoSet = false;
            mIsSettling = false;
            mCurrentVelocity = 0;
            Log.d(TAG, "开始拖动");
        }
        // 开始惯性滚动
        else if (RecyclerView.SCROLL_STATE_SETTLING == newState) {
            mSettlingStartTime = System.currentTimeMillis();
            mIsSettling = true;
            mLastScrollTime = System.currentTimeMillis();
            Log.d(TAG, "开始惯性滚动");
        }
        // 滚动结束
        else if (RecyclerView.SCROLL_STATE_IDLE == newState) {
            mIsSettling = false;
            // Used only for logging; it is 0 when a drag ends with no fling, since SETTLING never
            // set the start time.
            long elapsedTime = mSettlingStartTime > 0 ? (System.currentTimeMillis() - mSettlingStartTime) : 0;
            mSettlingStartTime = 0;

            // mAutoSet is false only if a drag began since the last centering, so flings or smooth
            // scrolls started by code are not re-centered.
            if (!mAutoSet) {
                int offsetDelta = layoutManager.getOffsetCenterView();
                Log.d(TAG, "IDLE: 惯性耗时=" + elapsedTime + "ms, 回正距离=" + offsetDelta +
                        "px, 当前中心=" + layoutManager.getCenterItemPosition());

                if (offsetDelta != 0) {
                    performFastCenterScroll(recyclerView, layoutManager, offsetDelta);
                } else {
                    Log.d(TAG, "无需回正，已居中");
                }
                // Set after starting the centering scroll so that the scroll's own SETTLING and
                // IDLE states skip both centering paths.
                mAutoSet = true;
            } else {
                Log.d(TAG, "IDLE: mAutoSet=true，跳过回正");
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (mIsSettling && !mAutoSet) {
            long currentTime = System.currentTimeMillis();
            long deltaTime = currentTime - mLastScrollTime;

            // deltaTime > 0 avoids dividing by zero when two callbacks land in the same
            // millisecond.
            if (deltaTime > 0 && mLastScrollTime > 0) {
                // dx is used if nonzero, otherwise dy; for example, 20 px over 16 ms gives 1250
                // px/s, which is under the threshold.
                float velocity = (Math.abs(dx) != 0 ? Math.abs(dx) : Math.abs(dy)) * 1000f / deltaTime;
                mCurrentVelocity = velocity;

                // 速度 < 1500px/s 且惯性滚动已持续 > 50ms，提前回正
                if (mCurrentVelocity < VELOCITY_THRESHOLD && mCurrentVelocity > 0) {
                    long settlingDuration = currentTime - mSettlingStartTime;
                    // This wait keeps a low reading in the first frames of a fling from cutting it
                    // short.
                    if (settlingDuration > MIN_SETTLING_TIME) {
                        Log.d(TAG, "速度降低，提前回正: velocity=" + (int) mCurrentVelocity +
                                "px/s, elapsed=" + settlingDuration + "ms");

                        mIsSettling = false;
                        // Cleared before stopScroll, so an idle state reported while stopping the
                        // fling takes the skip branch instead of centering a second time.
                        mAutoSet = true;

                        recyclerView.stopScroll();

                        if (mLayoutManager != null) {
                            int offsetDelta = mLayoutManager.getOffsetCenterView();
                            if (offsetDelta != 0) {
                                performFastCenterScroll(recyclerView, mLayoutManager, offsetDelta);
                            }
                        }
                    }
                }
            }
            // Updated on every settling callback, even without a speed estimate, so the next delta
            // measures one frame.
            mLastScrollTime = currentTime;
        }
    }

    private String getStateName(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                return "IDLE";
            case RecyclerView.SCROLL_STATE_DRAGGING:
                return "DRAGGING";
            case RecyclerView.SCROLL_STATE_SETTLING:
                return "SETTLING";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }

    /**
     * 执行快速居中滚动
     */
    private void performFastCenterScroll(RecyclerView recyclerView,
                                         CarouselLayoutManager layoutManager,
                                         int offsetDelta) {
        int absDelta = Math.abs(offsetDelta);

        // 按回正距离计算时长
        int duration;
        // The pixel distance is compared with the millisecond constant as a bound. Durations join
        // at the edges: 50 px gives 50 ms, 125 px gives 50 + 75/150 * 50 = 75 ms, and 200 px gives
        // 100 ms.
        if (absDelta < MIN_SCROLL_DURATION) {
            // 小距离（< 50px）：50ms
            duration = MIN_SCROLL_DURATION;
        } else if (absDelta > 200) {
            // 大距离（> 200px）：统一100ms
            duration = MAX_SCROLL_DURATION;
        } else {
            // 中距离（50-200px）：线性插值
            duration = (int)(MIN_SCROLL_DURATION +
                    (absDelta - MIN_SCROLL_DURATION) /
                            (float)(200 - MIN_SCROLL_DURATION) *
                            (MAX_SCROLL_DURATION - MIN_SCROLL_DURATION));
        }

        Log.d(TAG, "执行回正: 距离=" + offsetDelta + "px, 时长=" + duration + "ms");

        // The signed offset goes straight to the scroll axis that matches the layout orientation.
        if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
            recyclerView.smoothScrollBy(offsetDelta, 0, new DecelerateInterpolator(), duration);
        } else {
            recyclerView.smoothScrollBy(0, offsetDelta, new DecelerateInterpolator(), duration);
        }
    }
}
