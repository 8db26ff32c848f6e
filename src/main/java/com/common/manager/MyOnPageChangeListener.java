/*
 * Page-change listener base that ignores scroll callbacks and passes each selected page position
 * to onMyPageSelected, the one method subclasses must supply.
 */
package com.common.manager;

import androidx.viewpager.widget.ViewPager;

public abstract class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        onMyPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public abstract void onMyPageSelected(int position);
}
