/*
 * Builds each action-bar slot view by inflating a data-binding layout with the activity as
 * context, lets subclasses fill it through an onCreate hook, and keeps the binding for later
 * access. The bindings are set only after NewActionbar calls the matching get*View method, so
 * setViews, setTitle and the binding getters see null before that. The center slot defaults to a
 * layout whose binding setTitle casts to LayoutCenterTextBinding.
 */
package com.common.widget.actionbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvotec.club.R;
import com.common.assistant.databinding.LayoutCenterTextBinding;

/**
 * 用databinding优化的ActionbarView 工具类。
 */
public abstract class DataBindingActionbarViewGetter<A extends NewActionbarActivity> implements ActionBarViewGetter {

    protected final A mActivity;
    private ViewDataBinding mLeftViewDataBinding;
    private ViewDataBinding mRightViewDataBinding;
    private ViewDataBinding mCenterViewDataBinding;

    public DataBindingActionbarViewGetter(A activity) {
        mActivity = activity;
    }

    @Override
    public View getRightView() {
        // Each call inflates a fresh binding and replaces the stored one, so the binding getter
        // always refers to the most recently returned view.
        mRightViewDataBinding = getViewDataBinding(mActivity, getRightViewLayout());
        onCreateRightView(mRightViewDataBinding);
        return mRightViewDataBinding.getRoot();
    }

    @Override
    public View getCenterView() {
        mCenterViewDataBinding = getViewDataBinding(mActivity, getCenterViewLayout());
        onCreateCenterView(mCenterViewDataBinding);
        return mCenterViewDataBinding.getRoot();
    }

    @Override
    public View getLeftView() {
        mLeftViewDataBinding = getViewDataBinding(mActivity, getLeftViewLayout());
        onCreateLeftView(mLeftViewDataBinding);
        return mLeftViewDataBinding.getRoot();
    }

    public ViewDataBinding getRightViewDataBinding() {
        return mRightViewDataBinding;
    }

    public ViewDataBinding getCenterViewDataBinding() {
        return mCenterViewDataBinding;
    }

    public ViewDataBinding getLeftViewDataBinding() {
        return mLeftViewDataBinding;
    }

    private ViewDataBinding getViewDataBinding(Context context, int layoutId) {
        // Inflated with no parent and attachToRoot false, so the caller adds the root to a
        // container itself.
        return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
    }

    protected void setViews() {
        setTitle();
        setLeftClick(getLeftViewDataBinding().getRoot());
    }

    protected void setTitle() {
        // The cast holds only while getCenterViewLayout returns a layout whose binding is
        // LayoutCenterTextBinding; overriding one means overriding this too.
        LayoutCenterTextBinding layoutCenterTextBinding = (LayoutCenterTextBinding) getCenterViewDataBinding();
        layoutCenterTextBinding.tvCenter.setText(mActivity.getTitleText());
    }


    protected void setLeftClick(View root) {
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity's view with id back, so that view's existing click
                // handler runs.
                mActivity.findViewById(R.id.back).performClick();
            }
        });
    }

    protected int getCenterViewLayout() {
        return R.layout.layout_center_text;
    }

    protected abstract int getLeftViewLayout();

    protected abstract int getRightViewLayout();

    protected abstract void onCreateLeftView(ViewDataBinding leftViewDataBinding);

    protected abstract void onCreateRightView(ViewDataBinding rightViewDataBinding);

    protected void onCreateCenterView(ViewDataBinding centerViewDataBinding) {
    }

}
