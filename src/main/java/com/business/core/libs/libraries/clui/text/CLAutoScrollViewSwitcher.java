/*
 * Shows a rotating list of items in a ViewSwitcher, sliding each new view in from the bottom while
 * the old one slides out the top. A CLAutoScrollViewSwitcherHelper is installed as the ViewFactory
 * that makes both child views, and it also holds the data and the current index. Until setHelper()
 * has run, setData() and startScroll() do nothing. A main-looper Handler runs scrollRunnable,
 * which binds the next item to the hidden view through the helper, calls showNext(), then reposts
 * itself after scrollInterval milliseconds. Attaching to a window starts the loop and detaching
 * stops it.
 */
package com.business.core.libs.libraries.clui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;

import com.common.assistant.R;

import java.util.List;

public class CLAutoScrollViewSwitcher extends ViewSwitcher {

    private CLAutoScrollViewSwitcherHelper helper;
    private int scrollInterval = 5000;
    private boolean autoScrollEnabled = true;

    public CLAutoScrollViewSwitcher(Context context) {
        this(context, null);
    }

    public CLAutoScrollViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CLAutoScrollViewSwitcher);
        // The interval is in milliseconds. The defaults match the field initializers.
        scrollInterval = ta.getInt(R.styleable.CLAutoScrollViewSwitcher_clas_scrollInterval, 5000);
        autoScrollEnabled = ta.getBoolean(R.styleable.CLAutoScrollViewSwitcher_clas_autoScroll, true);
        ta.recycle();

        setInAnimation(context, com.velvotec.club.R.anim.clui_slide_in_bottom);
        setOutAnimation(context, com.velvotec.club.R.anim.clui_slide_out_top);

        // In the layout editor no helper is set, so this factory gives the preview a view with a
        // fixed string to draw.
        if (isInEditMode()) {
            initInEditMode();
        }
    }

    private void initInEditMode() {
        super.setFactory(() -> {
            AppCompatTextView textView = new AppCompatTextView(getContext());
            textView.setText("这是一个会自动滚动的文字链");
            return textView;
        });
    }

    @Override
    public void setFactory(ViewFactory factory) {
        // Outside callers can't install a factory; only setHelper() and the edit-mode preview
        // reach super.setFactory().
        throw new UnsupportedOperationException("do not call setFactory() directly, use setHelper() instead");
    }

    public void setHelper(CLAutoScrollViewSwitcherHelper helper) {
        if (this.helper != null) {
            // ViewSwitcher.setFactory() creates the two child views, so the helper can be
            // installed only once.
            throw new UnsupportedOperationException("setHelper() can only be called once!");
        }
        this.helper = helper;
        super.setFactory(helper);
        startScroll();
    }

    public CLAutoScrollViewSwitcherHelper getHelper() {
        return helper;
    }

    /**
     * Replaces the helper's items and restarts the loop; ignored until setHelper() has run. The
     * items are copied into the helper's own list, so later changes to the passed list are not
     * seen.
     */
    public void setData(List<Object> data) {
        if (helper != null) {
            helper.setData(data);
            startScroll();
        }
    }

    /**
     * Takes effect at the next repost; a run already queued keeps its old delay.
     */
    public void setScrollInterval(int scrollInterval) {
        this.scrollInterval = scrollInterval;
    }

    public int getScrollInterval() {
        return scrollInterval;
    }

    /**
     * Only startScroll() checks this, so turning it off does not stop a running loop; stopScroll()
     * does.
     */
    public void setAutoScrollEnabled(boolean autoScrollEnabled) {
        this.autoScrollEnabled = autoScrollEnabled;
    }

    public boolean isAutoScrollEnabled() {
        return autoScrollEnabled;
    }

    /**
     * With three items, the first call turns the helper's index from -1 to 0, binds item 0 to the
     * hidden view, and showNext() animates it in; later calls bind items 1, 2, then 0 again.
     */
    private void switchNext() {
        if (helper != null) {
            View nextView;
            // With one item, the shown view is bound in place, and run() does not repost, so the
            // single item is bound only once.
            if (helper.data.size() > 1) {
                nextView = getNextView();
            } else {
                nextView = getCurrentView();
            }
            nextView.setVisibility(View.VISIBLE);
            helper.switchNext(nextView);
            if (helper.data.size() > 1) {
                showNext();
            }
        }
    }

    public void startScroll() {
        if (helper != null && autoScrollEnabled && !helper.data.isEmpty()) {
            // Any queued run is cleared first, so repeated starts from setHelper(), setData() and
            // attaching leave only one run posted.
            handler.removeCallbacksAndMessages(null);
            handler.post(scrollRunnable);
        }
    }

    public void stopScroll() {
        handler.removeCallbacksAndMessages(null);
    }

    private Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {
            // setData() with an empty list leaves a queued run in place, so emptiness is checked
            // again here; otherwise the helper's modulo by data.size() would divide by zero.
            if (helper != null && !helper.data.isEmpty()) {
                switchNext();
                if (helper.data.size() > 1) {
                    handler.postDelayed(scrollRunnable, scrollInterval);
                }
            }
        }
    };
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }

    @Override
    public void reset() {
        // Besides the ViewSwitcher reset, stops the loop and empties the helper, so the next
        // setData() starts again from the first item.
        super.reset();
        stopScroll();
        if (helper != null) {
            helper.reset();
        }
    }
}
