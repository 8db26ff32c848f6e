/*
 * Base class that gives an AutoHeightGridView its child views: subclasses supply the count, items
 * and views, setGridView attaches the grid, and notifyDataChanged brings the grid's children in
 * line with what getView returns.
 */
package com.business.adapter;

import android.content.Context;
import android.view.View;

import com.common.bis.widget.AutoHeightGridView;

public abstract class AutoHeightGridAdapter {

    protected Context mContext;

    protected AutoHeightGridView mGridView;

    public AutoHeightGridAdapter(Context context) {
        mContext = context;
    }

    public abstract int getCount();

    public abstract Object getItem(int index);

    public abstract View getView(int index, View convertView);

    public void setGridView(AutoHeightGridView gridView) {
        mGridView = gridView;
    }


    /**
     * Does nothing until setGridView has been called. The current child at each index is passed to
     * getView as convertView, and it is replaced only when a different view comes back. Extra
     * children are then trimmed: for example, 5 children and a count of 3 removes the 2 views from
     * index 3.
     */
    public void notifyDataChanged() {
        if (mGridView != null) {

            mGridView.setAutoRows(true, true);

            for (int i = 0; i < getCount(); i++) {
                View old = mGridView.getChildAt(i);
                View child = getView(i, old);
                if (child != old) {
                    child.setVisibility(View.VISIBLE);
                    if (mGridView.getChildCount() > i) {
                        mGridView.removeViewAt(i);
                    }
                    mGridView.addView(child, i);
                }
            }

            if (mGridView.getChildCount() > getCount()) {
                mGridView.removeViews(getCount(), mGridView.getChildCount() - getCount());
            }

            mGridView.requestLayout();
            mGridView.invalidate();
        }
    }
}
