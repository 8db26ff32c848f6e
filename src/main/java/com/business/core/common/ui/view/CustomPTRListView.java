/*
 * Extends the pull-to-refresh list with paging state: current page, page size, a loading flag and
 * a last-page flag. Callers reset or load from the top to return to page 1, advance with
 * loadNextPage, and after each load pass the received list to isLastPage. That call decides
 * whether pull-from-end stays enabled by switching the refresh mode through a Handler.
 * loadComplete and completeRefresh clear the loading flag and end the refresh animation after a
 * short delay.
 */
package com.business.core.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;

import com.business.core.common.AppConfigMoudle;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.List;

public class CustomPTRListView extends PullToRefreshListView {
	public static final int DEFUALT_STARTPAGE = 1;
	/**
	 * With the default size 0, isLastPage never reports a last page, because no list size is below
	 * 0.
	 */
	public static final int DEFUALT_PAGESIZE = 0;

	private int mPageSize = DEFUALT_PAGESIZE;
	private int mPage;
	private boolean isLoading;

	private boolean isLast;
	
	private Handler mHandler = new Handler();

	public CustomPTRListView(Context context) {
		super(context);
	}

	public CustomPTRListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomPTRListView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
	}

	public CustomPTRListView(Context context, PullToRefreshBase.Mode mode, Class<? extends LoadingLayout> loadingLayoutClass) {
		super(context, mode, loadingLayoutClass);
	}
	
	public boolean isLast() {
		return isLast;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}
	
	@Override
	protected LoadingLayout createLoadingLayout(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
		// A loading layout factory set globally in AppConfigMoudle replaces the library default
		// when present.
		if (AppConfigMoudle.sListViewLoadingLayout != null) {
			return AppConfigMoudle.sListViewLoadingLayout.getLoadingLayout(context, mode, attrs);
		} else {
			return super.createLoadingLayout(context, mode, attrs);
		}
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public boolean isLoading() {
		return this.isLoading;
	}

	public int getPage() {
		return mPage;
	}

	public void setPage(int page) {
		mPage = page;
		// Returning to page 1 clears the last-page flag so paging can start again.
		if(page == 1){
			isLast = false;
		}
	}
	public int getPageSize(){
		return mPageSize;
	}
	
	public void reset(){
		setPage(DEFUALT_STARTPAGE);
	}

	/**
	 * 是否正在第一次加载刷新
	 */
	public boolean isFirstLoad() {
		return mPage == DEFUALT_STARTPAGE;
	}

	/**
	 * 返回是否为最后一页
	 */
	public boolean isLastPage(List  data) {
		int size = data == null ? 0 : data.size();
		// Example with page size 20: 20 items keep both directions enabled and isLast false; 5
		// items or an empty list disable the bottom, and isLast is true.
		if (size != 0 && size >= getPageSize()) {
			setBottomRefreshEnable(true);
		} else {
			setBottomRefreshEnable(false);
		}
		isLast = size < mPageSize;
		return isLast;
	}

	public void setPageSize(int pageSize) {
		mPageSize = pageSize;
	}

	public void loadFromTop() {
		setLast(false);
		setPage(DEFUALT_STARTPAGE);
		setBottomRefreshEnable(true);
	}
	
	public void loadNextPage(){
		setPage(getPage()+1);
	}
	
	/**
	 * The refresh animation ends 500 ms later, but the loading flag is cleared at once.
	 */
	public void loadComplete(){
		mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	onRefreshComplete();
            }
        }, 500);
		this.isLoading = false;
	}

	/***
	 * 函数说明:设置底部刷新是否可用
	 * 
	 * @param enable
	 *            false 不可用 true 可用
	 */
	public void setBottomRefreshEnable(final boolean enable) {
		// The mode change is posted rather than applied directly, so it runs on the Handler's
		// thread after the current work finishes.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (enable) {

					setMode(PullToRefreshBase.Mode.BOTH);
				} else {

					// Disabling switches to top-only mode only on the first page; on later pages
					// the current mode is kept.
					if (getPage() == DEFUALT_STARTPAGE) {

						setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
			}
		});
	}

	public void completeRefresh() {
		this.isLoading = false;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onRefreshComplete();
			}
		}, 200);
	}
}
