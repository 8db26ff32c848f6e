package com.business.core.mvp.presenter;

import android.app.Activity;

import com.business.core.mvp.view.ILoadDataView;

/**
 * Presenter bound to one view for the view's life. The view is held until {@link #onDestroy()}.
 */
public abstract class LoadDataPresenter<V extends ILoadDataView> {

    private V mView;

    public LoadDataPresenter(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    /**
     * True while the view is attached and its activity is neither finishing nor destroyed.
     */
    public boolean isViewExist() {
        if (mView == null) {
            return false;
        }
        Activity activity = mView.getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Back press hook; true when the presenter consumed it.
     */
    public boolean backPressed() {
        return false;
    }

    /**
     * Drops the view; called when the view is destroyed.
     */
    public void onDestroy() {
        mView = null;
    }
}
