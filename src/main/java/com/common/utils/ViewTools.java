/*
 * Decides whether a view is partly hidden, and narrows a view that overlaps another. isViewCovered
 * first checks that the view's whole measured size is on screen. It then climbs the parent chain
 * and treats any non-visible ancestor, or any later sibling whose on-screen rectangle meets the
 * view's, as covering it. relayoutCovered shrinks a RelativeLayout child after layout so that its
 * right edge stops short of the covering view.
 */
package com.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ViewTools {

    /**
     * 控件是否被覆盖（如自己的View被顶部的View覆盖）
     *
     * @param view 子控件
     * @return true 被覆盖 ；false 不被覆盖
     */
    public static boolean isViewCovered(View view) {
        // 子View可见坐标矩形
        Rect vr = new Rect();
        boolean visible = view.getGlobalVisibleRect(vr);

        // 高，宽的判断，看是否被遮住了
        boolean heightVisible = vr.bottom - vr.top >= view.getMeasuredHeight();
        // A visible rectangle smaller than the measured size in either dimension counts as
        // covered. For example, a view measured at 100 px high with only 60 px on screen returns
        // true.
        boolean widthVisible = vr.right - vr.left >= view.getMeasuredWidth();
        boolean totalViewVisible = visible && heightVisible && widthVisible; // 显示的view =可见 && 高可见 && 宽可见
        if (!totalViewVisible)
            return true;

        // 遮挡判断，从子View向父级View遍历如果出现遮住的，那么遮住子View返回true
        View currentView = view;
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) currentView.getParent();

            if (currentParent.getVisibility() != View.VISIBLE)
                return true; // 遮住了

            int start = indexOfViewInParent(currentView, currentParent);

            // 在父View中，比当前子View更上层的View,进行遮住位置比较
            for (int i = start + 1; i < currentParent.getChildCount(); i++) {
                Rect viewRect = new Rect();
                view.getGlobalVisibleRect(viewRect);
                View otherView = currentParent.getChildAt(i);
                Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);
                if (Rect.intersects(viewRect, otherViewRect))
                    return true;// 矩形交叉了就被遮住了
            }

            currentView = currentParent;//向上遍历
        }
        return false;
    }

    /**
     * 获取子View在父级View中的位置
     */
    private static int indexOfViewInParent(View view, ViewGroup parent) {
        int i;
        for (i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == view)
                break;
        }
        // Returns the child count when the view is not found, which makes the sibling loop run
        // zero times.
        return i;
    }

    /**
     * 控件若被覆盖重新布局当前view
     *
     * @param currentView  当前需调整的子控件，比如不想顶部View覆盖了自己的View
     * @param coverageView 覆盖的View
     */
    public static void relayoutCovered(View currentView, View coverageView) {
        // Posted so the rectangles are read after the pending layout pass, when both views have
        // positions.
        currentView.post(new Runnable() {
            @Override
            public void run() {
                Rect currentViewRect = new Rect();
                Rect coverageViewRect = new Rect();
                currentView.getGlobalVisibleRect(currentViewRect);
                coverageView.getGlobalVisibleRect(coverageViewRect);

                ViewGroup.LayoutParams layoutParams = currentView.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    // 当前控件右边缘超出覆盖控件左边缘的宽度
                    int D = currentViewRect.right - coverageViewRect.left;
                    if (D > 0 && Rect.intersects(currentViewRect, coverageViewRect)) {
                        // Width shrinks by the overlap plus 25 raw pixels. For example, width 300,
                        // right edge 700 and cover left edge 650 give D = 50, so the new width is
                        // 225. Views with other layout params are left unchanged.
                        relLayoutParams.width = currentView.getWidth() - D - 25;
                        currentView.setLayoutParams(relLayoutParams);
                    }
                }
            }
        });
    }
}
