/*
 * Auto-advances a MainViewPager one page every scrollDelayTime milliseconds using a
 * caller-supplied Handler. initUI or initUI2 binds the pager and adapter, pauses scrolling on
 * touch-down and resumes it on touch-up, jumps to a starting page, and starts the cycle.
 * marqueeRunnable moves one page and reschedules itself through startAutoScroll. startAutoScroll
 * always cancels pending callbacks first, so at most one step is queued. Until an initUI variant
 * runs, the runnable does nothing.
 */
package com.common.widget.banner;

import android.os.Handler;
import android.util.Log;

import androidx.viewpager.widget.PagerAdapter;

import com.common.model.bean.BannerEntity;
import com.common.widget.MainViewPager;

import java.util.List;

/**
 * 自动循环滚动，ViewPager滚动切换工具
 */

public class ViewpagerMarqueeUtils {

    private PagerAdapter pagerAdapter;
    private MainViewPager pager;
    /**
     * Stored and returned only; the scrolling logic in this class never reads it.
     */
    private boolean canScroll; //是否可滑动的标记
    /**
     * 5000 ms, so each page stays about five seconds before advancing.
     */
    private int scrollDelayTime = 5000; //默认滚动时间间隔

    private Runnable marqueeRunnable = new Runnable() {
        @Override
        public void run() {

            if (null != pagerAdapter && null != pager) {
                // Returning without rescheduling ends the cycle, so fewer than two pages never
                // auto-scroll until startAutoScroll is called again.
                if (pagerAdapter.getCount() < 2) {
                    //少于2条数据不滚动
                    return;
                }
                int index = pager.getCurrentItem() + 1;
                Log.d("ViewpagerMarqueeUtils", String.valueOf(index));
                // Past the adapter's count the cycle also ends without rescheduling.
                if (index > pagerAdapter.getCount()) {
                    return;
                }
                pager.setCurrentItem(index, true);
                // Rescheduling goes through startAutoScroll so the step is cancelled and reposted,
                // never queued twice.
                startAutoScroll();
            }
        }
    };
    private Runnable startAutoRun = new Runnable() {
        @Override
        public void run() {
            stopAutoScroll();
            startAutoScroll();
        }
    };
    private Handler handler;

    public ViewpagerMarqueeUtils(Handler mHanlder) {
        this.handler = mHanlder;
    }

    /**
     * Passing a null list binds the pager and listeners but neither repositions the pager nor
     * starts scrolling.
     */
    public void initUI(MainViewPager pager, PagerAdapter adapter, List<BannerEntity> dataList) {
        pagerAdapter = adapter;
        this.pager = pager;
        pager.setScrollDurationFactor(5);
        pager.setDownUpListener(new MainViewPager.OnDownUpListener() {
            @Override
            public void onDownEvent() {
                stopAutoScroll();
            }

            @Override
            public void onUpEvent() {
                startAutoScroll();
            }
        });

        if (null != dataList) {
            int index = 0;
            if (dataList.size() > 1) {
                // The start is a multiple of the list size, for example 4 items give 40000. A
                // single item starts at 0.
                index = dataList.size() * 10000;
            }
            pager.setCurrentItem(index, false);
            startAutoScroll();
        }
    }

    /**
     * Same as initUI except the pager's scroll duration factor is 2 instead of 5.
     */
    public void initUI2(MainViewPager pager, PagerAdapter adapter, List<BannerEntity> dataList) {
        pagerAdapter = adapter;
        this.pager = pager;
        pager.setScrollDurationFactor(2);
        pager.setDownUpListener(new MainViewPager.OnDownUpListener() {
            @Override
            public void onDownEvent() {
                stopAutoScroll();
            }

            @Override
            public void onUpEvent() {
                startAutoScroll();
            }
        });

        if (null != dataList) {
            int index = 0;
            if (dataList.size() > 1) {
                index = dataList.size() * 10000;
            }
            pager.setCurrentItem(index, false);
            startAutoScroll();
        }
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Removes both runnables, so repeated calls are harmless; without a handler only the log line
     * runs.
     */
    public void stopAutoScroll() {
        if (handler != null) {
            handler.removeCallbacks(marqueeRunnable);
            handler.removeCallbacks(startAutoRun);
        }
        Log.d("ViewpagerMarqueeUtils", "stopAutoScroll--0");

    }

    /**
     * Cancelling first means calling this many times still leaves exactly one pending step.
     */
    public void startAutoScroll() {
        stopAutoScroll();

        if (handler != null) {
            handler.postDelayed(marqueeRunnable, scrollDelayTime);
        }

        Log.d("ViewpagerMarqueeUtils", "startAutoScroll--1");

    }
}
