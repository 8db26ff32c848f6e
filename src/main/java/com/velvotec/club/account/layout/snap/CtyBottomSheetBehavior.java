/*
 * Customizes the Material bottom sheet so that it starts expanded and decides, on each vertical
 * move, whether the sheet or its inner scrolling content takes the gesture. A static block looks
 * up the private state field of BottomSheetBehavior by reflection. The constructor writes
 * STATE_EXPANDED into that field, and onLayoutChild makes one more attempt if that write did not
 * happen. onInterceptTouchEvent caches the inner CoordinatorLayout, its app bar and the first
 * NestedScrollView beneath it, then compares each move with the ACTION_DOWN point to decide. The
 * verticalOffset value, pushed in through setVerticalOffset, is an extra condition for the sheet
 * to take a downward drag.
 */
package com.velvotec.club.account.layout.snap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.LogUtils;
import com.velvotec.club.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.reflect.Field;

public class CtyBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    private static final String TAG = "CtyBottomSheet";
    private static final boolean DEBUG = false;
    /**
     * Set only through setVerticalOffset; any negative value keeps downward drags on the expanded
     * sheet with the content rather than the sheet.
     */
    private float verticalOffset;
    /**
     * Touch point of the last ACTION_DOWN; ACTION_MOVE measures its deltas from here, and
     * ACTION_UP or ACTION_CANCEL resets both coordinates to 0.
     */
    private float initialX;
    private float initialY;

    // 使用反射获取变量
    private static Field stateField;

    // 缓存 View 引用，避免重复查找
    private CoordinatorLayout cachedInnerCoordinatorLayout;
    private AppBarLayout cachedAppBarLayout;
    private NestedScrollView cachedNestedScrollView;

    static {
        // If the lookup throws, stateField stays null and both writes to it below are skipped, so
        // the sheet keeps whatever state the base class chose.
        try {
            // BottomSheetBehavior 变量
            stateField = BottomSheetBehavior.class.getDeclaredField("state");

            stateField.setAccessible(true);
        } catch (Exception e) {
            LogUtils.e("CtyBottomSheetBehavior", "无法获取 state 字段: " + e.getMessage());
        }
    }

    /**
     * Becomes true when the constructor write succeeds or when onLayoutChild attempts a write, so
     * the forced expansion is tried at most once after construction.
     */
    private boolean isInitialStateSet = false;

    public CtyBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 尝试在构造函数中设置初始状态为 STATE_EXPANDED
        try {
            if (stateField != null) {
                // Writing the field directly changes the state without going through setState, so
                // no state callback is fired for this change.
                stateField.set(this, BottomSheetBehavior.STATE_EXPANDED);
                isInitialStateSet = true;
            }
        } catch (Exception e) {
            LogUtils.e("CtyBottomSheetBehavior", "设置初始状态失败: " + e.getMessage());
        }
    }

    public void setVerticalOffset(float verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    private String getStateName(int state) {
        switch (state) {
            case BottomSheetBehavior.STATE_DRAGGING:
                return "DRAGGING";
            case BottomSheetBehavior.STATE_SETTLING:
                return "SETTLING";
            case BottomSheetBehavior.STATE_EXPANDED:
                return "EXPANDED";
            case BottomSheetBehavior.STATE_COLLAPSED:
                return "COLLAPSED";
            case BottomSheetBehavior.STATE_HIDDEN:
                return "HIDDEN";
            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                return "HALF_EXPANDED";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child,
                                         MotionEvent event) {
        // 缓存 View 引用（仅在首次调用时执行）
        if (cachedInnerCoordinatorLayout == null) {
            // The lookup repeats on every intercept until the view is found; once cached, the
            // references are never cleared, so a replaced view would not be picked up.
            View innerView = child.findViewById(R.id.innerCoordinatorLayout);
            if (innerView instanceof CoordinatorLayout) {
                cachedInnerCoordinatorLayout = (CoordinatorLayout) innerView;
            }
        }

        if (cachedInnerCoordinatorLayout != null) {
            if (cachedAppBarLayout == null) {
                cachedAppBarLayout = cachedInnerCoordinatorLayout.findViewById(R.id.appBarLayout);
            }
            if (cachedNestedScrollView == null) {
                // The search is depth-first, so when there are several NestedScrollViews only the
                // first one in child order is used for the can-scroll check below.
                cachedNestedScrollView = findNestedScrollView(cachedInnerCoordinatorLayout);
            }
        }

        int actionMasked = event.getActionMasked();

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - initialX;
                float dy = event.getY() - initialY;
                // A move that is mostly horizontal falls through to the base class. Example: down
                // at (100,400) and move to (110,370) give dx=10 and dy=-30, which is a vertical
                // upward move.
                boolean isVerticalMove = Math.abs(dy) > Math.abs(dx);
                int state = getState();

                // In the expanded state an upward move is always left to the content; a downward
                // move is taken by the sheet only when the content is at its top and
                // verticalOffset is not negative.
                if (state == BottomSheetBehavior.STATE_EXPANDED && isVerticalMove) {
                    if (dy < 0) { // 手指向上滑动
                        // 不拦截
                        return false;
                    } else { // 手指向下滑动
                        // 内部 NestedScrollView 还能向上滚动时，不拦截，交给它处理
                        if (cachedNestedScrollView != null && cachedNestedScrollView.canScrollVertically(-1)) {
                            // canScrollVertically(-1) is true while the content is scrolled down
                            // from its top, so the finger is still pulling the content back, not
                            // the sheet.
                            return false;
                        }

                        // Footer 未完全展开时不拦截
                        if (verticalOffset < 0) {
                            return false;
                        }
                        // 滚轮到顶且 Footer 已展开，拦截
                        return true;
                    }
                }else if (state == BottomSheetBehavior.STATE_SETTLING || state == BottomSheetBehavior.STATE_DRAGGING) {
                    // While the sheet is already dragging or settling, the base class keeps making
                    // the decision, so an ongoing movement is not cut off.
                    return super.onInterceptTouchEvent(parent, child, event);
                } else if ((state == BottomSheetBehavior.STATE_HALF_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) && isVerticalMove) {
                    // 中间或折叠状态下的纵向手势，直接拦截
                    return true;
                }
                // Reached for horizontal moves and for states such as HIDDEN; the final call below
                // then lets the base class decide.
                break;
            case MotionEvent.ACTION_UP :
            case MotionEvent.ACTION_CANCEL:
                // 重置初始坐标
                initialX = 0;
                initialY = 0;
                break;
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    /**
     * Searches pre-order and depth-first over the children of parent, not parent itself. It does
     * not descend into a NestedScrollView it finds, and it returns null when there is none.
     */
    private NestedScrollView findNestedScrollView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof NestedScrollView) {
                return (NestedScrollView) child;
            } else if (child instanceof ViewGroup) {
                NestedScrollView nsv = findNestedScrollView((ViewGroup) child);
                if (nsv != null) return nsv;
            }
        }
        return null;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // 如果初始状态还未设置，且当前状态不是 STATE_EXPANDED，则在布局时强制设置
        if (!isInitialStateSet && getState() != BottomSheetBehavior.STATE_EXPANDED) {
            // Runs only when the constructor could not write the state. The flag is set before the
            // attempt, so a failed write is not retried on later layouts.
            isInitialStateSet = true;
            try {
                if (stateField != null) {
                    stateField.set(this, BottomSheetBehavior.STATE_EXPANDED);
                }
            } catch (Exception e) {
                LogUtils.e("CtyBottomSheetBehavior", "在 onLayoutChild 中设置状态失败: " + e.getMessage());
            }
        }
        // The base layout places the child according to the current state, so the forced value has
        // to be in place before this call.
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, MotionEvent event) {
        // Delegates unchanged; once onInterceptTouchEvent returns true, the base class handles the
        // rest of the drag here.
        return super.onTouchEvent(parent, child, event);
    }
}
