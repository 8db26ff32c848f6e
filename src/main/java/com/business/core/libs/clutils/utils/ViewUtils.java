/*
 * Small view helpers: inflating layouts, showing or hiding a TextView by its text, a brief click
 * fade, enlarging a touch area through the parent's TouchDelegate, and measuring at unconstrained
 * size.
 */
package com.business.core.libs.clutils.utils;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

public class ViewUtils {

    @Deprecated
    public static final View loadLayout(Context context, int layoutId) {
        return loadLayout(context, layoutId, null);
    }

    @Deprecated
    public static final View loadLayout(Context context, int layoutId, ViewGroup viewGroup) {
        // With a parent given, attaching is the default, and inflate then returns the parent
        // rather than the new view.
        return loadLayout(context, layoutId, viewGroup, viewGroup != null);
    }

    @Deprecated
    public static final View loadLayout(Context context, int layoutId, ViewGroup viewGroup, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, viewGroup, attachToRoot);
    }

    /**
     * 给TextView设置文字，为空自动隐藏
     */
    @Deprecated
    public static void setTextToView(TextView view, String text) {
        setTextToView(view, text, text);
    }

    /**
     * 给TextView设置文字，为空自动隐藏
     */
    @Deprecated
    public static void setTextToView(TextView view, String checkText, String finalText) {
        // Visibility follows checkText but the text shown is finalText, so the two may differ.
        if (null == view) {
            return;
        }
        if (TextUtils.isEmpty(checkText)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(finalText);
        }
    }

    @Deprecated
    public static void doClickAnim(View view) {
        // Fades from full to half opacity over 200 ms; the view returns to full opacity when the
        // animation ends.
        AlphaAnimation clickAnim = new AlphaAnimation(1.0f, 0.5f);
        clickAnim.setDuration(200);
        clickAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        view.startAnimation(clickAnim);
    }

    /**
     * 扩大View的触摸和点击响应范围,最大不超过其父View范围
     * 警告：必须在当前View的父容器中，靠向View的方向设置上下左右间距，防止点击错位
     *
     * @param view 目标
     * @param top 上边间距，px
     * @param bottom 下边间距，px
     * @param left 左边间距，px
     * @param right 右边间距，px
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // Posting to the parent defers this until pending layout so the hit rect is real;
                // the view is also enabled. For example, a rect (10,10,50,50) with 8 px on every
                // side becomes (2,2,58,58).
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);

                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                // A parent holds one TouchDelegate, so expanding a second child of the same parent
                // replaces the first child's delegate.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * 返回View的实际宽度
     */
    @Deprecated
    public static int getViewWidth(View view) {
        // measure(0, 0) passes UNSPECIFIED specs, so the result is the view's wanted size, which
        // may differ from its laid-out size; the height helper works the same way.
        view.measure(0, 0);
        return view.getMeasuredWidth();
    }

    /**
     * 返回View的实际高度
     */
    @Deprecated
    public static int getViewHeight(View view) {
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }
}
