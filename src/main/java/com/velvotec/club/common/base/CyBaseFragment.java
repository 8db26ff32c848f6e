/*
 * Base fragment that inflates getContentViewId once and keeps the root view across view
 * re-creation. Subclasses customise the hooks around creation. isFragmentSelected follows the
 * TabSelectListener callbacks and starts as true.
 */
package com.velvotec.club.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.business.core.common.ui.view.BaseFragmentUI;
import com.business.core.common.util.StatisticalHelper;
import com.velvotec.club.home.fragment.mine.listener.TabSelectListener;
import com.common.question.fragment.base.BaseFragment;

public abstract class CyBaseFragment extends BaseFragment implements BaseFragmentUI, TabSelectListener {

    private View mRootView;
    public boolean isFragmentSelected = true;

    @Override
    public void onStartCreateView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both hooks run on every call, even when the cached root view is reused, so
        // onFinishCreateView must tolerate running again on an already inflated view.
        onStartCreateView();
        // 根布局只创建一次，之后复用
        if (mRootView == null) {
            mRootView = inflateView(inflater, container, savedInstanceState);
        }
        onFinishCreateView();
        return mRootView;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public boolean isResume() {
        return this.isResumed();
    }

    @Override
    public void writeToStatistical(String key) {
        StatisticalHelper.doStatistical(getActivity(), key);
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    public final <T extends View> T findViewById(int id) {
        // Returns null for an id of -1 or before onCreateView has inflated the root, rather than
        // throwing.
        if (id == -1 || mRootView == null) {
            return null;
        }
        return mRootView.findViewById(id);
    }

    @Override
    public void onFragmentSelected(boolean selected) {
        this.isFragmentSelected = selected;
    }
}
