package com.business.core.mvp.view.viewimp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.business.activity.base.TgFragmentActivity;
import com.business.core.common.ui.DataBindingActivityUI;
import com.business.core.mvp.presenter.LoadDataPresenter;
import com.business.core.mvp.view.ILoadDataView;

/**
 * Base activity with a presenter. The presenter is created from onCreatePresenter() when the
 * content binding is ready, then finishCreatePresenter() gets the binding.
 */
public abstract class LoadDataActivityView<P extends LoadDataPresenter> extends TgFragmentActivity
        implements DataBindingActivityUI, ILoadDataView<P> {

    private P mPresenter;

    protected abstract P onCreatePresenter();

    /**
     * Called right after the presenter exists, with the content binding (null when the layout is
     * not a data binding layout).
     */
    protected void finishCreatePresenter(ViewDataBinding binding) {
    }

    @Override
    public void onCreateDataBinding(ViewDataBinding viewDataBinding) {
        mPresenter = onCreatePresenter();
        finishCreatePresenter(viewDataBinding);
        onActionPageOpen();
    }

    /**
     * Called once the page is built.
     */
    public void onActionPageOpen() {
    }

    @Override
    public void onFinishCreateView() {
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Extras of the starting intent; an empty bundle when there are none.
     */
    public Bundle getExtras() {
        Bundle extras = getIntent().getExtras();
        return extras != null ? extras : new Bundle();
    }

    /**
     * Starts intent; false when no activity can handle it.
     */
    @Override
    public boolean gotoActivity(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows the loading dialog while the page loads; calling it again while shown does nothing.
     */
    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        if (mPresenter != null && mPresenter.backPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
