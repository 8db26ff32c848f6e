package com.common.bis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView for use inside scrolling parents: it is measured at its full height, so it never
 * scrolls itself, and a tap on the empty space between or after the cells goes to
 * OnNoItemClickListener instead of being lost.
 */
public class AvoidConflictGridView extends GridView {

    /**
     * A tap that hit no cell.
     */
    public interface OnNoItemClickListener {
        void onNoItemClick();
    }

    private OnNoItemClickListener mOnNoItemClickListener;

    private boolean mDownOnNoItem;

    public AvoidConflictGridView(Context context) {
        super(context);
    }

    public AvoidConflictGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvoidConflictGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnNoItemClickListener(OnNoItemClickListener listener) {
        mOnNoItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes GridView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownOnNoItem = pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION;
        }
        if (mOnNoItemClickListener != null && ev.getActionMasked() == MotionEvent.ACTION_UP
                && mDownOnNoItem
                && pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
            super.onTouchEvent(ev);
            mOnNoItemClickListener.onNoItemClick();
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
