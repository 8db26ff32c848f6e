/*
 * Auto-advances a banner pager: a runnable posted on the supplied handler moves to the next page
 * and reposts itself every 5000 ms. initUI stores the pager, adapter and indicator that the
 * runnable reads. It also pauses the cycle while a finger is down, resumes it on release, and
 * shows the indicator only for more than one banner.
 */
package com.common.manager;

import android.os.Handler;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.business.adapter.BannerPagerAdapter;
import com.business.core.viewpagerindicator.InfiniteIconPageIndicator;
import com.common.model.bean.BannerEntity;
import com.common.widget.MainViewPager;

import java.util.List;

public class MarqueeUtils {
    private final Handler handler;
    /**
     * Delay in milliseconds between page advances.
     */
    private static final int scrollDelayTime = 5000;
    private InfiniteIconPageIndicator indicator;
    private BannerPagerAdapter pagerAdapter;
    private MainViewPager pager;

    public MarqueeUtils(Handler handler) {
        this.handler = handler;
    }

    public void initUI(final MainViewPager pager, BannerPagerAdapter adapter, List<BannerEntity> list, InfiniteIconPageIndicator indicator) {
        pagerAdapter = adapter;
        this.pager = pager;
        this.indicator = indicator;
        pager.setScrollDurationFactor(2.0);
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

        if (indicator != null && list != null) { //设置指示器数据
            if (list.size() > 1) {
                this.indicator.setVisibility(View.VISIBLE);
            } else {
                this.indicator.setVisibility(View.GONE);
            }

            this.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // removeCallbacks drops every pending post of the runnable, so stopping first leaves
        // exactly one scheduled advance even if initUI runs again.
        stopAutoScroll();
        startAutoScroll();
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(marqueeRunnable);
    }

    public void startAutoScroll() {
        handler.postDelayed(marqueeRunnable, scrollDelayTime);
    }

    private final Runnable marqueeRunnable = new Runnable() {
        @Override
        public void run() {
            if (pager != null && pagerAdapter != null) {
                int cur = pager.getCurrentItem();
                cur++;
                // Wraps past the last page: with 3 pages, item 2 becomes 3, which is not below
                // getCount, so it resets to 0.
                cur = cur >= pagerAdapter.getCount() ? 0 : cur;
                // Forward steps animate, while the wrap back to page 0 jumps without animation.
                if (cur != 0) {
                    pager.setCurrentItem(cur, true);
                } else {
                    pager.setCurrentItem(cur, false);
                }
            }
            // Reposts even while pager or adapter is still null, so the cycle keeps running until
            // stopAutoScroll removes it.
            startAutoScroll();
        }
    };

}
