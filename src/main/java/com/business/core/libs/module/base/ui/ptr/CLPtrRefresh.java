/*
 * Pull-to-refresh frame that installs its own default header and fans UI events out to a local
 * list of handlers. addPtrUIHandler is overridden to append to that list, and one relay registered
 * with the parent class during init forwards each UI event to every listed handler in order.
 * dispatchTouchEvent remembers the last touch point and, on a mostly horizontal move over a view
 * that scrolls sideways, hands the event to dispatchTouchEventSupper instead of the normal
 * dispatch path, so horizontal lists, pagers and tagged views inside keep their swipes.
 */
package com.business.core.libs.module.base.ui.ptr;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvotec.club.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

public class CLPtrRefresh extends CLNoScrollPtrRefresh {

    /**
     * Filled by addPtrUIHandler; the default header is added first during init.
     */
    private final List<PtrUIHandler> handlers = new ArrayList<>();
    /**
     * Kept locally because dispatchTouchEvent needs it to call checkCanDoRefresh.
     */
    private PtrHandler mPtrHandler;
    private float mLastX;
    private float mLastY;

    public CLPtrRefresh(Context context) {
        super(context);
        init(context);
    }

    public CLPtrRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CLPtrRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Identity marker: isInIgnoredView compares the tag with ==, so only this exact object counts.
     */
    public static final Object HANDLER_TAG = new Object();

    public void handlerScrollView(View view) {
        // A tagged view is treated like a horizontal scroller and keeps its horizontal swipes.
        view.setTag(R.id.clbase_handle_horizontal_scroll, HANDLER_TAG);
    }

    @Override
    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
        super.setPtrHandler(ptrHandler);
    }

    private void init(Context context) {
        CLPtrDefaultHeader header = new CLPtrDefaultHeader(context);
        setHeaderView(header);
        // Goes through the overridden addPtrUIHandler, so the header joins the local list, not the
        // parent's.
        addPtrUIHandler(header);
        // The one handler given to the parent; it relays each event to every handler in the list.
        super.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                if (!handlers.isEmpty()) {
                    for (PtrUIHandler ha : handlers) {
                        ha.onUIReset(frame);
                    }
                }
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                if (!handlers.isEmpty()) {
                    for (PtrUIHandler ha : handlers) {
                        ha.onUIRefreshPrepare(frame);
                    }
                }
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                if (!handlers.isEmpty()) {
                    for (PtrUIHandler ha : handlers) {
                        ha.onUIRefreshBegin(frame);
                    }
                }
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                if (!handlers.isEmpty()) {
                    for (PtrUIHandler ha : handlers) {
                        ha.onUIRefreshComplete(frame);
                    }
                }
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                if (!handlers.isEmpty()) {
                    for (PtrUIHandler ha : handlers) {
                        ha.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
                    }
                }
            }
        });


    }

    @Override
    public void addPtrUIHandler(PtrUIHandler handler) {
        handlers.add(handler);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Masking strips the pointer index so multi-touch actions still match these cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Checked on each move; without a handler no refresh can start, so the event goes
                // through normal dispatch.
                final boolean canPullToRefresh = (mPtrHandler != null) && mPtrHandler.checkCanDoRefresh(this, mContent, getHeaderView());
                // 横向滑动落在可横向滚动的子View上时，跳过下拉刷新的处理
                if (canPullToRefresh
                        && Math.abs(event.getX() - mLastX) > Math.abs(event.getY() - mLastY))
                    if (isInIgnoredView(this, event.getX(), event.getY())) {
                        // For a move 30 px sideways and 10 px down from the last point over a
                        // horizontal scroller, the event lands here, past the pull handling.
                        return dispatchTouchEventSupper(event);
                    }
                // Updated only when the event is not diverted, so a diverted swipe keeps being
                // compared with the earlier point.
                mLastX = event.getX();
                mLastY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Searches every child whose hit rect contains the point. Its coordinates are the parent's,
     * and they are translated into the child's coordinates when recursing. The first match returns true; children
     * that do not match let the search continue.
     */
    private boolean isInIgnoredView(ViewGroup group, float x, float y) {
        final int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            Rect rect = new Rect();
            child.getHitRect(rect);
            // The hit rect is in the group's coordinates, the same space as x and y, truncated to
            // whole pixels.
            if (rect.contains((int) x, (int) y)) {
                if (child.getTag(R.id.clbase_handle_horizontal_scroll) == HANDLER_TAG) {
                    return true;
                } else if (child instanceof HorizontalScrollView) {
                    return true;
                } else if (child instanceof RecyclerView) {
                    final RecyclerView.LayoutManager layoutManager = ((RecyclerView) child).getLayoutManager();
                    if (layoutManager != null && layoutManager.canScrollHorizontally()) {
                        return true;
                    } else {
                        // A vertical RecyclerView is not ignored itself, but its items are
                        // searched; a child at x 100 scrolled by 20 maps parent x 150 to 70.
                        if (isInIgnoredView((ViewGroup) child, x - child.getX() + child.getScrollX(), y - child.getY() + child.getScrollY())) {
                            return true;
                        }
                    }
                } else if (child instanceof ViewPager) {
                    // Any ViewPager is ignored, whatever its content.
                    return true;
                } else if (child instanceof ViewGroup) {
                    if (isInIgnoredView((ViewGroup) child, x - child.getX() + child.getScrollX(), y - child.getY() + child.getScrollY())) {
                        return true;
                    }
                }
            }
        }
        // No child under the point qualified, so the pull handling keeps the event.
        return false;
    }

}
