/*
 * Provides a shared decision on touch interception for layouts that should take over a drag along
 * one axis.
 */
package com.common.bis.widget;

import android.view.MotionEvent;

import com.business.core.common.util.LOGGER;

public class InterceptUtil {
    private static final String TAG = "InterceptUtil";
    /**
     * The start point is static and shared by every caller, so the most recent ACTION_DOWN passed
     * in by any layout is the reference point.
     */
    private static float sStartX;
    private static float sStartY;

    /**
     * LinearLayout判断在父view内左右滑动时，是否拦截Touch事件的拦截抽取util
     * @param ev
     * @param direction 水平/数值 direction; true为水平方向
     * @return
     */
    public static boolean intercept(MotionEvent ev,boolean direction) {
        // getAction is compared unmasked, so pointer down and up events fall to default and do not
        // reset the start point.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                sStartX = ev.getX();
                sStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = Math.abs(sStartX - ev.getX());
                float offsetY = Math.abs(sStartY - ev.getY());

                LOGGER.i(TAG, "offsetX = "  + offsetX + " sStartY = " + sStartY);

                //左右滑动 滑动距离大于50 并且y轴距离小于x轴距离 表示用户想左右滑动
                if (direction) {
                    // For example, a down at (100,100) followed by a move to (170,120) gives
                    // offsetX 70 > 50 and offsetY 20 < 70, so the horizontal check intercepts. A
                    // move to (130,180) would intercept only for the vertical check.
                    if (offsetX > 50&& offsetY < offsetX) {
                        return true;
                    }
                } else {
                    if (offsetY > 50 && offsetX < offsetY) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
