package com.common.utils;

/**
 * scrollDistance is the change since the last callback; totalDistance is the running sum.
 */
public interface OnScrollDistanceListener {

    /**
     *
     * @param scrollDistance 距离上一次滚动的距离
     * @param totalDistance 总共的滚动距离
     */
    void onScrollDistance(int scrollDistance,int totalDistance);
}
