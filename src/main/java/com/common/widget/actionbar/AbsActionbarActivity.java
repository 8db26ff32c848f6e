/*
 * Attaches a custom action bar once the presenter is created: it finds the NewActionbar with id
 * action_bar in the binding root, asks the subclass for an ActionBarViewGetter, and hands it to
 * the bar, which then fills its slots.
 */
package com.common.widget.actionbar;

import androidx.databinding.ViewDataBinding;

import com.business.core.mvp.presenter.LoadDataPresenter;
import com.business.core.mvp.view.viewimp.LoadDataActivityView;

public abstract class AbsActionbarActivity<P extends LoadDataPresenter> extends LoadDataActivityView<P> {
    private ActionBarViewGetter mActionBarViews;
    private NewActionbar mActionBar;

    @Override
    public boolean isActionBarVisible() {
        return false;
    }

    @Override
    protected void finishCreatePresenter(ViewDataBinding binding) {
        mActionBar = binding.getRoot().findViewById(com.velvotec.club.R.id.action_bar);
        // A layout without this view fails fast with a RuntimeException instead of a null
        // dereference on the next line.
        if (mActionBar == null) {
            throw new RuntimeException("布局中必须包含一个AbsActionbar id为action_bar的view。");
        }
        mActionBarViews = createActionBarViews();
        mActionBar.setActionBarViewGetter(mActionBarViews);
    }


    public ActionBarViewGetter getActionBarViews() {
        return mActionBarViews;
    }

    protected abstract ActionBarViewGetter createActionBarViews();
}
