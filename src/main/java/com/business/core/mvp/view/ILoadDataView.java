package com.business.core.mvp.view;

import android.content.Intent;

import com.business.core.mvp.presenter.LoadDataPresenter;

/**
 * A view that owns a LoadDataPresenter.
 */
public interface ILoadDataView<P extends LoadDataPresenter> extends IView {

    P getPresenter();

    /**
     * Starts intent; false when no activity can handle it.
     */
    boolean gotoActivity(Intent intent);

    /**
     * Shows the state for a failed load without network.
     */
    void showNoNetWork();

    void hideNoNetWork();
}
