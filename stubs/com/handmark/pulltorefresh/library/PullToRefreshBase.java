// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase of the handmark
// Android-PullToRefresh library (the app uses a local fork; not served by the registry). Written
// from the app's call sites.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.lang.reflect.Constructor;

/**
 * Vertical container around a scrollable view T with a header and a footer loading layout.
 * Pulling past the content's start (or end) reveals the header (footer); releasing it far enough
 * enters the refreshing state, which lasts until {@link #onRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls are allowed. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    private static final float FRICTION = 2f;

    private Mode mMode;
    private final Class<? extends LoadingLayout> mLoadingLayoutClass;
    /** The scrollable content view. */
    protected final T mRefreshableView;
    private LoadingLayout mHeader;
    private LoadingLayout mFooter;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private boolean mDraggingFromStart;
    private boolean mRefreshing;
    private ValueAnimator mOffsetAnimator;

    protected PullToRefreshBase(Context context, AttributeSet attrs, Mode mode,
                                Class<? extends LoadingLayout> loadingLayoutClass) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mMode = mode;
        mLoadingLayoutClass = loadingLayoutClass;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        updateLoadingLayouts();
    }

    /** Creates the scrollable content view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the content is scrolled to its very top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the content is scrolled to its very bottom. */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Creates the header or footer. The fork's class argument, when given, is instantiated with
     * its {@code (Context, Mode)} constructor; otherwise the default layout is used.
     */
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        if (mLoadingLayoutClass != null) {
            try {
                Constructor<? extends LoadingLayout> c = mLoadingLayoutClass.getConstructor(Context.class, Mode.class);
                return c.newInstance(context, mode);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("LoadingLayout class needs a public (Context, Mode) constructor", e);
            }
        }
        return new LoadingLayout(context, mode);
    }

    public void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateLoadingLayouts();
        }
    }

    /** Ends the refreshing state and hides the header/footer. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mDragging = false;
        setOffset(0, true);
    }

    private void updateLoadingLayouts() {
        if (mHeader != null) {
            removeView(mHeader);
            mHeader = null;
        }
        if (mFooter != null) {
            removeView(mFooter);
            mFooter = null;
        }
        if (mMode.allowsStart()) {
            mHeader = createLoadingLayout(getContext(), Mode.PULL_FROM_START, null);
            addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mMode.allowsEnd()) {
            mFooter = createLoadingLayout(getContext(), Mode.PULL_FROM_END, null);
            addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setOffset(0, false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The header sits above the top edge and the footer below the bottom edge until pulled.
        int top = mHeader != null ? mHeader.getHeight() : 0;
        int bottom = mFooter != null ? mFooter.getHeight() : 0;
        setPadding(0, -top, 0, -bottom);
    }

    private int headerHeight() {
        return mHeader != null ? mHeader.getHeight() : 0;
    }

    private int footerHeight() {
        return mFooter != null ? mFooter.getHeight() : 0;
    }

    /**
     * Scrolls the content so the header (positive offset) or the footer (negative offset) comes
     * into view; both sit just outside the visible area at offset 0.
     */
    private void setOffset(int offset, boolean animate) {
        if (mOffsetAnimator != null) {
            mOffsetAnimator.cancel();
            mOffsetAnimator = null;
        }
        if (animate && getScrollY() != -offset) {
            mOffsetAnimator = ValueAnimator.ofInt(getScrollY(), -offset);
            mOffsetAnimator.setDuration(200);
            mOffsetAnimator.addUpdateListener(a -> scrollTo(0, (Integer) a.getAnimatedValue()));
            mOffsetAnimator.start();
        } else {
            scrollTo(0, -offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mMode == Mode.DISABLED || mMode == Mode.MANUAL_REFRESH_ONLY) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mMode.allowsStart() && isReadyForPullStart()) {
                    mDragging = true;
                    mDraggingFromStart = true;
                } else if (dy < -mTouchSlop && mMode.allowsEnd() && isReadyForPullEnd()) {
                    mDragging = true;
                    mDraggingFromStart = false;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            // Touches the content did not take (e.g. an empty list) arrive here directly.
            onInterceptTouchEvent(event);
            if (!mDragging) {
                return event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
            }
        }
        LoadingLayout layout = mDraggingFromStart ? mHeader : mFooter;
        int threshold = mDraggingFromStart ? headerHeight() : footerHeight();
        int offset = (int) ((event.getY() - mDownY) / FRICTION);
        offset = mDraggingFromStart ? Math.max(0, offset) : Math.min(0, offset);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset(offset, false);
                layout.setState(Math.abs(offset) >= threshold ? LoadingLayout.State.RELEASE : LoadingLayout.State.PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && threshold > 0 && Math.abs(offset) >= threshold) {
                    // Stay open showing "refreshing" until onRefreshComplete().
                    mRefreshing = true;
                    layout.setState(LoadingLayout.State.REFRESHING);
                    setOffset(mDraggingFromStart ? threshold : -threshold, true);
                } else {
                    layout.setState(LoadingLayout.State.PULL);
                    setOffset(0, true);
                }
                return true;
            default:
                return true;
        }
    }
}
