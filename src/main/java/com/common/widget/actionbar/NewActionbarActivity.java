/*
 * Specialises the action-bar activity for data-binding getters: after the base class attaches the
 * bar, it keeps the getter, calls setViews to show the title and wire the back click, and mirrors
 * later setTitle calls into the center text view.
 */
package com.common.widget.actionbar;

import androidx.databinding.ViewDataBinding;

import com.business.core.mvp.presenter.LoadDataPresenter;
import com.common.assistant.databinding.LayoutCenterTextBinding;

public abstract class NewActionbarActivity<P extends LoadDataPresenter> extends AbsActionbarActivity<P> {

    private DataBindingActionbarViewGetter mActionBarViews;

    @Override
    protected void finishCreatePresenter(ViewDataBinding binding) {
        super.finishCreatePresenter(binding);
        // The cast relies on createActionBarViews returning the result of
        // getBaseActionbarViewGetter.
        mActionBarViews = (DataBindingActionbarViewGetter) getActionBarViews();
        mActionBarViews.setViews();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Uses mActionBarViews, which is null until finishCreatePresenter has run.
        LayoutCenterTextBinding layoutCenterTextBinding = (LayoutCenterTextBinding) mActionBarViews.getCenterViewDataBinding();
        layoutCenterTextBinding.tvCenter.setText(title);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        LayoutCenterTextBinding layoutCenterTextBinding = (LayoutCenterTextBinding) mActionBarViews.getCenterViewDataBinding();
        layoutCenterTextBinding.tvCenter.setText(title);
    }

    @Override
    protected ActionBarViewGetter createActionBarViews() {
        return getBaseActionbarViewGetter();
    }

    //这里拿的是最终类。
    protected abstract DataBindingActionbarViewGetter getBaseActionbarViewGetter();

}
