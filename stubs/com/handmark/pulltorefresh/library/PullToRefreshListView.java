// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshListView of the handmark
// Android-PullToRefresh library (the app uses a local fork, which adds the constructor taking a
// LoadingLayout class; not served by the registry). Written from the app's call sites.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Pull-to-refresh around a ListView (pull-from-start only unless a mode says otherwise).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context, null, Mode.PULL_FROM_START, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, Mode.PULL_FROM_START, null);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, null, mode, null);
    }

    public PullToRefreshListView(Context context, Mode mode, Class<? extends LoadingLayout> loadingLayoutClass) {
        super(context, null, mode, loadingLayoutClass);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = mRefreshableView;
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        return list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = mRefreshableView;
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
